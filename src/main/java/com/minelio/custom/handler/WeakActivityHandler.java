package com.minelio.custom.handler;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its activity weakly; subclasses check ref.get() for null.
 */
public class WeakActivityHandler<T extends Activity> extends Handler {
	protected final WeakReference<T> ref;

	public WeakActivityHandler(T activity) {
		this.ref = new WeakReference<>(activity);
	}
}

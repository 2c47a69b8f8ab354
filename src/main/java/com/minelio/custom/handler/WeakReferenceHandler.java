package com.minelio.custom.handler;

import android.os.Handler;
import android.os.Message;

import com.minelio.commonutil.Utils;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its owner weakly. A message with a success status (arg1) goes to
 * handleSuccess, any other to handleError.
 */
public abstract class WeakReferenceHandler<T> extends Handler {
	protected final WeakReference<T> weakReference;

	public WeakReferenceHandler(T owner) {
		this.weakReference = new WeakReference<>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		if (Utils.isSuccessMessage(msg))
			handleSuccess(msg);
		else
			handleError(msg);
	}

	protected abstract boolean handleSuccess(Message msg);

	protected abstract boolean handleError(Message msg);
}

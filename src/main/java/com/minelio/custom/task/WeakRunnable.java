package com.minelio.custom.task;

import java.lang.ref.WeakReference;

/**
 * Runnable that holds its target weakly, so a pending post does not keep the target alive.
 */
public abstract class WeakRunnable<T> implements Runnable {
	protected final WeakReference<T> reference;

	public WeakRunnable(T target) {
		this.reference = new WeakReference<>(target);
	}
}

package com.minelio.custom.task;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Calls onTick on the main thread every interval until stop() or until the target is collected.
 * With recycled set, the first tick comes at once on start() instead of after one interval.
 */
public abstract class TimedTask<T> implements Runnable {
	private final WeakReference<T> reference;
	private final boolean recycled;
	private final long interval;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean running = false;

	public TimedTask(T target, boolean recycled, long interval) {
		this.reference = new WeakReference<>(target);
		this.recycled = recycled;
		this.interval = interval;
	}

	protected abstract void onTick(@NonNull T target);

	public void start() {
		if (running)
			return;
		running = true;
		handler.postDelayed(this, recycled ? 0 : interval);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		T target = reference.get();
		if (!running || target == null) {
			running = false;
			return;
		}
		onTick(target);
		if (running)
			handler.postDelayed(this, interval);
	}
}

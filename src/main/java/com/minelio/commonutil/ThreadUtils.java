/*
 * Runs background work either on one lazily built shared thread pool or on a new thread per task,
 * as the usePool flag chooses. The Safely variants catch and log any exception thrown while
 * submitting or starting, and the other variants let it reach the caller.
 */
package com.minelio.commonutil;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    private static boolean usePool = true;
    private static final Object poolLock = new Object();
    /**
     * Volatile so the unlocked null test in getExecutor sees a fully built pool.
     */
    private static volatile ExecutorService executor = null;

    @NonNull
    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (poolLock) {
                if (executor == null) {
                    // No core threads and a SynchronousQueue mean nothing waits: each task takes
                    // an idle or new thread, idle threads end after 60 seconds, and with 16 busy,
                    // execute rejects the task.
                    executor = new ThreadPoolExecutor(0, 16, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
                }
            }
        }
        return executor;
    }

    public static void executeSafely(Runnable runnable) {
        try {
            getExecutor().execute(runnable);
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }
    }

    public static void executeOnPool(Runnable runnable) {
        getExecutor().execute(runnable);
    }

    public static Thread startThreadSafely(Runnable runnable) {
        try {
            Thread t = new Thread(runnable);
            t.start();
            return t;
        } catch (Exception e) {
            LogUtil.writeLog(e);
            return null;
        }
    }

    public static Thread startThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        t.start();
        return t;
    }

    public static void runSafely(Runnable runnable) {
        if (usePool) {
            executeSafely(runnable);
        } else {
            startThreadSafely(runnable);
        }
    }

    public static void runAuto(Runnable runnable) {
        if (usePool) {
            executeOnPool(runnable);
        } else {
            startThread(runnable);
        }
    }
}

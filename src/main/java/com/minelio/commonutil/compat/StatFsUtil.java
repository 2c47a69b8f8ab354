/*
 * Wraps two platform calls that only exist from later API levels.
 */
package com.minelio.commonutil.compat;

import android.os.StatFs;
import android.view.ViewTreeObserver;

/**
 * Calls whose form changed between Android versions.
 */
public final class StatFsUtil {

    public static long getBlockSize(StatFs statFs) {
        // getBlockSizeLong needs API 18 or later.
        return statFs.getBlockSizeLong();
    }

    public static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // This form of removal needs API 16 or later.
        observer.removeOnGlobalLayoutListener(listener);
    }
}

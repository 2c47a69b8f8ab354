package com.minelio.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's directories and log files on external storage, and the payment methods it offers
 * (ids as PayMethodManager knows them).
 */
public final class AppPaths {
    public static final String appDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "minelio";
    public static final String dataDir = appDir + File.separator + "data";
    public static final String cacheDir = appDir + File.separator + "cache";
    public static final String imageDir = appDir + File.separator + "image";
    public static final String audioDir = appDir + File.separator + "audio";
    public static final String videoDir = appDir + File.separator + "video";
    public static final String tempDir = appDir + File.separator + "temp";
    public static final String downloadDir = appDir + File.separator + "download";
    /** Images the user saves; the image directory, made at start-up. */
    public static final String SAVE_IMAGE_DIR = imageDir;
    public static final String logDir = appDir + File.separator + "log";
    /** Crash reports. */
    public static final String CRASH_LOG_DIR = appDir + File.separator + "crash";
    /** Log file written while the app runs. */
    public static final String crashDir = logDir + File.separator + "error.log";
    /** Log file written after a forced logout. */
    public static final String LOGOUT = logDir + File.separator + "logout.log";

    /** 1 Alipay, 2 WeChat Pay, 3 wallet balance. */
    public static final int[] payMethodTypes = {1, 2, 3};
    public static final int[] DEFAULT_PAY_METHODS = payMethodTypes;
    public static final int[] CHARGE_GROUP_PAY_METHODS = payMethodTypes;
}

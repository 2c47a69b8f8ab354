/*
 * Keeps the process-wide Application, a channel name and a debug flag in static fields, and runs
 * the start-up steps in init. Because everything is static, init must run before any Utils method
 * that reads application, such as toasts or string and color lookups.
 */
package com.minelio.commonutil;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.commonutil.LogUtils.Logger;

/**
 * Class to store common values.
 */
public class AppHolder {
    public static Application application;
    private static String channel = "";

    private static boolean debugMode;

    public static void init(@NonNull Application application,
                            int logLevel,
                            String channelName,
                            boolean debug) {
        // initialize log
        Logger.setLevel(logLevel);

        // Stored before Utils.initToasts, which builds its shared toasts from this application.
        AppHolder.application = application;

        // create toasts
        Utils.initToasts();

        // initialize display utils
        DisplayUtils.init();

        // initialize app
        AppInitializer.init(application);

        // Set only after the helper initializers run, so during them isDebug returns false and
        // getChannel returns the initial empty channel.
        AppHolder.channel = channelName;
        AppHolder.debugMode = debug;
    }

    /**
     * When WRITE_EXTERNAL_STORAGE is not granted, this silently does nothing and requests no
     * permission.
     */
    public static void startIfPermitted(Context context, Class activityClass, String tag) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            launch(activityClass, tag);
        }
    }

    public static void launch(Class activityClass, String tag) {
        new LogUtil(activityClass, tag);
    }

    public static boolean isDebug() {
        return debugMode;
    }

    public static String getChannel() {
        return channel;
    }

}

/*
 * Routes every logging call through one private print method, which drops messages whose priority
 * is below a single static level and puts defaults in place of a null tag or message. The outer
 * static methods and the logger field forward into Logger2. The two subclasses add nothing, and
 * because level is static, one setLevel call governs all three names. The writeDebugLog and
 * writeInfoLog methods also pass the message to LogUtil.
 */
package com.minelio.commonutil;

import android.util.Log;

/**
 * Logcat logging. Logger2 holds the calls; Logger and DebugLogger are the same calls under other
 * names. Messages below the level set by Logger2.setLevel (android.util.Log levels) are dropped.
 */
public final class LogUtils {
    /**
     * Only a handle for reaching the static methods through an instance; it carries no state of
     * its own.
     */
    public static final Logger2 logger = new Logger2();

    public static void d(String tag, String msg) {
        Logger2.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }

    public static void general(String tag, String msg) {
        // Same as log: DEBUG priority.
        Logger2.log(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void writeErrorLog(String tag, String msg, Throwable t) {
        // Goes straight to LogUtil, so the level set in Logger2 does not filter it.
        LogUtil.writeErrorLog(tag, msg, t);
    }

    public static class Logger2 {
        /**
         * Uses android.util.Log priorities, from VERBOSE (2) up to ASSERT (7); starting at VERBOSE
         * lets everything through, while setLevel(Log.WARN) would drop verbose, debug and info.
         */
        private static int level = Log.VERBOSE;

        public static void setLevel(int logLevel) {
            level = logLevel;
        }

        private static void print(int priority, String tag, String msg) {
            // An empty tag replaces null and the text "null" replaces a null message, so
            // Log.println is always given non-null strings.
            if (priority >= level) {
                Log.println(priority, tag == null ? "" : tag, msg == null ? "null" : msg);
            }
        }

        public static void verbose(String tag, String msg) {
            print(Log.VERBOSE, tag, msg);
        }

        public static void d(String tag, String msg) {
            print(Log.DEBUG, tag, msg);
        }

        public static void debug(String tag, String msg) {
            print(Log.DEBUG, tag, msg);
        }

        public static void logDebug(String tag, String msg) {
            print(Log.DEBUG, tag, msg);
        }

        public static void log(String msg) {
            print(Log.DEBUG, "", msg);
        }

        public static void log(String tag, String msg) {
            print(Log.DEBUG, tag, msg);
        }

        public static void i(String tag, String msg) {
            print(Log.INFO, tag, msg);
        }

        public static void info(String tag, String msg) {
            print(Log.INFO, tag, msg);
        }

        public static void warn(String tag, String msg) {
            print(Log.WARN, tag, msg);
        }

        public static void logWarning(String tag, String msg) {
            print(Log.WARN, tag, msg);
        }

        public static void error(String tag, String msg) {
            print(Log.ERROR, tag, msg);
        }

        public static void logError(String tag, String msg) {
            print(Log.ERROR, tag, msg);
        }

        public static void error(Throwable t) {
            // The stack trace text, with an empty tag, at ERROR priority.
            print(Log.ERROR, "", Log.getStackTraceString(t));
        }

        public static void exception(Throwable t) {
            error(t);
        }

        public static void logError(Throwable t) {
            error(t);
        }

        public static void logException(Throwable t) {
            error(t);
        }

        public static void a(String tag, String msg) {
            print(Log.ASSERT, tag, msg);
        }

        /** Also writes the message to the log file (see LogUtil). */
        public static void writeDebugLog(String tag, String msg) {
            debug(tag, msg);
            // The file write happens even when the level drops the logcat line.
            LogUtil.writeLog(tag, msg);
        }

        public static void writeInfoLog(String tag, String msg) {
            info(tag, msg);
            LogUtil.writeLog(tag, msg);
        }
    }

    public static class Logger extends Logger2 {
    }

    public static class DebugLogger extends Logger2 {
    }
}

/*
 * Static helpers shared across the app, mostly thin wrappers around Android services, plus small
 * array, formatting and file utilities. Several rely on AppHolder.init having run first, because
 * they read AppHolder.application for strings, colors and toasts, or AppHolder.isDebug to decide
 * whether to show a toast. Handler messages built here put a status code in arg1 (200 by default)
 * and a payload in obj, and the checkMessage family later validates exactly those two fields,
 * logging and, in debug mode, toasting on failure. Toasts go through two reused Toast instances
 * created once by createToasts.
 */
package com.minelio.commonutil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.api.response.DefaultCommand;
import com.minelio.commonutil.FileChecksum;
import com.minelio.commonutil.LogUtils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Contains common util methods.
 */
public class Utils {
    /**
     * Seeded with the clock once, when the class loads; randomInt draws from this shared instance.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    /**
     * Guards sequence so concurrent calls to nextSequence never return the same number.
     */
    private static final Object lock = new Object();
    private static int sequence = 0;

    /**
     * Accepts 3 to 15 characters, each a digit or one of * , + # ; - ; matches() requires the
     * whole string to fit.
     */
    public static final Pattern phoneNumberPattern = Pattern.compile("[\\*,\\+#;\\-0-9]{3,15}");
    /**
     * A 1 followed by exactly ten digits, eleven characters in all.
     */
    public static final Pattern mobilePattern = Pattern.compile("1[0-9]{10}");

    /**
     * format as two decimal digits
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Index n names the unit for 1024^n bytes; formatSizeUnits picks the index by counting
     * divisions.
     */
    public static final String[] BINARY_UNITS = {"B", "KiB", "MiB", "GiB", "TiB", "PiB", "EiB", "ZiB", "YiB"};
    /**
     * Index n names the unit for 1000^n bytes; the largest long stops at index 6, so the array
     * never overruns.
     */
    public static final String[] DECIMAL_UNITS = {"B", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};

    /**
     * format as two decimal digits
     */
    private static final DecimalFormat sizeFormat = new DecimalFormat("0.00");

    /**
     * Both are null until createToasts runs from AppHolder.init; showToastWithLength skips showing
     * while they are null.
     */
    private static Toast shortToast;
    private static Toast longToast;

    /**
     * Built lazily on the first getDeviceInfo call and reused afterwards.
     */
    private static DeviceInfo deviceInfo = null;

    public static int dpToPx(float dpValue) {
        return DisplayUtils.getInstance().dp2px(dpValue);
    }

    @Nullable
    public static String formatSize(long size) {
        return formatSizeUnits(size, false);
    }

    @Nullable
    public static String formatSizeUnits(long size, boolean binary) {
        // Negative sizes yield null, so callers must handle a null result.
        if (size < 0) {
            return null;
        }

        if (size == 0) {
            return "0 B";
        }

        String unit;
        // Whole-unit integer division, so fractions are dropped: 1536 with binary gives "1 KiB",
        // and 1500 in decimal mode gives "1 KB".
        if (binary) {
            int unitIndex = 0;
            while (size >= 1024) {
                size >>= 10;
                unitIndex++;
            }
            unit = BINARY_UNITS[unitIndex];
        } else {
            int unitIndex = 0;
            while (size >= 1000) {
                size /= 1000;
                unitIndex++;
            }
            unit = DECIMAL_UNITS[unitIndex];
        }

        return "" + size + " " + unit;
    }

    public static String formatPrice(Double price) {
        if (price == null) {
            price = 0.0d;
        }

        // A null price is shown as 0; the number is placed into the product_price string resource,
        // formatted with the default locale.
        return String.format(Locale.getDefault(), getStringRes(ResourceIds.StringRes2.product_price), price);
    }

    public static void initToasts() {
        createToasts();
    }

    public static void showToastResId(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies in 1024-byte chunks; the nested finally blocks close the output before the input,
     * even when a read or write throws.
     */
    public static void copyRawResource(Context context, int resId, String pathname) throws IOException {
        InputStream is = context.getResources().openRawResource(resId);
        try {
            int size;
            byte[] buffer = new byte[1024];
            OutputStream os = new FileOutputStream(pathname);
            try {
                while ((size = is.read(buffer)) > 0) {
                    os.write(buffer, 0, size);
                }
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    public static void copyToClipboard(Context context, CharSequence text) {
        copyLabeledToClipboard(context, "text", text);
    }

    public static void copyLabeledToClipboard(Context context, CharSequence label, CharSequence text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service the text is dropped without error.
        if (clipboardManager == null) {
            return;
        }

        ClipData clipData = ClipData.newPlainText(label, text);
        clipboardManager.setPrimaryClip(clipData);
    }

    public static void sendMessage(@Nullable Handler handler, int what) {
        // arg1 defaults to 200, the status checkMessage expects, so the receiver treats it as a
        // success message.
        sendMessageWithArgsDelayed(handler, what, 200, 0, null, 0);
    }

    public static void sendMessageWithArgs(@Nullable Handler handler, int what, int arg1, int arg2, Object obj) {
        sendMessageWithArgsDelayed(handler, what, arg1, arg2, obj, 0);
    }

    public static void sendMessageWithArgsDelayed(@Nullable Handler handler, int what, int arg1, int arg2, Object obj, long delayMillis) {
        if (handler == null) {
            return;
        }

        // obtainMessage takes a message from the pool already targeted at this handler, so
        // sendMessageDelayed delivers it there.
        Message message = handler.obtainMessage();
        fillMessage(message, what, arg1, arg2, obj);
        handler.sendMessageDelayed(message, delayMillis);
    }

    public static void sendMessageWithArg2Delayed(@Nullable Handler handler, int what, int arg2, long delayMillis) {
        sendMessageWithArgsDelayed(handler, what, 200, arg2, null, delayMillis);
    }

    public static void sendMessageDelayed(@Nullable Handler handler, int what, long delayMillis) {
        sendMessageWithArgsDelayed(handler, what, 200, 0, null, delayMillis);
    }

    public static void postToast(@NonNull Handler handler, @NonNull String text) {
        postToastDelayed(handler, text, 0);
    }

    public static void postToastDelayed(@NonNull Handler handler, @NonNull String text, long delayMillis) {
        // The toast is shown later on the handler's thread, through the shared short toast.
        ToastRunnable toastRunnable = new ToastRunnable(text);
        handler.postDelayed(toastRunnable, delayMillis);
    }

    public static void fillMessage(@NonNull Message message, int what, int arg1, int arg2, Object obj) {
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
    }

    public static void executeTask(@NonNull ApiRequestBase apiRequestBase) {
        // The response starts with status 200 and no data before ApiArgs.execute handles the
        // request.
        ApiResponse apiResponse = new DefaultCommand();
        apiResponse.setResult(200, null);

        ApiArgs.execute(apiRequestBase, apiResponse);
    }

    public static void scheduleTask(@Nullable ApiHandler apiHandler, int arg1, long delayMillis) {
        // A null handler is ignored, so callers can pass one that may already be released.
        if (apiHandler == null) {
            return;
        }

        ApiArgs.schedule(apiHandler, arg1, delayMillis);
    }

    /**
     * Same chunked copy as copyRawResource; an existing destination file is overwritten.
     */
    public static void copyFile(File sourceFile, File destinationFile) throws IOException {
        InputStream in = new FileInputStream(sourceFile);
        try {
            OutputStream out = new FileOutputStream(destinationFile);
            try {
                byte[] bytes = new byte[1024];
                int len;
                while ((len = in.read(bytes)) > 0) {
                    out.write(bytes, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Uses the package name as the clip label; needs AppHolder.init to have stored the
     * application.
     */
    public static void copyToClipboardWithAppLabel(CharSequence text) {
        copyLabeledToClipboard(AppHolder.application, AppHolder.application.getPackageName(), text);
    }

    public static void doNothing(String text) {

    }

    public static void showToastWithLength(String text, int duration) {
        // Any duration other than LENGTH_LONG goes to the short toast; reusing one instance
        // replaces the text of a toast already on screen instead of queuing another.
        boolean longMode = (duration == Toast.LENGTH_LONG);
        if (!longMode) {
            if (shortToast == null) {
                return;
            }

            shortToast.setText(text);
            shortToast.show();
        } else {
            if (longToast == null) {
                return;
            }

            longToast.setText(text);
            longToast.show();
        }
    }

    public static void showToastIn(String text, Context context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void logDebugMessage(String flag, String text) {
        // Always logged at error level; the toast is added only in debug mode.
        Logger.error(flag, text);

        if (AppHolder.isDebug()) {
            showToastText(flag + ": " + text);
        }
    }

    public static boolean isSuccessCode(int code) {
        return NetUtils.isSuccessCode(code);
    }

    /**
     * Display toast for status code 900.
     *
     * @return false if status code is 900.
     */
    public static boolean handleErrorCode(int status, @Nullable String errorMessageIfBadBody) {
        boolean success;

        // Only 900 counts as a failure; every other status, including other error codes, returns
        // true. A null message suppresses the toast, as handleErrorCodeSilently relies on.
        switch (status) {
            case 900:
                if (errorMessageIfBadBody != null) {
                    Utils.showToastText(errorMessageIfBadBody);
                }
                success = false;
                break;

            default:
                success = true;
                break;
        }

        return success;
    }

    public static boolean containsInt(int target, @Nullable int[] list) {
        return indexOfInt(target, list) >= 0;
    }

    public static boolean containsLong(long target, @Nullable long[] list) {
        return indexOfLong(target, list) >= 0;
    }

    public static boolean isActivityAlive(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    public static boolean isAppInBackground(Context context) {
        //判断是否在锁屏状态
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager == null) {
            return true;
        }

        // A locked screen counts as background even if the app's process is in the foreground.
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return true;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return true;
        }

        boolean inBackground = true;
        // 判断当前应用程序是否处于后台
        for (ActivityManager.RunningAppProcessInfo topActivity : activityManager.getRunningAppProcesses()) {
            if (!topActivity.processName.equals(context.getPackageName())) {
                continue;
            }

            if (topActivity.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                inBackground = false;
            }
            break;
        }
        return inBackground;
    }

    public static boolean isSuccessMessage(Message message) {
        return isSuccessCode(message.arg1);
    }

    /**
     * Check if the status code of a message is 200 and its
     * object != null.
     */
    public static boolean checkMessage(Message message, String tag) {
        // The && short-circuits, so a bad status is reported and the null check on obj is skipped.
        return checkMessageStatus(message, tag, 200) && checkMessageNotNull(message, tag);
    }

    /**
     * Check if the status code of a message is within provided and its object != null.
     */
    public static boolean checkMessageCodes(Message message, String tag, int... availableStatuses) {
        return checkMessageStatus(message, tag, availableStatuses) && checkMessageNotNull(message, tag);
    }

    public static boolean equalsSafe(Object object1, Object object2) {
        // Two nulls compare equal; a null first argument with a non-null second returns false
        // without calling equals.
        return object1 == object2 || ((object1 != null) && object1.equals(object2));
    }

    /**
     * Write a log message, and display a toast in debug mode, if {@code data == null}.
     *
     * @return if {@code data != null}.
     */
    public static boolean checkNotNull(Object data, String tag) {
        boolean notNull = (data != null);

        if (!notNull) {
            logWrongApi(tag);
            if (AppHolder.isDebug()) {
                showToastText(tag + " get wrong data");
            }
        }

        return notNull;
    }

    /**
     * Write a log message, and display a toast in debug mode, if {@code data == null}.
     *
     * @return if {@code data != null}.
     */
    public static boolean checkNotNullWithMessage(Object data, String tag, String message) {
        boolean notNull = (data != null);

        if (!notNull) {
            // The log gets the tag joined with the message, while the debug toast shows only the
            // message.
            tag = tag + ": " + message;

            logWrongApi(tag);
            if (AppHolder.isDebug()) {
                showToastText(message);
            }
        }

        return notNull;
    }

    public static boolean containsObject(final Object target, final Object[] list) {
        return indexOfObject(target, list) >= 0;
    }

    public static boolean isCollectionEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isLocaleLanguage(@NonNull Locale locale) {
        return Locale.getDefault().getLanguage().equals(locale.getLanguage());
    }

    public static boolean isEmptyBytes(@Nullable final byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyInts(@Nullable final int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyArray(@Nullable Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmptyBooleans(@Nullable final boolean[] array) {
        return array == null || array.length == 0;
    }

    @Nullable
    public static Object[] resizeArray(@Nullable Object[] array, int delta) {
        // A null or empty array counts as size 0, so a null input with a positive delta yields a
        // fresh array filled with nulls.
        int currentCount = isEmptyArray(array) ? 0 : array.length;

        int targetCount = currentCount + delta;
        // Shrinking below zero returns null; shrinking otherwise keeps the leading elements,
        // because the copy stops at the new length.
        if (targetCount < 0) {
            return null;
        }

        Object[] newArray = new Object[targetCount];
        if (currentCount > 0) {
            System.arraycopy(array, 0, newArray, 0, Math.min(array.length, newArray.length));
        }

        return newArray;
    }

    @NonNull
    public static Object[] appendElement(@NonNull Object[] array, @Nullable Object element) {
        // The result is a new array one longer than the input, with element placed in the last
        // slot.
        Object[] output = resizeArray(array, 1);
        if (output == null) {
            throw new IllegalArgumentException("wrong arr");
        }

        output[output.length - 1] = element;

        return output;
    }

    @NonNull
    public static Object[] concatArrays(@NonNull Object[] array1, @Nullable Object[] array2) {
        // An empty second array returns array1 itself, not a copy, so later writes to the result
        // also change array1.
        if (isEmptyArray(array2)) {
            return array1;
        }

        Object[] output = resizeArray(array1, array2.length);
        if (output == null) {
            throw new IllegalArgumentException("wrong arr");
        }
        // array1's elements already fill the front of output, so array2 is copied in starting
        // right after them.
        System.arraycopy(array2, 0, output, array1.length, array2.length);

        return output;
    }

    public static int pxToDp(float pxValue) {
        return DisplayUtils.getInstance().px2dp(pxValue);
    }

    /** Pixels to scaled pixels, rounded. */
    public static int pxToSp(float pxValue) {
        // Adding 0.5 before truncating rounds to the nearest integer for positive values: 31 px at
        // scaled density 2 gives 15.5 + 0.5, which becomes 16.
        return (int) (pxValue / DisplayUtils.getInstance().getScaledDensity(AppHolder.application) + 0.5f);
    }

    /**
     * @return index of object, -1 if not found
     */
    public static int indexOfInt(int target, @Nullable int[] list) {
        if (list == null) {
            return -1;
        }

        for (int i = 0; i < list.length; i++) {
            if (target == list[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * @return index of object, -1 if not found
     */
    public static int indexOfLong(long target, @Nullable long[] list) {
        if (list == null) {
            return -1;
        }

        for (int i = 0; i < list.length; i++) {
            if (target == list[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * @return index of object, -1 if not found
     */
    public static int indexOfObject(Object target, Object[] list) {
        if (list == null) {
            return -1;
        }

        // A null target is matched by identity against null slots, which avoids calling equals on
        // null.
        if (target == null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < list.length; i++) {
                if (target.equals(list[i])) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static String formatSizeShort(long size) {
        // Negative sizes return null; values under 1,000,000 are shown in KB, otherwise in MB,
        // both with two decimals: 1500 gives "1.50 KB" and 2,500,000 gives "2.50 MB".
        if (size < 0) {
            return null;
        }

        if (size == 0) {
            return "0 KB";
        }

        String unit;
        double value;

        if (size < 1000000) {
            unit = "KB";
            value = (double) size / 1000;
        } else {
            unit = "MB";
            value = (double) size / 1000000;
        }

        return sizeFormat.format(value) + " " + unit;
    }

    public static String formatCurrency(Double price) {
        if (price == null) {
            price = 0.0d;
        }

        // Null is treated as 0 and priceFormat always prints two decimals, so 3 becomes "3.00"
        // after the prefix.
        return "\u00A5 " + priceFormat.format(price);
    }

    /**
     * @return full path with file name, null if either part contains "/"
     */
    public static String buildFilePath(String directory, String fileName) {
        // Either part containing "/" rejects the whole path with null; a null argument throws from
        // isSimpleFileName.
        if (!isSimpleFileName(directory) || !isSimpleFileName(fileName)) {
            return null;
        }

        String uniquePart = generateUniqueName();

        // No separator is added between directory, the unique part and fileName: "img" and "a.png"
        // give channel/img<unique>a.png.
        return AppHolder.getChannel() + "/" + directory + uniquePart + fileName;
    }

    public static void logNullResponse(String flag) {
        Logger.error(flag, "Server return null");
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean handleErrorCodeSilently(int status) {
        return handleErrorCode(status, null);
    }

    public static boolean checkMessageSilently(Message message) {
        // A null tag reaches handleErrorCode as a null message, so status 900 fails without a
        // toast.
        return checkMessageArg(message, null);
    }

    public static boolean checkMessageArg(Message message, String tag) {
        return handleErrorCode(message.arg1, tag);
    }

    /**
     * Check if the status code of provided message is within provided status statuses.<br />
     * <br />
     * If result is false, a log message is written and, in debug mode, a toast is displayed.
     *
     * @return if status code is within provided.
     */
    public static boolean checkMessageStatus(Message message, String tag, int... availableStatuses) {
        int statusCode = message.arg1;
        // Passing no statuses makes every message fail this check.
        for (int availableStatus : availableStatuses) {
            if (statusCode == availableStatus) {
                return true;
            }
        }

        logHandlerError(tag + " err, status code: " + statusCode);
        if (AppHolder.isDebug()) {
            showToastText(tag + " err");
        }

        return false;
    }

    public static int spToPx(float spValue) {
        return DisplayUtils.getInstance().sp2px(spValue);
    }

    public static long getDataTotalSpace() {
        File dataRoot = Environment.getDataDirectory();
        return dataRoot.getTotalSpace();
    }

    public static String md5Hash(@NonNull String rawMessage, @Nullable final String suffix) {
        String hash;

        try {
            // Input bytes come from getBytes with the platform default charset; the digest is
            // turned into text by FileChecksum.bytesToHex.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(rawMessage.getBytes());
            byte[] digested = digest.digest();

            hash = FileChecksum.bytesToHex(digested);
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable, the decimal String.hashCode stands in, which is far shorter
            // than a digest.
            hash = String.valueOf(rawMessage.hashCode());
        }

        if (suffix == null) {
            return hash;
        }

        return hash + suffix;
    }

    public static void logHandlerError(String text) {
        Logger.error("handler err", text);
    }

    public static boolean handleNetError(int status) {
        return handleErrorCode(status, getStringRes(ResourceIds.StringRes2.net_error_toast));
    }

    public static boolean checkNetMessage(Message message) {
        return checkMessageArg(message, getStringRes(ResourceIds.StringRes2.net_error_toast));
    }

    /**
     * Check if the object of a message != null, whatever its type.
     */
    public static boolean checkMessageNotNull(Message message, String tag) {
        boolean notNull = (message.obj != null);

        if (!notNull) {
            logNullResponse(tag);
            if (AppHolder.isDebug()) {
                showToastText(tag + ": get null");
            }
        }

        return notNull;
    }

    public static boolean containsReference(Object target, Object[] list) {
        return indexOfReference(target, list) >= 0;
    }

    /**
     * @return index of object, -1 if not found
     */
    public static int indexOfReference(Object target, Object[] list) {
        if (list == null) {
            return -1;
        }

        if (target == null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < list.length; i++) {
                // Compares by identity rather than equals, unlike indexOfObject, so an equal but
                // distinct object is not found.
                if (target == list[i]) {
                    return i;
                }
            }
        }

        return -1;
    }

    public static long getFreeExternalSpace() {
        if (isExternalStorageMounted()) {
            File root = Environment.getExternalStorageDirectory();
            return root.getFreeSpace();
        }

        // -1 signals that external storage is not mounted, kept apart from a real count of 0 free
        // bytes.
        return -1;
    }

    public static void showResToast(int resId) {
        showToastText(getStringRes(resId));
    }

    public static void logWrongApi(String tag) {
        Logger.error("Wrong API", tag);
    }

    public static String getQuotedString(@StringRes int resId) {
        return "\"" + getStringRes(resId) + "\"";
    }

    public static void logFileError() {
        Logger.error("file operation", "error");
    }

    public static void logFileOperation(String operationName) {
        Logger.error("file operation", "error when do \"" + operationName + "\"");
    }

    public static String generateUniqueName() {
        // A new formatter is made on each call; the result looks like
        // yyyyMMddHHmmss_<nanoTime>_<seq>, and the sequence keeps names distinct even when the
        // first two parts repeat.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        long nanosecond = System.nanoTime();
        int seq = nextSequence();
        return dateFormat.format(new Date()) + "_" + nanosecond + "_" + seq;
    }

    public static String getStringRes(@StringRes int resourceId) {
        return AppHolder.application.getString(resourceId);
    }

    public static boolean isSimpleFileName(String directory) {
        return !directory.contains("/");
    }

    public static int nextSequence() {
        synchronized (lock) {
            sequence++;
            return sequence;
        }
    }

    public static int getColorRes(@ColorRes int resId) {
        return ContextCompat.getColor(AppHolder.application, resId);
    }

    public static boolean isPhoneNumber(String number) {
        return !TextUtils.isEmpty(number) && phoneNumberPattern.matcher(number).matches();
    }

    public static int randomInt(int bound) {
        // bound must be positive, or Random.nextInt throws IllegalArgumentException; the result
        // lies in [0, bound).
        return random.nextInt(bound);
    }

    @Nullable
    public static String getDefaultValue() {
        return null;
    }

    /** Shown only in debug mode. */
    public static void showDebugToast(String text) {
        if (AppHolder.isDebug()) {
            showToastText(text);
        }
    }

    public static void showToastText(String content) {
        showToastWithLength(content, Toast.LENGTH_SHORT);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static boolean ensureDirectory(String directory) {
        File file = new File(directory);
        // Returns true whenever something already exists at the path, without checking that it is
        // a directory.
        boolean exist = file.exists();

        if (!exist) {
            Logger.info("file not exist", file.getAbsolutePath());
            // mkdirs also creates any missing parents; only its failure makes this method return
            // false.
            if (file.mkdirs()) {
                Logger.info("mkdir", file.getAbsolutePath() + " success");
            } else {
                Logger.error("mkdir", file.getAbsolutePath() + " failed");
                return false;
            }
        }
        return true;
    }

    @NonNull
    public static String getDeviceInfo() {
        // The first call creates the instance from the application; later calls reuse it, so the
        // info reflects that first call.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(AppHolder.application);
        }

        return deviceInfo.getInfo().toString();
    }

    public static String encodeUrlParam(String url) {
        return urlEncode(url);
    }

    public static String urlEncode(String url) {
        try {
            // UTF-8 is a charset every Java platform must support, so the null branch is not
            // reached for that reason.
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            return null;
        }
    }

    public static boolean isChinese() {
        return isLocaleLanguage(Locale.CHINESE);
    }

    public static String decodeUrlParam(String encoded) {
        return urlDecode(encoded);
    }

    private static void createToasts() {
        // Both start with empty text; showToastWithLength later sets the text before each show.
        shortToast = Toast.makeText(AppHolder.application, "", Toast.LENGTH_SHORT);
        longToast = Toast.makeText(AppHolder.application, "", Toast.LENGTH_LONG);
    }

    public static String urlDecode(String encoded) {
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            return null;
        }
    }

    public static boolean isNullOrEmpty(@Nullable String text) {
        return text == null || text.isEmpty();
    }

    private static class ToastRunnable implements Runnable {
        /**
         * Holds only the text; run defers to showToastText, so posting behaves like a direct short
         * toast on the handler's thread.
         */
        private ToastRunnable(@NonNull String text) {
            this.text = text;
        }

        @NonNull
        private final String text;

        @Override
        public void run() {
            showToastText(text);
        }
    }
}

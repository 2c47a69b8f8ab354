package com.minelio.commonutil;

import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import java.util.Collection;

/**
 * Toasts, strings and result checks, on top of Utils. A result is a handler Message: arg1 holds
 * the status code and obj the body.
 */
public final class ToastUtils {

    public static void showToast(@StringRes int resId) {
        Utils.showResToast(resId);
    }

    public static void showToastText(String text) {
        Utils.showToastText(text);
    }

    public static String getString(@StringRes int resId) {
        return Utils.getStringRes(resId);
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return Utils.isCollectionEmpty(collection);
    }

    public static boolean isPhoneNumber(String number) {
        return Utils.isPhoneNumber(number);
    }

    public static boolean isSuccess(@Nullable Message result) {
        return result != null && Utils.isSuccessMessage(result);
    }

    public static boolean hasData(@Nullable Message result) {
        return result != null && result.obj != null;
    }
}

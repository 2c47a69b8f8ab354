package com.minelio.commonutil.permission.callback;

import android.support.annotation.NonNull;

/**
 * Outcome of a permission request: all granted, denied at the prompt, or failed without a prompt
 * because the user had declined before.
 */
public interface PermissionCallback2 {
    void onGranted(@NonNull PermissionResult result);

    void onDenied(@NonNull PermissionResult result);

    void onFailed(@NonNull PermissionResult result);
}

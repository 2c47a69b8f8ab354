/*
 * Base callback for the three permission outcomes: granted passes straight to onResult, while
 * denied and failed first show a toast naming each permission in getPermissionsToRequest, then
 * call onResult. Subclasses override onResult alone to act once on any outcome.
 */
package com.minelio.commonutil.permission.callback;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.PermissionUtils;
import com.minelio.commonutil.ResourceIds;
import com.minelio.commonutil.Utils;

/**
 * Every outcome ends in onResult. A denial or failure first tells the user which permissions are
 * missing, under message (or the default prefix when null).
 */
public abstract class PermissionCallback implements PermissionCallback2 {
    /**
     * When set, the toast is shown in this context; when null, the context-free toast is used
     * instead.
     */
    @Nullable
    private final Context context;
    /**
     * Heading of the toast; null falls back to the library's string resource.
     */
    @Nullable
    private final String message;

    public PermissionCallback(@Nullable Context context, @Nullable String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void onGranted(@NonNull PermissionResult result) {
        // A full grant shows no toast.
        onResult(result);
    }

    @Override
    public void onDenied(@NonNull PermissionResult result) {
        // The toast is shown before onResult, so a subclass that closes its screen in onResult
        // still lets the list appear.
        showMissing(result);
        onResult(result);
    }

    @Override
    public void onFailed(@NonNull PermissionResult result) {
        showMissing(result);
        onResult(result);
    }

    /**
     * No-op by default, so a subclass may ignore the result.
     */
    public void onResult(@NonNull PermissionResult result) {
    }

    private void showMissing(@NonNull PermissionResult result) {
        // Heading, a full-width colon, then one indented line per missing permission in its
        // display name, e.g. "prefix：\n    - Camera".
        StringBuilder sb = new StringBuilder(message != null ? message : Utils.getStringRes(ResourceIds.StringRes2.cu_permission_msg_prefix));
        sb.append('：');
        for (String permission : result.getPermissionsToRequest()) {
            sb.append("\n    - ").append(PermissionUtils.getPermissionDisplayName(permission));
        }
        if (context != null) {
            Utils.showToastIn(sb.toString(), context);
        } else {
            Utils.showToastText(sb.toString());
        }
    }
}

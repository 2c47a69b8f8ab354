/*
 * Wraps Android runtime permission checks in a builder. createRequest picks an Activity or
 * Fragment host, setCallback and setPermissions fill the request, and request or requestForced
 * runs requestIfNeeded, which reports a denial, reports a grant or starts the system prompt.
 * DialogPermissionCallback answers a denial with a dialog that lists readable permission names,
 * and its positive button builds a fresh forced request with the same permissions, code and
 * callback. Display names come from the system label first, then an app string, then the last
 * dotted segment of the permission name. verifyGrantResults checks the arrays a host receives
 * after the system prompt.
 */
package com.minelio.commonutil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

public class PermissionUtils {
    /*
     * Helper classes
     */
    public interface PermissionCallback {
        /**
         * requestIfNeeded calls this when no listed permission is missing.
         */
        void onPermissionGranted(String[] permissions, int requestCode);

        void onPermissionRationale(String[] permissions, int requestCode);

        /**
         * requestIfNeeded calls this when a rationale is due and the request is not forced, or
         * when a permission is missing below API 23.
         */
        void onPermissionDenied(String[] permissions, int requestCode);
    }

    /**
     * Exactly one of activity and fragment is non-null, depending on the constructor used, and
     * that host shows the dialog and makes the repeat request. Subclasses supply
     * onPermissionGranted.
     */
    public static abstract class DialogPermissionCallback implements PermissionCallback {
        private final Activity activity;
        private final Fragment fragment;
        /**
         * Optional text shown before the permission list; null selects the
         * cu_permission_msg_prefix string.
         */
        private final String message;

        public DialogPermissionCallback(Activity activity) {
            this(activity, null);
        }

        public DialogPermissionCallback(Activity activity, String message) {
            this.activity = activity;
            this.fragment = null;
            this.message = message;
        }

        public DialogPermissionCallback(Fragment fragment) {
            this(fragment, null);
        }

        public DialogPermissionCallback(Fragment fragment, String message) {
            this.activity = null;
            this.fragment = fragment;
            this.message = message;
        }

        @Override
        public void onPermissionRationale(String[] permissions, int requestCode) {
            // A rationale case gets the same dialog as a denial.
            onPermissionDenied(permissions, requestCode);
        }

        @Override
        public void onPermissionDenied(final String[] permissions, final int requestCode) {
            String title = Utils.getStringRes(ResourceIds.StringRes2.cu_permission_permission);
            StringBuilder messageBuilder = new StringBuilder();
            // The local message built below shadows this field, which only supplies the prefix. A
            // full-width colon follows the prefix, then one indented "- name" line per permission.
            messageBuilder.append(message != null ? message : Utils.getStringRes(ResourceIds.StringRes2.cu_permission_msg_prefix));
            messageBuilder.append('：');
            for (String permission: permissions) {
                messageBuilder.append("\n    - ");
                messageBuilder.append(getPermissionDisplayName(permission));
            }
            String message = messageBuilder.toString();
            String posStr = Utils.getStringRes(ResourceIds.StringRes2.cu_permission_pos_str);
            String negStr = Utils.getStringRes(ResourceIds.StringRes2.cu_permission_neg_str);

            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is dismissed first, then the request is repeated with
                    // forceRationale true. That skips the rationale check, so on API 23 and up the
                    // system prompt appears if anything is still missing.
                    dialog.dismiss();
                    (activity != null ? createRequest(activity) : createRequest(fragment))
                            .setCallback(DialogPermissionCallback.this)
                            .setPermissions(permissions)
                            .requestForced(requestCode, true);
                }
            };
            DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            Dialog dialog;
            // On API 23 and up, a two-button dialog offers the repeat request. Below that, where a
            // missing permission is reported as denied without any prompt, a one-button confirm
            // dialog with no listener is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dialog = DialogFactory.createTwoButtonDialog(activity == null ? fragment.getContext() : activity, title, message, posStr, negStr, positiveListener, negativeListener);
            } else {
                dialog = DialogFactory.showConfirmDialog(activity == null ? fragment.getContext() : activity, message, Utils.getStringRes(ResourceIds.StringRes2.cu_got_it), null);
            }

            // A null dialog from DialogFactory falls back to a toast with the same text.
            if (dialog != null) {
                dialog.show();
            } else {
                Utils.showToastIn(message, activity == null ? fragment.getContext() : activity);
            }
        }
    }

    public static class PermissionRequest {
        private String[] permissions = null;
        private PermissionCallback callback = null;
        /**
         * When true, requestIfNeeded ignores pending rationales; request resets this to false on
         * every call.
         */
        private boolean forceRationale = false;
        /**
         * Passed to the system prompt and to every callback, so the host can match results to
         * requests.
         */
        private int requestCode;

        private final Activity activity;
        private final Fragment fragment;

        private PermissionRequest(@NonNull Activity activity) {
            this.activity = activity;
            this.fragment = null;
        }

        private PermissionRequest(@NonNull Fragment fragment) {
            this.activity = null;
            this.fragment = fragment;
        }

        /**
         * Requests the permissions if some are missing, otherwise the
         * callback will be notified.
         *
         * Note: does nothing unless permissions is not null or empty and callback is not null
         */
        private void requestIfNeeded() {
            if (permissions == null || permissions.length == 0) {
                return;
            }

            if (callback == null) {
                return;
            }

            // Unless the request is forced, a pending rationale is checked before missing
            // permissions, so a permission the user denied before goes straight to
            // onPermissionDenied with no prompt.
            if ((needsRationale(permissions) && !forceRationale)) {
                callback.onPermissionDenied(permissions, requestCode);
                return;
            }

            if (hasMissingPermission(permissions)) {
                /*
                 * Sdk 22 or lower: we can check permission at first, if permission missing,
                 * simply wake up callback indicates permissions denied.
                 *
                 * Sdk 23+: the permissions are requested at runtime
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Verify needed permission(s)
                    if (activity != null) {
                        // The outcome goes to the activity's onRequestPermissionsResult, not to
                        // callback; verifyGrantResults can read it there.
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    } else if (fragment != null) {
                        // The Fragment variant delivers the result to the fragment's own
                        // onRequestPermissionsResult.
                        fragment.requestPermissions(permissions, requestCode);
                    }
                } else {
                    callback.onPermissionDenied(permissions, requestCode);
                }
            } else {
                // Permissions ok, we can now proceed with the action.
                callback.onPermissionGranted(permissions, requestCode);
            }
        }

        /**
         * Verify if there is at least one permission is denied
         *
         * @return true if there is one (or more) denied, false otherwise
         */
        private boolean hasMissingPermission(String[] permissions) {

            Context context = null;
            if (activity != null) {
                context = activity;
            } else if (fragment != null) {
                context = fragment.getContext();
            }

            // A fragment that has no context makes this return false, so requestIfNeeded reports
            // the permissions as granted.
            if (context == null) {
                return false;
            }

            for (String permission : permissions) {
                // Empty names are skipped, so an array that holds only "" counts as nothing
                // missing.
                if (TextUtils.isEmpty(permission)) {
                    continue;
                }

                // Stops at the first permission that is not granted, so the order of the array
                // does not change the result.
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Verify if there is at least one permission needs rationale
         *
         * @return true if there is one (or more) permission need reasons, false otherwise
         */
        private boolean needsRationale(String[] permissions) {
            for (String permission : permissions) {
                if (TextUtils.isEmpty(permission)) {
                    continue;
                }

                if (activity != null) {
                    // True for a permission the user denied before without choosing not to be
                    // asked again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        return true;
                    }
                } else if (fragment != null) {
                    if (fragment.shouldShowRequestPermissionRationale(permission)) {
                        return true;
                    }
                }
            }

            return false;
        }

        @NonNull
        public PermissionRequest setCallback(@NonNull PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        @NonNull
        public PermissionRequest setPermissions(@NonNull String... permissions) {
            // The varargs array is stored as given, so changes made to it before request are seen
            // by the request.
            this.permissions = permissions;
            return this;
        }

        public void request(int requestCode) {
            this.requestCode = requestCode;
            // Every plain request clears a force flag left by an earlier requestForced on the same
            // object.
            this.forceRationale = false;
            requestIfNeeded();
        }

        public void requestForced(int requestCode, boolean forceRationale) {
            this.requestCode = requestCode;
            this.forceRationale = forceRationale;
            requestIfNeeded();
        }
    }


    public static PermissionRequest createRequest(Activity activity) {
        // Each call builds a new request, so no state is shared between requests.
        return new PermissionRequest(activity);
    }

    public static PermissionRequest createRequest(Fragment fragment) {
        return new PermissionRequest(fragment);
    }

    @Nullable
    public static String getPermissionLabel(@NonNull Context context, @NonNull String permissionName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // Looks up the label the system declares for the permission. An undeclared name throws
            // NameNotFoundException, which is logged and gives null.
            PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
            return permissionInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.writeErrorLog(e);
        }

        return null;
    }

    @NonNull
    public static String getPermissionDisplayName(@NonNull String permissionName) {
        String permissionLabel = null;
        // With no application set, the system lookup is skipped and the app string table is tried
        // next.
        if (AppHolder.application != null) {
            permissionLabel = PermissionUtils.getPermissionLabel(AppHolder.application, permissionName);
        }

        if (!TextUtils.isEmpty(permissionLabel)) {
            return permissionLabel;
        }

        permissionLabel = getPermissionLabelRes(permissionName);
        if (!TextUtils.isEmpty(permissionLabel)) {
            return permissionLabel;
        }

        // The last fallback returns the text after the final dot: "android.permission.CAMERA"
        // gives "CAMERA", a name with no dots is returned whole, and "" gives "".
        String permissionNameSplits[] = permissionName.split("\\.");
        return permissionNameSplits[permissionNameSplits.length - 1] == null ? "" : permissionNameSplits[permissionNameSplits.length - 1];
    }

    public static boolean verifyGrantResults(String[] permissions, int[] grantResults) {
        // Invalid or empty permissions/grantResults (e.g. an interrupted request) are treated as not granted.
        if (permissions == null || grantResults == null || permissions.length == 0 || permissions.length > grantResults.length) {
            return false;
        }

        // Verify permissions
        for (int idx = 0; idx < permissions.length; idx++) {
            if(grantResults[idx] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }


    @Nullable
    public static String getPermissionLabelRes(@NonNull String permissionName) {
        int labelId;

        // Covers nine permissions; any other name returns null, so getPermissionDisplayName falls
        // through to the dotted-name fallback.
        switch(permissionName) {
            case Manifest.permission.CAMERA:
                labelId = ResourceIds.StringRes2.cu_permission_name_camera;
                break;
            case Manifest.permission.READ_CONTACTS:
                labelId = ResourceIds.StringRes2.cu_permission_name_read_contacts;
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                labelId = ResourceIds.StringRes2.cu_permission_name_read_external_storage;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                labelId = ResourceIds.StringRes2.cu_permission_name_write_external_storage;
                break;
            case Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS:
                labelId = ResourceIds.StringRes2.cu_permission_name_mount_unmount_file_systems;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                labelId = ResourceIds.StringRes2.cu_permission_name_read_phone_state;
                break;
            case Manifest.permission.CALL_PHONE:
                labelId = ResourceIds.StringRes2.cu_permission_name_call_phone;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                labelId = ResourceIds.StringRes2.cu_permission_name_access_coarse_location;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                labelId = ResourceIds.StringRes2.cu_permission_name_access_fine_location;
                break;
            default:
                return null;
        }

        return Utils.getStringRes(labelId);
    }
}

/*
 * Collects permission names and a callback, then submits itself to the AppInitializer queue.
 * PermissionResultImpl works out which of those permissions still need asking for and which the
 * user declined before.
 */
package com.minelio.commonutil.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.minelio.commonutil.permission.callback.PermissionCallback2;
import com.minelio.commonutil.permission.callback.PermissionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Permissions to ask for and the callback told the outcome. request() hands it to AppInitializer.
 */
public class PermissionRequest {
    /**
     * Keeps the order and any duplicates that were added.
     */
    private final List<String> permissions = new ArrayList<>();
    private PermissionCallback2 callback;

    public PermissionRequest setCallback(PermissionCallback2 callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest addPermission(String... permissions) {
        // Appends to earlier calls and does not replace them.
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request() {
        // Like the rest of AppInitializer, this must run on the main thread. With everything
        // already granted, the callback may fire before request returns.
        AppInitializer.getInstance().submit(this);
    }

    @NonNull
    public List<String> getPermissions() {
        // Returns the live list, which AppInitializer reads when the request is submitted and when
        // it is granted.
        return permissions;
    }

    public PermissionCallback2 getCallback() {
        return callback;
    }

    /** Requests never skip permissions the user declined before. */
    public boolean ignoresDenied() {
        return false;
    }

    /**
     * Checks the permissions against context. Declined-before needs an activity to tell; with
     * another context none count as declined.
     */
    public static class PermissionResultImpl implements PermissionResult {
        private final List<String> denied = new ArrayList<>();
        /**
         * Every permission not yet granted. denied is always a subset of it.
         */
        private final List<String> toRequest = new ArrayList<>();

        public PermissionResultImpl(@NonNull List<String> permissions, @NonNull Context context) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                    continue;
                }
                toRequest.add(permission);
                // The rationale check is only possible with an Activity. For example, with an
                // Activity, a granted CAMERA and an ungranted location permission that shows a
                // rationale give the location in both lists. With an Application context, it
                // appears only in toRequest.
                if (context instanceof Activity
                        && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    denied.add(permission);
                }
            }
        }

        @Override
        public List<String> getDeniedPermissions() {
            // A read-only view. The list is filled only in the constructor, so it does not change
            // afterwards.
            return Collections.unmodifiableList(denied);
        }

        @Override
        public List<String> getPermissionsToRequest() {
            return Collections.unmodifiableList(toRequest);
        }
    }
}

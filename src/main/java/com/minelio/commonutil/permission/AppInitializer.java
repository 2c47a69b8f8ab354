/*
 * Keeps a single queue of permission requests and feeds them one at a time to PermissionActivity,
 * starting that activity on first need. The activity calls attach when it is ready and release
 * after each request, and release closes the activity once the queue is empty. For example, two
 * requests submitted before the activity exists: the first starts it, the second only queues,
 * attach runs the first, release runs the second, and the next release finishes the activity.
 */
package com.minelio.commonutil.permission;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.minelio.custom.app.PermissionActivity;

import java.util.LinkedList;

/**
 * Runs permission requests one at a time through PermissionActivity, which it starts when needed.
 * Requests whose permissions are all granted are answered at once. Main thread only.
 */
public final class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    /**
     * Set by init. Until then submit only queues, because next cannot start the activity.
     */
    private Application application;
    private final LinkedList<PermissionRequest> pending = new LinkedList<>();
    private PermissionActivity activity;
    /**
     * Set while the activity has been started but has not yet attached, so later submits do not
     * start it a second time.
     */
    private boolean launching;
    /**
     * Set while the activity works on one request, so requests never overlap.
     */
    private boolean running;

    public static AppInitializer getInstance() {
        return instance;
    }

    public static void init(@NonNull Application application) {
        instance.application = application;
    }

    public static PermissionRequest newRequest() {
        return new PermissionRequest();
    }

    public static boolean hasPermissions(@NonNull Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    void submit(@NonNull PermissionRequest request) {
        // The shortcut needs a callback. A request without one always goes through the activity,
        // even when everything is granted. An empty permission list counts as all granted.
        if (request.getCallback() != null && application != null
                && hasPermissions(application, request.getPermissions().toArray(new String[0]))) {
            // Built with the application context, so this result lists no declined permissions
            // and, with all granted, none to request.
            request.getCallback().onGranted(new PermissionRequest.PermissionResultImpl(request.getPermissions(), application));
            return;
        }
        pending.add(request);
        next();
    }

    private void next() {
        if (running || pending.isEmpty()) {
            return;
        }
        if (activity == null) {
            if (!launching && application != null) {
                launching = true;
                Intent intent = new Intent(application, PermissionActivity.class);
                // Starting an activity from an Application context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
            return;
        }
        running = true;
        // poll takes the oldest request, so requests run in the order they were submitted.
        activity.startPermissionRequest(pending.poll());
    }

    public void attach(@NonNull PermissionActivity activity) {
        this.activity = activity;
        // The launch has completed, and any queued request starts now.
        launching = false;
        next();
    }

    /** Called when the activity has finished a request; it is closed when none is left. */
    public void release(@NonNull PermissionActivity activity) {
        running = false;
        if (pending.isEmpty()) {
            this.activity = null;
            activity.finish();
        } else {
            next();
        }
    }
}

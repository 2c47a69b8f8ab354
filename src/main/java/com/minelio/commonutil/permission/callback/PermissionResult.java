package com.minelio.commonutil.permission.callback;

import java.util.List;

/**
 * The state of a request's permissions when it was checked.
 */
public interface PermissionResult {
    /** Not granted and declined by the user before. */
    List<String> getDeniedPermissions();

    /** Not granted. */
    List<String> getPermissionsToRequest();
}

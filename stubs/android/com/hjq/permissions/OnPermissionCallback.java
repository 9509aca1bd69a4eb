// Stand-in for XXPermissions' callback (XXPermissions is served by no registry here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every permission asked for is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: at least one was denied for good, so only the settings page can grant it. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}

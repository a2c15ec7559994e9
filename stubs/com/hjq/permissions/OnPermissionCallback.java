// Stand-in for XXPermissions' (com.hjq.permissions, not served) result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions Android granted; allGranted is false when any asked for was refused. */
    void onGranted(List<String> permissions, boolean allGranted);
}

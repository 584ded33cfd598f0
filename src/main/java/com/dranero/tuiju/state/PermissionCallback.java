/*
 * Callback that reports either a permission grant or the list of permissions that were denied.
 */
package com.dranero.tuiju.state;

import java.util.List;

public interface PermissionCallback {

    void onPermissionGranted();
    void onPermissionDenied(List<String> deniedPermissions);

}

package com.dranero.tuiju.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dranero.tuiju.state.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that asks for runtime permissions and answers through a PermissionCallback.
 */
public class PermissionActivity extends BaseActivity {

    private static final int REQUEST_PERMISSION = 1001;

    private PermissionCallback permissionCallback;

    /**
     * Answers granted at once when every permission is held; otherwise asks for the missing ones
     * and answers from onRequestPermissionsResult.
     */
    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION || permissionCallback == null) {
            return;
        }
        PermissionCallback callback = permissionCallback;
        permissionCallback = null;
        // An interrupted request comes back with no results; every permission then counts as denied.
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied(denied);
        }
    }
}

package com.dranero.tuiju.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Reads this app's own version name and code from PackageManager, falling back to an empty string
 * or 0 when the package info cannot be found.
 */
public class DeviceUtils {

    public static String getCurrentVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static long getCurrentVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // PackageInfoCompat returns the long version code on newer APIs and the int versionCode on
        // older ones.
        return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

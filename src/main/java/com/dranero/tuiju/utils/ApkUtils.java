/*
 * Launches other apps. One method hands a downloaded apk to the system installer, and the other
 * opens an installed app by package name. Both add FLAG_ACTIVITY_NEW_TASK so they also work from a
 * non-Activity context.
 */
package com.dranero.tuiju.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ApkUtils {

    /**
     * Opens the system installer on the apk, shared through update.UpdateApkFileProvider.
     */
    public static void installAPk(Context context, File file) {
        // The authority is the package name plus .updateFileProvider. It has to match a declared
        // FileProvider authority, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, which it otherwise could not
        // read.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Starts the app's launcher activity; false when the app is not installed.
     */
    public static boolean openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null means there is no launchable activity for that package, which includes the case
        // where it is not installed.
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}

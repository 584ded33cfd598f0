/*
 * Stand-in for the Umeng share platform settings: records them in the app's log only.
 */
package com.umeng.socialize;

import android.util.Log;

public class PlatformConfig {
    private static final String TAG = "PlatformConfig";

    public static void setWeixin(String id, String secret) {
        Log.i(TAG, "weixin appId=" + id);
    }

    public static void setWXFileProvider(String authority) {
        Log.i(TAG, "weixin file provider=" + authority);
    }
}

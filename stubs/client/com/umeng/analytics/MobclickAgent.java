/*
 * Stand-in for the Umeng analytics agent: records each event in the app's log only.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEventObject(Context context, String eventID, Map<String, Object> map) {
        Log.i(TAG, "event " + eventID + " " + map);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "kill process");
    }
}

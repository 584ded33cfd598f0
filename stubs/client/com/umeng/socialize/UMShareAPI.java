/*
 * Stand-in for the Umeng share/sign-in API: the WeChat profile is that of a stand-in account read
 * from the system properties wx.uid, wx.name and wx.iconurl; with no wx.uid the sign-in is
 * cancelled. The answer comes later on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;

    public UMShareAPI() {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            String uid = System.getProperty("wx.uid");
            if (uid == null) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
                return;
            }
            Map<String, String> profile = new HashMap<>();
            profile.put("uid", uid);
            profile.put("name", System.getProperty("wx.name"));
            profile.put("iconurl", System.getProperty("wx.iconurl"));
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        });
    }
}

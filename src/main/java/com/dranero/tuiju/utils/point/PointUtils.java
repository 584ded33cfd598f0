/*
 * Records each analytics event twice: once through the Umeng MobclickAgent with a property map,
 * and once as a POST to the backend's "/behavior/report" endpoint. Both paths add the current
 * user's id when UserConfig holds user info; otherwise the event is sent without it.
 */
package com.dranero.tuiju.utils.point;

import android.content.Context;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 统计埋点工具类
 */
public class PointUtils {

    /**
     * One instance is shared by every report, and it ignores both results and failures, so
     * reporting errors never reach callers.
     */
    private static Subscriber<Object> subscriber = new Subscriber<Object>() {
        @Override
        public void onResult(Object data) {

        }

        @Override
        public void onAfterFailure(int code, String msg) {
        }
    };

    /**
     * 对事件进行统计
     *
     * @param eventId 事件名称
     * @param value   事件属性
     */
    public static void send(Context context, String eventId, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("value", value);
        if (UserConfig.getInstance().getUserInfo() != null) {
            map.put("app_userId", String.valueOf(UserConfig.getInstance().getUserInfo().getId()));
        }
        MobclickAgent.onEventObject(context, eventId, map);
        report(eventId, value);
    }

    public static void send(Context context, String eventId, String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        if (UserConfig.getInstance().getUserInfo() != null) {
            map.put("app_userId", String.valueOf(UserConfig.getInstance().getUserInfo().getId()));
        }
        MobclickAgent.onEventObject(context, eventId, map);
        // The backend receives key and value joined by a hyphen, e.g. key "tab" and value "home"
        // give "tab-home", while Umeng receives them as a separate map entry.
        report(eventId, key + "-" + value);
    }


    private static void report(String name, String value) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("behaviorName", name);
        jsonObject.put("behaviorVal", value);
        if (UserConfig.getInstance().getUserInfo() != null) {
            // Here the id is stored as getId returns it, while the Umeng map holds it converted to
            // a string.
            jsonObject.put("userId", UserConfig.getInstance().getUserInfo().getId());
        }
        RetrofitRequest.sendPostRequest("/behavior/report", jsonObject, subscriber);
    }

}

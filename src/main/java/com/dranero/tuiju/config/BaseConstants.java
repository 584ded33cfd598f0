/*
 * Holds app-wide settings: a debug switch, the API base address, an app id, and the user agreement
 * and privacy page addresses.
 */
package com.dranero.tuiju.config;

public class BaseConstants {

    public static boolean isDebug = false;
    public static String BaseUrl = "https://api.example/";
    public static String APPID = "YOUR_WECHAT_APP_ID";

    //用户协议
    public static final String CLOUD_AGREEMENT = "https://static.example/app/agreement.html";
    //隐私政策
    public static final String USER_PRIVACY = "https://static.example/app/privacy.html";
}

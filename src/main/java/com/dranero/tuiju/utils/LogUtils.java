/*
 * Debug-only wrapper around android.util.Log. Every method drops the message when it is null or
 * empty, or when BaseConstants.isDebug is false. Every tag gets a fixed prefix so these lines can
 * be filtered together. Instances carry an object whose class name becomes the tag for the
 * instance d, i and e methods.
 */
package com.dranero.tuiju.utils;

import android.text.TextUtils;
import android.util.Log;

import com.dranero.tuiju.config.BaseConstants;

public class LogUtils {
    /**
     * Tag source for the instance methods. It stays null with the no-argument constructor, and
     * then the tag falls back to "LogUtils".
     */
    private Object object;

    public LogUtils(Object object) {
        this.object = object;
    }

    public LogUtils() {
    }

    public void d(String msg) {
        // With new LogUtils(this) inside a class named Foo, d("x") logs under the prefix plus
        // "Foo".
        d(object == null ? getClass().getSimpleName() : object.getClass().getSimpleName(), msg);
    }

    public static void d(String tag, String msg) {
        if (msg == null || TextUtils.isEmpty(msg) || !BaseConstants.isDebug) {
            return;
        }
        Log.d("LogUtils\u2014\u2014\u300b" + tag, msg);
    }

    /**
     * 日志输出DEBUG类型
     */
    public static void d(Object object, String msg) {
        if (msg != null && !TextUtils.isEmpty(msg) && BaseConstants.isDebug) {
            // The tag is the simple class name of the object passed, so a null object throws
            // NullPointerException once debug logging is on.
            Log.d("LogUtils\u2014\u2014\u300b" + object.getClass().getSimpleName(), msg);
        }
    }

    /**
     * 日志输出INFO类型
     */
    public static void i(String tag, String msg) {
        if (msg == null || TextUtils.isEmpty(msg) || !BaseConstants.isDebug) {
            return;
        }
        Log.i("LogUtils\u2014\u2014\u300b" + tag, msg);
    }

    public void i(String msg) {
        i(object == null ? getClass().getSimpleName() : object.getClass().getSimpleName(), msg);
    }

    public static void i(Object object, String msg) {
        if (msg != null && !TextUtils.isEmpty(msg) && BaseConstants.isDebug) {
            Log.i("LogUtils\u2014\u2014\u300b" + object.getClass().getSimpleName(), msg);
        }
    }

    /**
     * 日志输出WARN类型
     */
    public static void w(String tag, String msg) {
        if (msg != null && !TextUtils.isEmpty(msg) && BaseConstants.isDebug) {
            Log.w("LogUtils\u2014\u2014\u300b" + tag, msg);
        }
    }

    /**
     * 日志输出ERROR类型
     */
    public static void e(String tag, String msg) {
        if (msg != null && !TextUtils.isEmpty(msg) && BaseConstants.isDebug) {
            Log.e("LogUtils\u2014\u2014\u300b" + tag, msg);
        }
    }

    /**
     * 日志输出ERROR类型
     */
    public static void e(Object object, String msg) {
        if (msg != null && !TextUtils.isEmpty(msg) && BaseConstants.isDebug) {
            Log.e("LogUtils\u2014\u2014\u300b" + object.getClass().getSimpleName(), msg);
        }
    }

    public void e(String msg) {
        e(object == null ? getClass().getSimpleName() : object.getClass().getSimpleName(), msg);
    }
}

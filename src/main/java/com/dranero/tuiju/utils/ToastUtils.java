/*
 * Shows a short toast through the application context, ignoring null or empty text.
 */
package com.dranero.tuiju.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.dranero.tuiju.MyApplication;

/**
 * Toast弹框工具类
 */
public class ToastUtils {
    public static void show(String toast){
        if (TextUtils.isEmpty(toast)){
            return;
        }
        Toast.makeText(MyApplication.application, toast, Toast.LENGTH_SHORT).show();
    }
}

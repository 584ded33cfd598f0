package com.dranero.tuiju;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class MyApplication extends Application {

    /**
     * Set once in onCreate; request callbacks, toasts and the token-expired jump use it as their
     * context.
     */
    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        MMKV.initialize(this);
    }
}

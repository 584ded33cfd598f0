/*
 * Start screen that gates the app. It first fetches login front data and stores it in UserConfig,
 * then checks the stored consent flag. Without consent it shows AgreeDialog and waits. With
 * consent, or after accepting, toNext sets up the Umeng SDK and the Weixin share settings and then
 * routes by login state. Logged-out users go to LoginActivity; for logged-in users it refreshes
 * user info, and only a TYPE_USER_INFO event then moves them to MainActivity.
 */
package com.dranero.tuiju.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import com.dranero.tuiju.MyApplication;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.config.BaseConstants;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.ui.splash.vo.LoginFrontVo;
import com.dranero.tuiju.utils.MMKVS;
import com.dranero.tuiju.utils.event.EventCenter;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class SplashActivity extends BaseActivity {

    private LoginFrontVo loginFrontVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The consent check and all later navigation start from this request's onResult, so the
        // screen stays put until a result arrives.
        getLoginFront();

    }

    private void show() {
        // Any stored value counts as consent and only a missing key shows the dialog; AgreeDialog
        // writes "agree" under this key.
        String agree_yin_si = MMKVS.getMmkv().decodeString("agree_yin_si", null);
        if (agree_yin_si == null) {
            showAgree();
        } else {
            toNext();
        }

    }

    private void showAgree() {
        AgreeDialog dialog = new AgreeDialog(this, new AgreeDialog.ClickListener() {
            @Override
            public void doConfirm() {
                toNext();
            }
        });
        // Not cancelable, so a back press or an outside tap cannot skip the choice.
        dialog.setCancelable(false);
        dialog.show();
    }

    private void toNext() {
        // SDK setup is reached only once consent is on record.
        UMConfigure.init(MyApplication.application, getString(R.string.um_key), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(BaseConstants.isDebug);
        PlatformConfig.setWeixin(getResources().getString(R.string.wx_id), getResources().getString(R.string.wx_secret));
        PlatformConfig.setWXFileProvider(getPackageName() + ".fileprovider");
        // The logged-in path does not navigate here; it waits for onEvent.
        if (UserConfig.isLogin()) {
            UserConfig.getInstance().refreshUserInfo();
        } else {
            toLogin();
        }
    }

    private void getLoginFront() {
        RetrofitRequest.sendGetRequest("/login/front", null, new Subscriber<LoginFrontVo>() {
            @Override
            public void onResult(LoginFrontVo loginFrontVo) {
                SplashActivity.this.loginFrontVo = loginFrontVo;
                UserConfig.getInstance().setLoginFront(loginFrontVo);
                SplashActivity.this.show();
            }
        });
    }

    private void toMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //登陆
    protected void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();

    }


    @Override
    public void onEvent(EventCenter eventCenter) {
        if (eventCenter.getEventType() == EventCenter.TYPE_USER_INFO) {
            toMain();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

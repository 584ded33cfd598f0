/*
 * Holds the login, registration, password reset and send-code logic used by the three login
 * screens through one lazily created instance. Each request method checks its inputs in order and
 * toasts the first blank one. It then posts through RetrofitRequest and acts in the Subscriber
 * callbacks. sendCode starts a 60-second countdown whose state (isTiming, curTime, timer) lives on
 * the instance, so it survives moving between screens. Each screen calls bindTimeView to point the
 * countdown at its own send-code view, and the last view bound is the one updated.
 */
package com.dranero.tuiju.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.ui.login.vo.TokenVo;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.event.EventCenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LoginHelper {
    /**
     * Created on the first getInstance call and then reused, which is what lets countdown state
     * carry across activities.
     */
    private static LoginHelper loginHelper;
    Timer timer = null;
    /**
     * True from startTimer until the countdown ends; screens read it to ignore send-code clicks,
     * and bindTimeView uses it to restore the gray countdown look.
     */
    public boolean isTiming = false;//验证码发送按钮
    /**
     * Weak, so the helper, which outlives activities, does not keep a closed screen's view alive;
     * a cleared reference just skips UI updates.
     */
    private WeakReference<TextView> weakReference;
    /**
     * Seconds left; decremented once per timer tick and reset to 60 when it drops below 1.
     */
    private int curTime = 60;
    /**
     * Posted to the view so the text is set on the UI thread; it reads curTime when it runs, not
     * when it is posted.
     */
    private Runnable mainLooperRun = new Runnable() {
        @Override
        public void run() {

            TextView timeView = weakReference.get();
            if (timeView != null)
                timeView.setText(String.format("%ss后重发", curTime));
        }
    };

    public static LoginHelper getInstance() {
        if (loginHelper == null) loginHelper = new LoginHelper();
        return loginHelper;
    }

    /**
     * Only the non-blank check is done locally; the countdown starts in onResult, after the server
     * answers, not when the request is sent.
     */
    public void sendCode(String phone) {
        if (isEmpty(phone)) {
            showToast("手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        RetrofitRequest.sendGetRequest("/login/verification", params, new Subscriber<Object>() {
            @Override
            public void onResult(Object data) {
                ToastUtils.show("验证码发送成功");

                startTimer();
            }
        });
    }


    /**
     * Checks phone, then code, then the invitation only when getClosedPattern() is 0; a non-blank
     * invitation is sent whenever present.
     */
    public void register(Activity activity, String phone, String code, String invitation) {

        if (isEmpty(phone)) {
            showToast("手机号");
            return;
        }
        if (isEmpty(code)) {
            showToast("验证码");
            return;
        }
        if (UserConfig.getInstance().getLoginFront().getClosedPattern() == 0 && isEmpty(invitation)) {
            showToast("邀请码");
            return;
        }


        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("phoneCode", code);
        if (!isEmpty(invitation))
            params.put("invitation", invitation);
        RetrofitRequest.sendPostRequest("/login/register", params, new Subscriber<TokenVo>() {
            @Override
            public void onResult(TokenVo tokenVo) {
                // The token is stored and user info refreshed before RESULT_OK is set and the
                // screen finished, which LoginActivity's result callback turns into entering the
                // app.
                UserConfig.getInstance().saveToken(tokenVo.getToken());
                UserConfig.getInstance().refreshUserInfo();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                ToastUtils.show("注册成功");
            }
        });
    }


    /**
     * Validates all four inputs in order, then requires both passwords to match exactly; e.g.
     * "abc" and "abc " differ and are rejected.
     */
    public void reset(Activity activity, String phone, String code, String psd1, String psd2) {

        if (isEmpty(phone)) {
            showToast("手机号");
            return;
        }
        if (isEmpty(code)) {
            showToast("验证码");
            return;
        }
        if (isEmpty(psd1)) {
            showToast("密码");
            return;
        }
        if (isEmpty(psd2)) {
            showToast("二次密码");
            return;
        }
        if (!psd1.equals(psd2)) {
            ToastUtils.show("两次密码输入不一致");
            return;
        }

        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("password", psd1);
        params.put("phoneCode", code);
        RetrofitRequest.sendPostRequest("/login/password", params, new Subscriber<Object>() {
            @Override
            public void onResult(Object result) {
                // Success just closes the reset screen; no token is saved, so the user still signs
                // in on LoginActivity.
                activity.finish();
                ToastUtils.show("修改成功");
            }
        });
    }


    /**
     * Sends the code as phoneCode together with the phone. The loading indicator shown before the
     * request is hidden both on success and in onAfterFailure, so any change to the callbacks must
     * keep both.
     */
    public void login(BaseActivity activity, String code, String phone) {

        if (isEmpty(phone)) {
            showToast("手机号");
            return;
        }
        if (isEmpty(code)) {
            showToast("密码");
            return;
        }


        activity.showLoading();
        JSONObject params = new JSONObject();
        params.put("phoneCode", code);
        params.put("phone", phone);
        RetrofitRequest.sendPostRequest("/login", params, new Subscriber<TokenVo>() {
            @Override
            public void onResult(TokenVo tokenVo) {
                activity.hideLoading();
                ToastUtils.show("登录成功");
                UserConfig.getInstance().saveToken(tokenVo.getToken());
                UserConfig.getInstance().refreshUserInfo();

                // Starts MainActivity when none is recorded, otherwise notifies it by event; the
                // calling screen finishes either way.
                if (MainActivity.mainActivity == null) {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                } else {
                    EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_LOGIN_BACK));
                }
                activity.finish();
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                activity.hideLoading();
            }
        });

    }




    //******************************tool**********************************
    public void bindTimeView(TextView timeView) {
        // Rebinding replaces the previous view; if a countdown is running, the current value and
        // gray color are applied at once instead of waiting for the next tick.
        weakReference = new WeakReference<>(timeView);

        if (isTiming) {
            timeView.post(mainLooperRun);
            timeView.setTextColor(Color.parseColor("#A2A2A2"));
        }
    }

    private void startTimer() {
        // Prevents a second Timer when a send succeeds during a running countdown.
        if (isTiming) return;
        isTiming = true;
        timer = new Timer();

        if (weakReference != null && weakReference.get() != null)
            weakReference.get().setTextColor(Color.parseColor("#A2A2A2"));


        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks run on the Timer thread every 1000 ms, starting at once; with curTime at
                // 60 the view gets 60 updates before the tick that sees 0 ends the countdown,
                // about 60 seconds after the start.
                if (curTime < 1) {
                    timer.cancel();
                    // Resetting curTime and isTiming here lets the next startTimer begin a fresh
                    // 60-second run.
                    curTime = 60;
                    isTiming = false;
                    if (weakReference != null && weakReference.get() != null) {
                        TextView timeView = weakReference.get();
                        // Color and text changes are posted because this code runs on the Timer
                        // thread, not the UI thread.
                        timeView.post(new Runnable() {
                            @Override
                            public void run() {
                                timeView.setTextColor(Color.parseColor("#2B2928"));
                                timeView.setText("获取验证码");
                            }
                        });

                    }
                    return;
                }

                if (weakReference != null && weakReference.get() != null)
                    weakReference.get().post(mainLooperRun);
                curTime--;
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * True for null, empty or whitespace-only input, so "  " counts as missing.
     */
    private boolean isEmpty(String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    /**
     * Builds the blank-field message; e.g. "手机号" gives "手机号不能为空".
     */
    private void showToast(String content) {
        ToastUtils.show(String.format("%s不能为空", content));
    }
}

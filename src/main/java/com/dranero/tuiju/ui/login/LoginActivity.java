/*
 * Shows the phone-and-code sign-in screen and routes the user to registration, password reset,
 * loginByWx sign-in or a typed-in token. Field text is copied into textPhone and textCode so
 * checkLoginEdit can recolor the login button. The actual checks and network calls go to the
 * shared LoginHelper singleton, which also drives the send-code countdown shown in the code
 * field's right view. A successful sign-up in RegisterActivity returns RESULT_OK through the
 * launcher registered in initResult. Both that path and LoginHelper.login then either start
 * MainActivity or post a TYPE_LOGIN_BACK event, depending on whether MainActivity.mainActivity is
 * set.
 */
package com.dranero.tuiju.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.WeChatHelper;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.view.EditView;
import com.dranero.tuiju.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
    private EditView edit_phone, edit_code;
    private CheckBox checkBox;
    private TextView btn_login, tv_privacy, tv_register, tv_reset, btn_wx_login;
    private ImageView iv_showPassword, btn_wx;
    /**
     * Latest text reported by the phone and code change listeners; only checkLoginEdit reads
     * these, while the login click reads the fields directly.
     */
    private String textPhone, textCode;
    private TitleBarView titleBarView;
    /**
     * Assigned in initResult during onCreate and used by the register link to start
     * RegisterActivity for a result.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher;
    /**
     * Convenience entry that starts this screen with a plain explicit Intent and no extras.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // initView only wires listeners that use the launcher on click, so assigning it afterwards
        // in initResult still happens before any click can occur; registerForActivityResult must
        // run before the activity is started, which onCreate satisfies.
        initView();
        initResult();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        // A back arrow is offered only when a MainActivity instance is recorded; otherwise the
        // title bar has no way back, and onKeyDown also swallows the back key.
        if (MainActivity.mainActivity != null) {
            titleBarView.showBack(new OnSafeClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    finish();
                }
            });
        }

        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        iv_showPassword = findViewById(R.id.iv_showPassword);
        checkBox = findViewById(R.id.checkBox);
        tv_privacy = findViewById(R.id.tv_privacy);
        btn_login = findViewById(R.id.btn_login);
        tv_register = findViewById(R.id.tv_register);
        tv_reset = findViewById(R.id.tv_reset);
        btn_wx_login = findViewById(R.id.btn_wx_login);
        btn_wx = findViewById(R.id.btn_wx);

        createPrivacy(tv_privacy);
        tv_register.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Started for a result so that a successful registration, which sets RESULT_OK and
                // finishes, reaches the callback from initResult.
                intentActivityResultLauncher.launch(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
        tv_reset.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Reset is started without a result; LoginHelper.reset just finishes it on
                // success, and the user signs in here afterwards.
                startActivity(new Intent(LoginActivity.this, ResetActivity.class));
            }
        });
        btn_login.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The agreement box gates the request itself; the color from checkLoginEdit is
                // only a hint, and the button stays clickable.
                if (!checkBox.isChecked()) {
                    ToastUtils.show("请先勾选同意用户协议");
                    return;
                }
                // Argument order follows LoginHelper.login(activity, code, phone): the code field
                // comes before the phone field. Blank values are caught there with a toast.
                LoginHelper.getInstance().login(LoginActivity.this, edit_code.getEditText(), edit_phone.getEditText());
            }
        });


        //绑定发送验证码按钮
        LoginHelper.getInstance().bindTimeView(edit_code.getRightView());
        // Binding first lets a countdown already running from another screen show here at once;
        // clicks are ignored while isTiming, so no new code is requested mid-countdown.
        edit_code.getRightView().setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (LoginHelper.getInstance().isTiming) return;
                LoginHelper.getInstance().sendCode(edit_phone.getEditText());
            }
        });

        // Each change stores the text and recomputes the login button background.
        edit_phone.addTextChangeListener(new EditView.OnTextChanged() {
            @Override
            public void onChange(String text) {
                textPhone = text;
                checkLoginEdit();
            }
        });
        edit_code.addTextChangeListener(new EditView.OnTextChanged() {
            @Override
            public void onChange(String text) {
                textCode = text;

                checkLoginEdit();
            }
        });

        // Both sign-in buttons run the same loginByWx call with true as its second argument.
        btn_wx_login.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                WeChatHelper.getInstance().loginByWx(LoginActivity.this, true);
            }
        });
        btn_wx.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                WeChatHelper.getInstance().loginByWx(LoginActivity.this, true);
            }
        });

        EditText edit_token=findViewById(R.id.edit_token);
        Button btn_token=findViewById(R.id.btn_token);
        // Stores the typed value as the user token without any server call; an empty field is
        // ignored, and the toast asks for an app restart, since nothing here reloads the session.
        btn_token.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (TextUtils.isEmpty(edit_token.getText())){
                    return;
                }
                String token= edit_token.getText().toString();
                UserConfig.getInstance().saveToken(token);
                ToastUtils.show("重启app");

            }
        });
    }


    /**
     * Uses btn_bg only when the box is ticked and both cached texts are non-empty, otherwise
     * btn_bg_gray; e.g. a typed phone with textCode still null gives gray.
     */
    private void checkLoginEdit() {
        if (checkBox.isChecked() && !TextUtils.isEmpty(textPhone) && !TextUtils.isEmpty(textCode)) {
            btn_login.setBackgroundResource(R.drawable.btn_bg);
        } else {
            btn_login.setBackgroundResource(R.drawable.btn_bg_gray);
        }
    }

    private void initResult() {
        intentActivityResultLauncher =registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
             new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK is acted on; leaving the register screen any other way keeps
                    // this screen open.
                    if (result.getResultCode()== RESULT_OK) {
                        // Same routing as LoginHelper.login: with no MainActivity recorded it is
                        // started, otherwise it is told through EventBus, and this screen finishes
                        // in both cases.
                        if (MainActivity.mainActivity == null) {
                            startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        } else {
                            EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_LOGIN_BACK));
                        }
                        finish();
                    }
                }
            });
    }


    private void createPrivacy(TextView tv_privacy) {

        // The span offsets below index into this exact string: chars 6 to 11 are 《用户协议》 and 13 to
        // 18 are 《隐私政策》, with end indexes 12 and 19 exclusive, so changing the text means
        // recomputing them.
        SpannableString string = new SpannableString("勾选代表同意《用户协议》和《隐私政策》");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.open(LoginActivity.this, "https://portal.example/pages/agreement.html", "用户协议");
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.open(LoginActivity.this, "https://portal.example/pages/privacy.html", "隐私政策");
            }
        };


        // 设置用户协议的可点击区域
        string.setSpan(userAgreementSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range gets a ClickableSpan that opens the matching page in WebViewActivity plus a
        // color span; EXCLUSIVE_EXCLUSIVE keeps both from growing when text is inserted at either
        // edge.
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.privacy)), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

// 设置隐私政策的可点击区域
        string.setSpan(privacyPolicySpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.privacy)), 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_privacy.setText(string);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on this screen; the title bar arrow, shown only
        // when MainActivity exists, is the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


}

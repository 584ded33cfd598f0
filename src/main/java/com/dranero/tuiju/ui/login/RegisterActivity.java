/*
 * Collects phone, code and invitation code for sign-up and hands them to LoginHelper.register,
 * which validates them, posts them and finishes this screen with RESULT_OK on success. Change
 * listeners cache the field texts so checkBtnState can color the register button. The send-code
 * view shares the singleton countdown with the other login screens.
 */
package com.dranero.tuiju.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.view.EditView;
import com.dranero.tuiju.view.TitleBarView;

public class RegisterActivity extends BaseActivity {
    private EditView edit_phone, edit_code, edit_inviteCode;
    private TextView btn_register, tv_login;
    private String edPhone, edCode, edPsd, edPsd2, edInvite;
    /**
     * Set from getOperationModel() == 1; it only changes the hint and the button coloring rule,
     * while LoginHelper.register decides on its own whether an empty invitation is refused.
     */
    private boolean isMustInvite = false;
    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        edit_inviteCode = findViewById(R.id.edit_inviteCode);
        edit_phone.addTextChangeListener(text -> {
            edPhone = text;
            checkBtnState();
        });
        edit_code.addTextChangeListener(text -> {
            edCode = text;
            checkBtnState();
        });
        edit_inviteCode.addTextChangeListener(text -> {
            edInvite = text;
            checkBtnState();
        });
        if (UserConfig.getInstance().getLoginFront().getOperationModel() == 1) {
            isMustInvite = true;
            edit_inviteCode.setHint("邀请码（必填）");
        }

        btn_register = findViewById(R.id.btn_register);
        tv_login = findViewById(R.id.tv_login);


        // Binding before the click listener lets a countdown started on another screen continue
        // here; clicks while isTiming are dropped.
        LoginHelper.getInstance().bindTimeView(edit_code.getRightView());

        edit_code.getRightView().setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (LoginHelper.getInstance().isTiming) return;
                LoginHelper.getInstance().sendCode(edit_phone.getEditText());
            }
        });

        btn_register.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {

                // Runs whatever the button's color; all validation happens inside register.
                LoginHelper.getInstance().register(RegisterActivity.this, edit_phone.getEditText(), edit_code.getEditText(), edit_inviteCode.getEditText());
            }
        });
        tv_login.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Returns to LoginActivity without setting a result, so its callback does nothing.
                finish();
            }
        });
    }

    /**
     * Colored when phone and code are non-empty and, if isMustInvite, the invitation too; e.g.
     * with isMustInvite false an empty invitation still gives btn_bg.
     */
    private void checkBtnState() {
        if (!TextUtils.isEmpty(edPhone) &&
                !TextUtils.isEmpty(edCode) && (!isMustInvite || !TextUtils.isEmpty(edInvite))) {

            btn_register.setBackgroundResource(R.drawable.btn_bg);
        } else {
            btn_register.setBackgroundResource(R.drawable.btn_bg_gray);
        }
    }

}

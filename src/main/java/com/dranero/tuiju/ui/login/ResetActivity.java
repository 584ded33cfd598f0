/*
 * Collects phone, code and a password typed twice, then lets LoginHelper.reset validate them, post
 * the change and close this screen on success. Field listeners keep cached copies so checkBtnState
 * can color the save button. The code field's right view is bound to the shared send-code
 * countdown.
 */
package com.dranero.tuiju.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.view.EditView;
import com.dranero.tuiju.view.TitleBarView;

public class ResetActivity extends BaseActivity {
    private EditView edit_phone, edit_code, edit_password, edit_password2;
    private TitleBarView titleBarView;
    private TextView tv_back, btn_save;
    private String edPhone, edCode, edPsd, edPsd2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        initView();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        btn_save = findViewById(R.id.btn_save);
        tv_back = findViewById(R.id.tv_back);

        edit_phone = findViewById(R.id.edit_phone);
        edit_code = findViewById(R.id.edit_code);
        edit_password = findViewById(R.id.edit_password);
        edit_password2 = findViewById(R.id.edit_password2);


        edit_phone.addTextChangeListener(text -> {
            edPhone = text;
            checkBtnState();
        });
        edit_code.addTextChangeListener(text -> {
            edCode = text;
            checkBtnState();
        });
        edit_password.addTextChangeListener(text -> {
            edPsd = text;
            checkBtnState();
        });
        edit_password2.addTextChangeListener(text -> {
            edPsd2 = text;
            checkBtnState();
        });

        // Both the title bar arrow and tv_back just close the screen, returning to LoginActivity.
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        tv_back.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });


        // Binding lets a countdown started on another screen keep showing here; clicks while
        // isTiming are dropped so no second code is requested.
        LoginHelper.getInstance().bindTimeView(edit_code.getRightView());

        edit_code.getRightView().setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (LoginHelper.getInstance().isTiming) return;
                LoginHelper.getInstance().sendCode(edit_phone.getEditText());
            }
        });


        btn_save.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Runs whatever the button's color; emptiness and the password match are checked
                // in reset.
                LoginHelper.getInstance().reset(ResetActivity.this, edit_phone.getEditText(), edit_code.getEditText(), edit_password.getEditText(), edit_password2.getEditText());

            }
        });
    }

    /**
     * Colored only when all four cached texts are non-empty; matching passwords are not checked
     * here, so "a" and "b" still give btn_bg.
     */
    private void checkBtnState() {
        if (!TextUtils.isEmpty(edPhone) &&
                !TextUtils.isEmpty(edCode) &&
                !TextUtils.isEmpty(edPsd) &&
                !TextUtils.isEmpty(edPsd2)) {
            btn_save.setBackgroundResource(R.drawable.btn_bg);
        } else {
            btn_save.setBackgroundResource(R.drawable.btn_bg_gray);
        }
    }

}

/*
 * Form for binding or updating withdrawal payout details: real name, the "zfb" account, ID number,
 * and an SMS code sent to the logged-in user's phone. On creation it builds the form, loads the
 * agreement link, and fetches any existing details. If details exist, the fields are pre-filled
 * and later submits go to the update endpoint. Each field listener stores its text and re-runs
 * checkEdit, whose selected flag on the bind button gates submission. The SMS code button and its
 * countdown display are handled through the shared LoginHelper instance.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.login.LoginHelper;
import com.dranero.tuiju.ui.sub.vo.WithdrawalInfoVo;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.view.CashEditView;
import com.dranero.tuiju.view.TitleBarView;

public class CashInfoActivity extends BaseActivity {

    TitleBarView titleBarView;
    CashEditView ed_relName, ed_zfb, ed_id, ed_phone, ed_code;
    TextView btn_bind;
    TextView tv_privacy;
    CheckBox checkBox;
    String phone;
    String relName, zfb, idNumber, code;

    /**
     * Starts as the create endpoint. getPreInfo switches it to "/withdrawal/update" once existing
     * details are found, so a submit made before that fetch returns still posts to "/withdrawal".
     */
    private String callUrl = "/withdrawal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_info);
        initView();
        getPrivacy();
        getPreInfo();
    }


    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        ed_relName = findViewById(R.id.ed_relName);
        ed_zfb = findViewById(R.id.ed_zfb);
        ed_id = findViewById(R.id.ed_id);
        ed_phone = findViewById(R.id.ed_phone);
        // The phone is taken from the stored user info and the field is disabled, so the code is
        // always sent to the account's own number.
        phone = UserConfig.getInstance().getUserInfo().getPhone();
        ed_phone.getEdit().setText(phone);
        ed_phone.getEdit().setEnabled(false);
        ed_code = findViewById(R.id.ed_code);
        btn_bind = findViewById(R.id.btn_bind);
        tv_privacy = findViewById(R.id.tv_privacy);
        checkBox = findViewById(R.id.checkBox);
        // Each listener caches the latest text in a field and rechecks the form. Pre-filling
        // fields in getPreInfo also goes through these listeners, provided CashEditView reports
        // programmatic setText.
        ed_relName.addTextChangeListener(name -> {
            this.relName = name;
            checkEdit();
        });
        ed_zfb.addTextChangeListener(zfb -> {
            this.zfb = zfb;
            checkEdit();
        });

        ed_id.addTextChangeListener(s -> {
            this.idNumber = s;
            checkEdit();
        });

        ed_code.addTextChangeListener(s -> {
            code = s;
            checkEdit();
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkEdit();
            }
        });

        btn_bind.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (btn_bind.isSelected()) {
                    bindInfo();
                }
            }
        });

        ed_code.getRightView().setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // While LoginHelper reports a countdown in progress, taps are ignored, which
                // prevents resending the code before the timer ends.
                if (!LoginHelper.getInstance().isTiming) {
                    LoginHelper.getInstance().sendCode(phone);
                }
            }
        });
        // Hands the code button to LoginHelper, which drives its countdown display; the helper is
        // a shared instance, not owned by this activity.
        LoginHelper.getInstance().bindTimeView(ed_code.getRightView());
    }


    private void checkEdit() {
        // Every text field must be non-empty and the agreement box checked. The phone check is
        // there because the stored user phone may be empty.
        if (checkBox.isChecked() && !TextUtils.isEmpty(relName) && !TextUtils.isEmpty(zfb) && !TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(code)) {
            btn_bind.setSelected(true);
        } else {
            btn_bind.setSelected(false);
        }

    }

    private void getPrivacy() {
        RetrofitRequest.sendGetRequest("/withdrawal/agreement", null, new Subscriber<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                // The agreement row is set up only when the response contains "title"; otherwise
                // it keeps its layout text and has no click action. A missing "url" key would open
                // the web view with a null address.
                if (data.containsKey("title")){
                    String privacyUrl = data.getString("url");
                    tv_privacy.setText(data.getString("title"));
                    tv_privacy.setOnClickListener(new OnSafeClickListener() {
                        @Override
                        protected void onSafeClick(View v) {
                            WebViewActivity.open(CashInfoActivity.this,privacyUrl);
                        }
                    });
                }

            }
        });
    }

    private void bindInfo() {
        JSONObject bodyObj = new JSONObject();
        bodyObj.put("identity", idNumber);
        bodyObj.put("num", zfb);
        // The phone code is read directly from the field at submit time, not from the cached code
        // value.
        bodyObj.put("phoneCode", ed_code.getEditText());
        bodyObj.put("relName", relName);
        RetrofitRequest.sendPostRequest(callUrl, bodyObj, new Subscriber<Object>() {
            @Override
            public void onResult(Object data) {
                ToastUtils.show("修改成功");
                // RESULT_OK is set here, but the calling cash screen reloads whatever the result
                // code is.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    protected void getPreInfo() {
        RetrofitRequest.sendGetRequest("/withdrawal", null, new Subscriber<WithdrawalInfoVo>() {
            @Override
            public void onResult(WithdrawalInfoVo data) {
                if (data != null) {
                    // Switching the endpoint before filling the fields means any submit made after
                    // this point performs an update.
                    callUrl = "/withdrawal/update";
                    ed_id.getEdit().setText(data.getIdentity());
                    ed_zfb.getEdit().setText(data.getNum());
                    ed_relName.getEdit().setText(data.getRelName());
                }
            }
        });
    }
}

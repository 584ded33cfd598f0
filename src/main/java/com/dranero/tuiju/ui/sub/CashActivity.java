/*
 * Withdrawal screen where the user types an amount and submits it to the server. On creation it
 * fetches two things at once: the bound payout details, which decide whether submitting is
 * allowed, and the account balance, which the "all" button copies into the input. The submit
 * button's selected state acts as the enable flag; it is recomputed from the text watcher and when
 * the details load, and checked before each request. Opening the bind-info screen and coming back
 * always reloads both fetches.
 */
package com.dranero.tuiju.ui.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.mine.vo.AccountVo;
import com.dranero.tuiju.ui.sub.vo.WithdrawalInfoVo;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.view.TitleBarView;

public class CashActivity extends BaseActivity {

    private TitleBarView titleBarView;
    private TextView tv_bind_info;
    private TextView btn_cash;
    private TextView btn_all;
    private AppCompatEditText editText;
    /**
     * Null until the "/withdrawal" fetch returns bound details; while null, the submit button
     * stays unselected.
     */
    private WithdrawalInfoVo withdrawalInfoVo;
    /**
     * The balance is kept as text exactly as the server returns it, and is used only to fill the
     * input.
     */
    private String myBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        initView();
        loadData();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        tv_bind_info = findViewById(R.id.tv_bind_info);
        btn_all = findViewById(R.id.btn_all);
        btn_cash = findViewById(R.id.btn_cash);
        editText = findViewById(R.id.editText);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        btn_all.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // A balance that is null or exactly "0" leaves the input untouched. Other zero
                // forms such as "0.00" would still be copied in.
                if (myBalance!=null && !myBalance.equals("0")){
                    editText.setText(myBalance);
                    // Puts the cursor after the copied balance so that further typing appends to
                    // it.
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Submitting is allowed only if payout details are bound and the input is
                // non-empty. Details that arrive later set it again when they load.
                if (withdrawalInfoVo != null && s.length() > 0){
                    btn_cash.setSelected(true);
                }else {
                    btn_cash.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_bind_info.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                Intent intent = new Intent(CashActivity.this,CashInfoActivity.class);
                // Request code 1001 must match the check in onActivityResult, which reloads the
                // data when the bind screen closes.
                startActivityForResult(intent,1001);
            }
        });
        btn_cash.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The selected state is the only gate, so a tap while unselected does nothing and
                // gives no feedback.
                if (btn_cash.isSelected()){
                    withdraw();
                }
            }
        });
    }

    protected void withdraw(){
        showLoading();
        JSONObject bodyObj = new JSONObject();
        // The amount is sent as the raw input text under "rmb", with no numeric parsing done here.
        bodyObj.put("rmb",editText.getText().toString());
        RetrofitRequest.sendPostRequest("/withdrawal/log", bodyObj, new Subscriber<Object>() {
            @Override
            public void onResult(Object data) {
                hideLoading();
                ToastUtils.show("申请提现成功");
                // On success the screen closes. On failure the base subscriber's handling runs
                // first, and then the loading indicator is hidden.
                finish();
            }

            @Override
            public void onAfterFailure(int code, String message) {
                super.onAfterFailure(code, message);
                hideLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so backing out of the bind screen also triggers a full
        // reload.
        if (requestCode == 1001){
            loadData();
        }
    }

    private void loadData(){
        RetrofitRequest.sendGetRequest("/withdrawal", null, new Subscriber<WithdrawalInfoVo>() {
            @Override
            public void onResult(WithdrawalInfoVo data) {
                withdrawalInfoVo = data;
                btn_cash.setSelected(data != null && editText.getText().length() > 0);
                // The label changes only when details exist. A null result leaves the layout's
                // default text in place.
                if (data != null){
                    tv_bind_info.setText("修改绑定信息");
                }
            }
        });

        RetrofitRequest.sendGetRequest("/my/account", null, new Subscriber<AccountVo>() {
            @Override
            public void onResult(AccountVo data) {
                myBalance = data.getBalance();
            }
        });
    }
}

/*
 * Lets the user edit their nickname. The field is pre-filled from the stored user info, a clear
 * button empties it, and saving posts the name to the server. On success the stored user info is
 * refreshed before the screen closes.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.utils.ToastUtils;

public class ChangeNameActivity extends BaseActivity {

    private AppCompatEditText editText;
    private TextView btn_save;
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_name);
        initView();
    }

    private void initView() {
        editText = findViewById(R.id.editText);
        btn_save = findViewById(R.id.btn_save);
        iv_clear = findViewById(R.id.iv_clear);
        // Pre-fills the field with the current name held in UserConfig.
        editText.setText(UserConfig.getInstance().getUserInfo().getName());
        iv_clear.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                editText.setText("");
            }
        });
        btn_save.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Only an empty field is rejected. A name made only of spaces is not empty and
                // would be sent unchanged.
                if (TextUtils.isEmpty(editText.getText())){
                    ToastUtils.show("昵称不能为空");
                }else {
                    saveNickName(editText.getText().toString());
                }
            }
        });
    }

    private void saveNickName(String nickName){
        showLoading();
        JSONObject bodyObj = new JSONObject();
        bodyObj.put("name",nickName);
        RetrofitRequest.sendPostRequest("/login/info", bodyObj, new Subscriber<Object>() {
            @Override
            public void onResult(Object data) {
                hideLoading();
                // Asks UserConfig to refresh its stored user info after the save, so screens that
                // read the name from it can pick up the new value.
                UserConfig.getInstance().refreshUserInfo();
                ToastUtils.show("修改成功");
                finish();
            }

            @Override
            public void onAfterFailure(int code, String message) {
                super.onAfterFailure(code, message);
                // After the base subscriber's failure handling runs, the loading indicator is
                // hidden and the screen stays open for another try.
                hideLoading();
            }
        });
    }
}

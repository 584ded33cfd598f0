/*
 * Form where the user sets their own WeChat ID. Empty input is rejected with a toast; otherwise
 * the ID is POSTed to /my/sub/wxnum as a query parameter while a loading indicator shows, and the
 * screen closes on success. On failure the indicator is hidden and the screen stays open with the
 * typed value. AdvisorActivity reloads its data in onResume after this screen finishes.
 */
package com.dranero.tuiju.ui.sub.advisor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.view.TitleBarView;

public class EditWechatActivity extends BaseActivity {

    AppCompatEditText edit;
    TextView btn_confim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wechat);
        initView();
    }

    private void initView(){
        TitleBarView titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

        edit = findViewById(R.id.edit);
        btn_confim = findViewById(R.id.btn_confim);
        btn_confim.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // isEmpty on the Editable rejects both null and zero-length input; whitespace-only
                // input passes through unchanged.
                if (TextUtils.isEmpty(edit.getText())){
                    ToastUtils.show("请先输入微信号");
                    return;
                }
                String wechatNum = edit.getText().toString();
                saveWechat(wechatNum);
            }
        });
    }

    private void saveWechat(String weChatNum) {
        // Both callbacks below hide the loader, so it is cleared on success and on failure alike.
        showLoading();
        // The ID travels URL-encoded in the query string, so characters such as '&' or '#' stay
        // part of it.
        RetrofitRequest.sendPostRequest(String.format("/my/sub/wxnum?wxNum=%s",Uri.encode(weChatNum)),null,new Subscriber<Object>(){
            @Override
            public void onResult(Object data) {
                hideLoading();
                finish();
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                // Runs the base Subscriber failure handling first, then hides the loader. The
                // screen is not finished, so the user can retry with the same input.
                super.onAfterFailure(code, msg);
                hideLoading();
            }
        });
    }
}

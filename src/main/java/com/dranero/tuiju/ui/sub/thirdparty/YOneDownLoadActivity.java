/*
 * Shows a one-button screen whose tap passes a fixed APK address, with this activity as context,
 * to the shared DownloadHelper instance.
 */
package com.dranero.tuiju.ui.sub.thirdparty;

import android.os.Bundle;
import android.view.View;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.utils.download.DownloadHelper;

public class YOneDownLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yone_download);
        // Must follow setContentView, because initView looks up R.id.btn in the inflated layout
        // and would get null without it.
        initView();
    }

    private void initView() {
        findViewById(R.id.btn).setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                DownloadHelper.getInstance().download(YOneDownLoadActivity.this, "https://download.example/yjj/YOne_debug_1.0.6_2024-01-26.215.apk");
            }
        });

    }

}

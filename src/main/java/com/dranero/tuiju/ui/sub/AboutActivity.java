/*
 * Shows a screen with a back button in the title bar and a line of text giving the app's current
 * version name.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.utils.DeviceUtils;
import com.dranero.tuiju.view.TitleBarView;

public class AboutActivity extends BaseActivity {

    private TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        TitleBarView titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        tv_version = findViewById(R.id.tv_version);
        // The version name comes from DeviceUtils and gets a literal "v" prefix, so a version name
        // of 1.2.0 is shown after the label as v1.2.0.
        tv_version.setText("当前版本：v"+ DeviceUtils.getCurrentVersionName(this));
    }
}

/*
 * Shows one notice in full, taken from the intent extra put there by NotifyAdapter, and then posts
 * its id back to the notice endpoint. Title and content go through the same HTML and Base64 image
 * parsing as the list rows.
 */
package com.dranero.tuiju.ui.sub.notify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.view.TitleBarView;

public class NotifyDetailActivity extends BaseActivity {

    TitleBarView titleBarView;
    TextView tv_content;
    TextView m_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_detail);
        initView();
        loadData();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        tv_content = findViewById(R.id.tv_content);
        m_title = findViewById(R.id.m_title);

    }

    private void loadData() {
        Intent intent = getIntent();
        // If the extra is missing, the screen stays blank and no request is sent.
        NotifyVo notifyVo = (NotifyVo) intent.getSerializableExtra("NotifyVo");
        if (notifyVo != null) {
            Spanned spanned = HtmlCompat.fromHtml(notifyVo.getContent(), HtmlCompat.FROM_HTML_MODE_LEGACY, new Base64ImageGetter(), null);
            tv_content.setText(spanned);
            Spanned title = HtmlCompat.fromHtml(notifyVo.getTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY, new Base64ImageGetter(), null);
            m_title.setText(title);
            // Sent only after the notice has been rendered, using its id.
            report(notifyVo.getId());
        }
    }

    /**
     * Posts the id as a query parameter and ignores the response. Nothing here calls NotifyHelper
     * again, so its unread count keeps its last loaded value until getNotify runs again.
     */
    private void report(int id) {
        RetrofitRequest.sendPostRequest(String.format("/my/sys/notice?id=%s", id), null, new Subscriber<Object>() {
            @Override
            public void onResult(Object o) {

            }
        });
    }
}

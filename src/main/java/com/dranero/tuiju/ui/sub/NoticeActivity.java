/*
 * Shows a list of notices. onCreate inflates the layout, initView wires the back button and a
 * vertical list, and loadData fetches the notices with a GET request and hands them to a new
 * NoticeAdapter. The adapter is attached only when the response arrives, so the list stays empty
 * until then.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.adapter.NoticeAdapter;
import com.dranero.tuiju.ui.sub.vo.NoticeVo;
import com.dranero.tuiju.view.TitleBarView;

import java.util.List;

public class NoticeActivity extends BaseActivity {
    private TitleBarView titleBarView;
    private RecyclerView recycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initView();
        // loadData must run after initView because its callback writes to recycler, which initView
        // assigns.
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
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void loadData() {
        RetrofitRequest.sendGetRequest("/homepage/notice", null, new Subscriber<List<NoticeVo>>() {
            @Override
            public void onResult(List<NoticeVo> list) {
                // A new adapter is built from the response list rather than refilling an existing
                // one; in the shown code this happens once for each onCreate.
                recycler.setAdapter(new NoticeAdapter(NoticeActivity.this, list));
            }
        });
    }
}

/*
 * Screen that lists notices held by the NotifyHelper singleton. onCreate sets up the title bar and
 * a vertical list, then asks the helper to fetch. Each update event builds a fresh NotifyAdapter
 * over the helper's stored list.
 */
package com.dranero.tuiju.ui.sub.notify;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.view.TitleBarView;

/**
 * Lists notices. It shows nothing until the shared helper posts TYPE_NOTIFY_UPDATE after its fetch
 * finishes.
 */
public class NotifyActivity extends BaseActivity {

    TitleBarView titleBarView;
    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        // Views are set up before the fetch starts so recycler exists by the time the update event
        // arrives.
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
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onEvent(EventCenter center) {
        // TYPE_NOTIFY_UPDATE: notice list loaded
        if (center.getEventType() == EventCenter.TYPE_NOTIFY_UPDATE) {
            // A new adapter is attached on every update; if the helper stored a null list, the
            // adapter shows zero rows.
            recycler.setAdapter(new NotifyAdapter(this, NotifyHelper.getHelper().getNotifyList()));
        }
    }

    private void loadData() {
        NotifyHelper.getHelper().getNotify();
    }
}

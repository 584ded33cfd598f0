/*
 * Lists the user's withdrawal history. It fetches the log once on creation and either fills the
 * list or shows an empty-state layout instead.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.adapter.CashLogAdapter;
import com.dranero.tuiju.ui.sub.vo.CashLogVo;
import com.dranero.tuiju.view.TitleBarView;

import java.util.List;

public class CashLogActivity extends BaseActivity {

    TitleBarView titleBarView;
    RecyclerView recycler;

    LinearLayout emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_log);
        init();
        loadData();
    }

    private void init() {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.emptyView);
        recycler = findViewById(R.id.recycler);
    }

    private void loadData(){
        RetrofitRequest.sendGetRequest("/withdrawal/log", null, new Subscriber<List<CashLogVo>>() {
            @Override
            public void onResult(List<CashLogVo> data) {
                // The layout manager and adapter are attached only when there is at least one
                // entry, so nothing is rendered for an empty list.
                if (data!=null && data.size()>0){
                    recycler.setLayoutManager(new LinearLayoutManager(CashLogActivity.this));
                    recycler.setAdapter(new CashLogAdapter(CashLogActivity.this,data));
                }else {
                    // A null or empty result hides the list and shows the empty view. If the
                    // request fails, neither branch runs and the screen stays as laid out.
                    recycler.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}

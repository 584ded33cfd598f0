/*
 * Shows VIP levels. A ViewPager of level banners drives two lists: a four-column grid of the
 * level's equities and a vertical list of its tasks. loadData fetches the levels with a GET
 * request, stores them in mList, attaches the banner adapter, and fills both lists and the
 * next-level name from the first entry. After that, each page selection refills both lists from
 * the level at that page index, so the page order must match the mList order.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.adapter.VipBannerAdapter;
import com.dranero.tuiju.ui.sub.adapter.VipTabAdapter;
import com.dranero.tuiju.ui.sub.adapter.VipTaskAdapter;
import com.dranero.tuiju.ui.sub.vo.VipVo;

import java.util.List;

public class VipActivity extends BaseActivity {
    private ImageView iv_back;
    private RecyclerView task_recycler;
    private RecyclerView tab_recycler;
    private TextView tv_nextLevelName;
    private ViewPager viewPager;
    /**
     * Shared by the network callback and the page listener; it is set before the banner adapter is
     * attached, so any page selection already has data to read.
     */
    private List<VipVo> mList;
    private VipTaskAdapter vipTaskAdapter;
    private VipTabAdapter vipTabAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        initView();
        loadData();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        task_recycler = findViewById(R.id.task_recycler);
        task_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapters are attached empty here and refilled through notifyData on each load or
        // page change, rather than being replaced.
        vipTaskAdapter = new VipTaskAdapter(this);
        task_recycler.setAdapter(vipTaskAdapter);
        tab_recycler = findViewById(R.id.tab_recycler);
        tab_recycler.setLayoutManager(new GridLayoutManager(this, 4));
        vipTabAdapter = new VipTabAdapter(this);
        tab_recycler.setAdapter(vipTabAdapter);
        tv_nextLevelName = findViewById(R.id.tv_nextLevelName);
        iv_back.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        // mList is null until the response arrives, but until then the pager has no adapter and so
        // no pages to select.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes mList directly, so swiping to page 2 shows the equities and
                // tasks of mList.get(2).
                vipTabAdapter.notifyData(mList.get(position).getEquities());
                vipTaskAdapter.notifyData(mList.get(position).getTasks());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadData() {
        RetrofitRequest.sendGetRequest("/my/vip", null, new Subscriber<List<VipVo>>() {
            @Override
            public void onResult(List<VipVo> list) {
                mList = list;
                viewPager.setAdapter(new VipBannerAdapter(VipActivity.this, mList));
                // Does for page 0 what onPageSelected does for other pages, since attaching an
                // adapter is not relied on to fire onPageSelected for the first page.
                vipTabAdapter.notifyData(mList.get(0).getEquities());
                vipTaskAdapter.notifyData(mList.get(0).getTasks());
                // The next-level name is set only here, from the first entry, and does not change
                // when the page changes.
                tv_nextLevelName.setText(mList.get(0).getNextName());
            }
        });
    }
}

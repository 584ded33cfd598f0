/*
 * Builds the home screen: a banner, a two-column tab grid and a ViewPager2 whose pages are
 * switched only by three custom tab views. loadData requests "/homepage/init" and keeps the
 * response in mHomeInit. It then feeds the slideshow and tap lists to the adapters and writes the
 * task flag, task image and mine-tab data into the UserConfig singleton. Finally it posts
 * TYPE_MINE_TAP so that child pages fetch their own lists back through getHomeInit(). A reload
 * runs on view creation, on pull-to-refresh and on a TYPE_LOGIN_BACK event.
 */
package com.dranero.tuiju.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.home.adapter.BannerAdapter;
import com.dranero.tuiju.ui.home.adapter.HomeItemAdapter;
import com.dranero.tuiju.ui.home.adapter.TabAdapter;
import com.dranero.tuiju.ui.home.recycler.GridSpacingItemDecoration;
import com.dranero.tuiju.ui.main.vo.HomeInitVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.point.PointUtils;
import com.dranero.tuiju.view.TabItemView;
import com.dranero.tuiju.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhpan.bannerview.BannerViewPager;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    private BannerViewPager bannerViewPager;
    private RecyclerView tabRecycler;
    private TabAdapter tabAdapter;
    private SmartRefreshLayout refreshLayout;
    private TitleBarView titleBarView;
    /**
     * Null until the first successful load; readers of getHomeInit() must handle that case.
     */
    private HomeInitVo mHomeInit;
    /**
     * The selected look of these three views is not tied to the pager, so each click handler sets
     * it by hand to match the page it opens.
     */
    private TabItemView tab_dy,tab_ks,tab_sph;
    private ViewPager2 viewPager;
    private int scrollPosition = 0;

    public HomeFragment() {
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run first because the response callback uses refreshLayout, bannerViewPager
        // and tabAdapter, which are only assigned there.
        init(view);
        loadData();
    }

    @Override
    public void onEvent(EventCenter event) {
        super.onEvent(event);
        // A TYPE_LOGIN_BACK event triggers a full reload of the home data.
        if (event.getEventType() == EventCenter.TYPE_LOGIN_BACK) {
            loadData();
        }
    }

    private void init(View v) {
        tab_dy=v.findViewById(R.id.tab_dy);
        tab_ks=v.findViewById(R.id.tab_ks);
        tab_sph=v.findViewById(R.id.tab_sph);
        viewPager=v.findViewById(R.id.viewPager);
        // Swiping is disabled so the page changes only through the tab clicks below; otherwise the
        // tab highlight could fall out of step with the visible page.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(new HomeItemAdapter(this));
        // Keeps the neighbouring pages attached instead of recreating them when the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);

        titleBarView = v.findViewById(R.id.titleBarView);
        titleBarView.showLogo();

        bannerViewPager = v.findViewById(R.id.banner);
        // The indicator colours are set before create() so the banner is built with them.
        bannerViewPager.setIndicatorSliderColor(Color.BLACK,Color.WHITE);
        bannerViewPager.registerLifecycleObserver(getLifecycle())
                .setAdapter(new BannerAdapter()).create();

        refreshLayout=v.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        tabRecycler=v.findViewById(R.id.tabRecycler);
        // Two columns; the 3 dp gap is converted to pixels for the current screen density before
        // it is given to the decoration.
        tabRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        int space = UIUtils.dp2px(getContext(), 3);
        tabRecycler.addItemDecoration(new GridSpacingItemDecoration(getContext(), space, false));
        tabAdapter = new TabAdapter(getActivity());
        tabRecycler.setAdapter(tabAdapter);

        // Each tab handler ignores a click on the page already shown, so a repeat tap sends no
        // duplicate analytics event. Otherwise it logs the tab label, moves the pager and leaves
        // exactly one tab selected.
        tab_dy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if(viewPager.getCurrentItem()!=0){
                    PointUtils.send(getContext(), "HomeTabClick","推广计划");
                    viewPager.setCurrentItem(0);
                    tab_dy.select();tab_ks.unSelect();tab_sph.unSelect();
                }
            }
        });

        tab_ks.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if(viewPager.getCurrentItem()!=1){
                    PointUtils.send(getContext(), "HomeTabClick","快手");
                    viewPager.setCurrentItem(1);
                    tab_dy.unSelect();tab_ks.select();tab_sph.unSelect();
                }
            }
        });

        tab_sph.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if(viewPager.getCurrentItem()!=2){
                    PointUtils.send(getContext(), "HomeTabClick","视频号");
                    viewPager.setCurrentItem(2);
                    tab_dy.unSelect();tab_ks.unSelect();tab_sph.select();
                }
            }
        });

    }

    /**
     * Each call replaces mHomeInit, so pull-to-refresh and a TYPE_LOGIN_BACK event both rebind the whole
     * screen.
     */
    private void loadData() {
        // Sends no query parameters; the Subscriber handles both the success and the failure
        // callback.
        RetrofitRequest.sendGetRequest("/homepage/init", null, new Subscriber<HomeInitVo>() {
            @Override
            public void onResult(HomeInitVo homeInitVo) {
                hideLoading();
                // Ends the pull-to-refresh animation on success; the failure path ends it too.
                refreshLayout.finishRefresh();
                // Stored before TYPE_MINE_TAP is posted, because child pages read it back through
                // getHomeInit() when they handle that event.
                mHomeInit = homeInitVo;
                bannerViewPager.refreshData(mHomeInit.getSlideshow());
                tabAdapter.refreshData(mHomeInit.getTap());
                
                // Only a value of exactly 1 shows the task icon; 0 or any other value hides it.
                UserConfig.getInstance().setShowTaskIcon(homeInitVo.getIsMonthTask()==1);
                UserConfig.getInstance().setTaskImg(homeInitVo.getInletImg());
                UserConfig.getInstance().setMineTab(mHomeInit.getMyTap());
                // let the child pages rebind with the new data
                EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_MINE_TAP));
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                // mHomeInit is not touched on failure, so the banner, the grid and the child pages
                // keep the last data that loaded successfully.
                super.onAfterFailure(code, msg);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Returns null until the first response arrives, and the latest response after that.
     */
    public HomeInitVo getHomeInit(){
        return mHomeInit;
    }
}

/*
 * Shows promotion earnings for one period: day and total figures in text views, plus a list of
 * short-play rows or an empty view. `status` holds the index of the period picked in the
 * six-column date selector, and every load sends it as the only GET parameter to "/wx/promotion".
 * Loads start when the view is created, on pull-to-refresh, on a TYPE_LOGIN_BACK event and when a
 * different period is picked. Each result is stored in mPromotion and copied into views by bindUI,
 * so initView must run before any response arrives.
 */
package com.dranero.tuiju.ui.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.ui.data.adapter.DataKsAdapter;
import com.dranero.tuiju.ui.data.adapter.DateSelectAdapter;
import com.dranero.tuiju.ui.data.vo.PromotionVo;
import com.dranero.tuiju.utils.event.EventCenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频号
 */
public class DataSphFragment extends BaseFragment {


    /**
     * The single fragment returned by getInstance: it is made on the first call and reused on each
     * later call.
     */
    private static DataSphFragment instance;

    public static DataSphFragment getInstance() {
        if (instance == null) {
            instance = new DataSphFragment();
        }
        return instance;
    }
    /**
     * This starts at 0, which is also the first selection in DateSelectAdapter, so the first load
     * matches the label shown as picked (今日).
     */
    private int status=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each id looked up in initView must exist in this layout, or that field stays null and
        // bindUI fails on it.
        return inflater.inflate(R.layout.frag_shouyi_ks, container, false);
    }

    /**
     * A TYPE_LOGIN_BACK event triggers a reload with the current status; any other type is only passed to the
     * base class.
     */
    @Override
    public void onEvent(EventCenter e) {
        super.onEvent(e);
        if (e.getEventType() == EventCenter.TYPE_LOGIN_BACK) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView comes first because the load callback writes into the views it finds.
        initView(view);
        loadData();
    }

    private TextView tv_day_title, tv_day_recharge, tv_day_refund, tv_day_order_c, tv_day_ad_c;
    private TextView tv_recharge, tv_refund, tv_order_c, tv_ad_c;
    private RecyclerView recycler, date_recycler;
    private LinearLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    private DataKsAdapter ksAdapter;

    private void initView(View view) {
        tv_day_title = view.findViewById(R.id.tv_day_title);
        tv_day_recharge = view.findViewById(R.id.tv_day_recharge);
        tv_day_refund = view.findViewById(R.id.tv_day_refund);
        tv_day_order_c = view.findViewById(R.id.tv_day_order_c);
        tv_day_ad_c = view.findViewById(R.id.tv_day_ad_c);
        tv_recharge = view.findViewById(R.id.tv_recharge);
        tv_refund = view.findViewById(R.id.tv_refund);
        tv_order_c = view.findViewById(R.id.tv_order_c);
        tv_ad_c = view.findViewById(R.id.tv_ad_c);
        emptyView = view.findViewById(R.id.emptyView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Media type 2 makes DataKsAdapter.bind show the 视频号 tag and its background; any value
        // other than 1 would do the same.
        ksAdapter = new DataKsAdapter(getContext(), R.layout.item_shouyi_ks, 2);
        recycler.setAdapter(ksAdapter);


        // A pull reloads with the current status; onResult calls finishRefresh to stop the header.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        date_recycler = view.findViewById(R.id.date_recycler);
        // Six columns match the six default labels, so they sit in one row.
        date_recycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        date_recycler.setAdapter(new DateSelectAdapter(getContext(), new OnSelectItem<Integer>() {
            @Override
            public void onSelect(Integer integer) {
                // Picking the period already loaded sends no request; the adapter also ignores
                // taps on its selected label.
                if (status != integer) {
                    status = integer;
                    loadData();
                }
            }
        }));
    }

    private PromotionVo mPromotion;

    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        RetrofitRequest.sendGetRequest("/wx/promotion", map, new Subscriber<PromotionVo>() {
            @Override
            public void onResult(PromotionVo result) {
                // finishRefresh is also called when the load did not come from a pull.
                refreshLayout.finishRefresh();
                mPromotion = result;
                bindUI();
            }
        });
    }

    /**
     * Copies the latest mPromotion into the views, passing each getter's value straight to
     * setText.
     */
    private void bindUI() {
        tv_day_title.setText(mPromotion.getTitle());
        tv_day_recharge.setText(mPromotion.getDayRecharge());
        tv_day_refund.setText(mPromotion.getDayRefundAccount());
        tv_day_order_c.setText(mPromotion.getDayOrderCommission());
        tv_day_ad_c.setText(mPromotion.getDayAdCommission());

        tv_recharge.setText(mPromotion.getRecharge());
        tv_refund.setText(mPromotion.getRefundAccount());
        tv_order_c.setText(mPromotion.getOrderCommission());
        tv_ad_c.setText(mPromotion.getAdCommission());

        // On a null or empty list the adapter is not refreshed, so it keeps the earlier rows while
        // hidden, and they show again on the next non-empty result.
        if (mPromotion.getShortPlays() == null || mPromotion.getShortPlays().size() <= 0) {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ksAdapter.refresh(mPromotion.getShortPlays());
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }

}

/*
 * Shows a promotion summary from the "/ks/promotion" endpoint: title, daily figures, total figures
 * and a short-play list, all from a single response. The only filter is the date selection held in
 * status. There is no paging: each load replaces every figure and the whole list. Pull refresh, a
 * date change and a login-back event all go through loadData, then onResult stores the response
 * and bindUI draws it.
 */
package com.dranero.tuiju.ui.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class DataKsFragment extends BaseFragment {

    /**
     * getInstance creates this once and returns the same object on every later call.
     */
    private static DataKsFragment instance;

    public static DataKsFragment getInstance() {
        if (instance == null) {
            instance = new DataKsFragment();
        }
        return instance;
    }

    private TextView tv_day_title, tv_day_recharge, tv_day_refund, tv_day_order_c, tv_day_ad_c;
    private TextView tv_recharge, tv_refund, tv_order_c, tv_ad_c;
    private RecyclerView recycler, date_recycler;
    private LinearLayout emptyView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Last response received; bindUI reads every value from it, so it is set before bindUI runs.
     */
    private PromotionVo mPromotion;
    private DataKsAdapter ksAdapter;

    private int status = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shouyi_ks, container, false);
    }

    @Override
    public void onEvent(EventCenter center) {
        super.onEvent(center);

        // Reloads with the date filter already chosen, since status is not reset here.
        if (center.getEventType() == EventCenter.TYPE_LOGIN_BACK) {
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        loadData();
    }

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

        // Built with type 1, so rows use the same adapter mode as the type 1 page in
        // DataDyFragment.
        ksAdapter = new DataKsAdapter(getActivity(), R.layout.item_shouyi_ks, 1);
        recycler.setAdapter(ksAdapter);
        // Pull refresh repeats the same request; finishRefresh is called in onResult.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadData();
        });

        date_recycler = view.findViewById(R.id.date_recycler);
        date_recycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        // Six-column date selector; picking the index that is already set sends no request.
        date_recycler.setAdapter(new DateSelectAdapter(getContext(), new OnSelectItem<Integer>() {
            @Override
            public void onSelect(Integer integer) {
                if (status != integer) {
                    status = integer;
                    loadData();
                }
            }
        }));
    }

    /**
     * One request returns both the figures and the list, filtered only by status.
     */
    private void loadData() {
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        RetrofitRequest.sendGetRequest("/ks/promotion", map, new Subscriber<PromotionVo>() {
            @Override
            public void onResult(PromotionVo promotion) {
                refreshLayout.finishRefresh();
                mPromotion = promotion;
                bindUI();
            }
        });
    }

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

        // The list comes from getShortPlays on the same response; null or empty shows the empty
        // view instead of the list.
        if (mPromotion.getShortPlays() != null && mPromotion.getShortPlays().size() > 0) {
            ksAdapter.refresh(mPromotion.getShortPlays());
            recycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows a promotion summary and a paged list of short-play order rows for the source chosen by the
 * "type" argument (0, 1 or anything else), with each type using its own URL prefix. loadInfo fills
 * four figure views from one request, and loadList fetches one page filtered by status,
 * orderStatus, settleStatus and searchKey. These filter fields and pageNum are shared by every
 * callback. Each filter change, search or refresh first sets pageNum to 1, so the response
 * replaces the list instead of being appended. A date change reloads both the summary and the
 * list; the order and settle filters and search reload only the list.
 */
package com.dranero.tuiju.ui.data;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseAdapter;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.base.PageResponse;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.ui.data.adapter.DataDyAdapter;
import com.dranero.tuiju.ui.data.adapter.DataKsAdapter;
import com.dranero.tuiju.ui.data.adapter.DateSelectAdapter;
import com.dranero.tuiju.ui.data.vo.PromotionVo;
import com.dranero.tuiju.ui.data.vo.ShortPlayVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataDyFragment extends BaseFragment {

    private AppCompatEditText edit_search;
    private TextView btn_search;
    private ImageView btn_clear;
    private RecyclerView date_recycler,order_title_recycler,order_state_recycler;
    private TextView tv_left_top,tv_right_top,tv_left_btm,tv_right_btm;
    private TextView title_left_top,title_right_top,title_left_btm,title_right_btm;
    private LinearLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;

    /**
     * Holds a DataKsAdapter for type above 0 and a DataDyAdapter for type 0; the rest of the code
     * only uses refresh and loadMore through BaseAdapter.
     */
    private BaseAdapter orderAdapter;

    /**
     * Filter values sent as query parameters: status goes to both requests, the other three only
     * to the list request, and searchKey only when non-empty.
     */
    private String searchKey = "";
    private int status = 0;
    private int orderStatus = 0;
    private int settleStatus = 0;

    private int type;//0:抖音 1:快手
    /**
     * One-based page index; each request asks for pageSize (5) rows.
     */
    private int pageNum = 1;
    private int pageSize = 5;

    /**
     * Stores type in the arguments so onViewCreated can read it back, with 0 as the default.
     */
    public static DataDyFragment newInstance(int type) {
        DataDyFragment fragment = new DataDyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_shouyi_dy, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before initView, because initView picks the adapter, labels and hint from it.
        type = getArguments().getInt("type", 0);

        initView(view);
        // Runs after initView, because the response callbacks use refreshLayout, recycler and the
        // text views.
        loadData();
    }

    @Override
    public void onEvent(EventCenter center) {
        super.onEvent(center);

        // A TYPE_LOGIN_BACK event reloads the summary and the list from page 1, so the list is replaced.
        if (center.getEventType() == EventCenter.TYPE_LOGIN_BACK) {
            pageNum = 1;
            loadData();
        }
    }

    private void initView(View view) {
        edit_search = view.findViewById(R.id.edit_search);
        btn_search = view.findViewById(R.id.btn_search);
        btn_clear = view.findViewById(R.id.btn_clear);

        tv_left_top = view.findViewById(R.id.tv_left_top);
        tv_right_top = view.findViewById(R.id.tv_right_top);
        tv_left_btm = view.findViewById(R.id.tv_left_btm);
        tv_right_btm = view.findViewById(R.id.tv_right_btm);

        title_left_top = view.findViewById(R.id.title_left_top);
        title_left_btm = view.findViewById(R.id.title_left_btm);
        title_right_top = view.findViewById(R.id.title_right_top);
        title_right_btm = view.findViewById(R.id.title_right_btm);

        emptyView = view.findViewById(R.id.emptyView);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Types 1 and 2 share the second row layout and replace three titles and the hint; type 0
        // keeps the layout's own labels.
        if (type > 0) {
            edit_search.setHint("输入短剧名称");

            title_left_btm.setText("订单补贴");
            title_right_top.setText("退款金额");
            title_right_btm.setText("广告补贴");

            orderAdapter = new DataKsAdapter(getContext(), R.layout.item_shouyi_ks, type);
        } else {
            orderAdapter = new DataDyAdapter(getContext(), R.layout.item_shouyi_order);
        }
        recycler.setAdapter(orderAdapter);
        // Re-enables load-more, which an earlier last-page response may have turned off, then
        // reloads the summary and page 1.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshLayout.setEnableLoadMore(true);
            pageNum = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; a failed request moves the index back, so the next
                // load-more asks for that page again.
                pageNum++;
                loadList();
            }
        });

        date_recycler = view.findViewById(R.id.date_recycler);
        // Six-column date selector; picking the index that is already set sends no request.
        date_recycler.setLayoutManager(new GridLayoutManager(getContext(), 6));
        date_recycler.setAdapter(new DateSelectAdapter(getContext(), new OnSelectItem<Integer>() {
            @Override
            public void onSelect(Integer integer) {
                if (status != integer) {
                    status = integer;
                    pageNum = 1;
                    // The date filter also changes the summary figures, so loadData reloads both
                    // requests.
                    loadData();
                }
            }
        }));

        order_title_recycler = view.findViewById(R.id.order_title_recycler);
        order_title_recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Order-type filter with three labels; the summary request does not send orderStatus, so
        // only the list reloads.
        order_title_recycler.setAdapter(new DateSelectAdapter(getContext(), new String[]{"全部订单", "支付订单", "广告订单"}, 1, new OnSelectItem<Integer>() {
            @Override
            public void onSelect(Integer integer) {
                if (orderStatus != integer) {
                    orderStatus = integer;
                    pageNum = 1;
                    loadList();
                }
            }
        }));

        order_state_recycler = view.findViewById(R.id.order_state_recycler);
        order_state_recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Settle-state filter shown as a horizontal row of four labels; as above, it reloads only
        // the list from page 1.
        order_state_recycler.setAdapter(new DateSelectAdapter(getContext(), new String[]{"全部订单", "未结算订单", "已结算订单", "退款订单"}, 2, new OnSelectItem<Integer>() {
            @Override
            public void onSelect(Integer integer) {
                if (settleStatus != integer) {
                    pageNum = 1;
                    settleStatus = integer;
                    loadList();
                }
            }
        }));

        // The keyboard search action runs even when the key is empty, which reloads the unfiltered
        // list; returning true consumes the action.
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch();
                return true;
            }
            return false;
        });

        btn_search.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The button does nothing on empty text; clearing goes through btn_clear instead.
                if (!TextUtils.isEmpty(searchKey)) {
                    onSearch();
                }
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps searchKey in step with every keystroke, but the list reloads only on a
                // search action; the clear button shows only while there is text.
                searchKey = s.toString();
                if (TextUtils.isEmpty(searchKey)) {
                    btn_clear.setVisibility(View.GONE);
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_clear.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // setText("") also fires onTextChanged, which empties searchKey and hides the
                // clear button; onSearch then reloads page 1 without the condition.
                edit_search.setText("");
                searchKey = "";

                onSearch();
            }
        });
    }

    /**
     * Sends the two requests one after the other without waiting, so their responses can arrive in
     * either order.
     */
    private void loadData() {
        loadInfo();
        loadList();
    }

    /**
     * Hides the keyboard and restarts from page 1 so the search result replaces the current rows.
     */
    private void onSearch() {
        UIUtils.hideInputSoft(getContext(), edit_search);
        pageNum = 1;
        loadList();
    }

    /**
     * Type 0 and 1 get their own prefixes and every other value uses the third; only the date
     * filter is sent.
     */
    private void loadInfo() {
        String url;
        if (type == 0) {
            url = "/my/promotion/data";
        } else if (type == 1) {
            url = "/ks/promotion/data";
        } else {
            url = "/wx/promotion/data";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        RetrofitRequest.sendGetRequest(url, map, new Subscriber<PromotionVo>() {
            @Override
            public void onResult(PromotionVo promotion) {
                bindUI(promotion);
            }
        });
    }

    /**
     * Builds the paged list request from all the current filters and pageNum; the search text is
     * sent under the key "condtion".
     */
    private void loadList() {
        String url;
        if (type == 0) {
            url = "/my/promotion/shortplay";
        } else if (type == 1) {
            url = "/ks/promotion/shortplay";
        } else {
            url = "/wx/promotion/shortplay";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("orderStatus", orderStatus);
        map.put("settleStatus", settleStatus);
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        if (!TextUtils.isEmpty(searchKey)) {
            map.put("condtion", searchKey);
        }
        RetrofitRequest.sendGetRequest(url, map, new Subscriber<PageResponse<ShortPlayVo>>() {
            @Override
            public void onResult(PageResponse<ShortPlayVo> data) {
                // Both finish calls are made because one response handler serves both a pull
                // refresh and a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A response with no next page turns load-more off until the next pull refresh
                // turns it back on.
                refreshLayout.setEnableLoadMore(data.isHasNextPage());
                List<ShortPlayVo> arr = data.getList();
                // Page 1 replaces the adapter rows; a null or empty first page hides the list and
                // shows the empty view instead.
                if (pageNum == 1) {
                    if (arr != null && arr.size() != 0) {
                        orderAdapter.refresh(arr);
                        recycler.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        recycler.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Later pages are appended to the rows already shown.
                    orderAdapter.loadMore(arr);
                }
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 is never decremented, so pageNum stays at 1 or more; for example, a
                // failed load-more for page 3 sets it back to 2.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * The top-right value matches the title set in initView: the refund amount for type above 0,
     * and the getDayDyCommission figure for type 0.
     */
    private void bindUI(PromotionVo mPromotion) {
        tv_left_top.setText(mPromotion.getDayRecharge());
        tv_left_btm.setText(mPromotion.getDayOrderCommission());
        tv_right_btm.setText(mPromotion.getDayAdCommission());
        if (type > 0) {
            tv_right_top.setText(mPromotion.getRefundAccount());
        } else {
            tv_right_top.setText(mPromotion.getDayDyCommission());
        }
    }
}

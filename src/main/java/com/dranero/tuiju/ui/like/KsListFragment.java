/*
 * Shows a three-column grid of short plays fetched page by page from /shortPlay/pager. A name
 * search and an app filter, picked in a bottom-sheet dialog built from /shortPlay/theater, narrow
 * the results. Shared fields drive each request: pageNum, searchKey, appId and the last page
 * reply. A search, a clear, a pull-down refresh, a filter pick or a login-back event sets pageNum
 * to 1 and replaces the list, while a pull-up load-more raises pageNum and appends. onViewCreated
 * runs initView before either request, because both replies touch the views that initView finds.
 */
package com.dranero.tuiju.ui.like;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.ui.home.recycler.GridSpacingItemDecoration;
import com.dranero.tuiju.ui.like.adapter.LikeAdapter;
import com.dranero.tuiju.ui.like.adapter.TheaterAdapter;
import com.dranero.tuiju.ui.like.vo.ShortPlayVo;
import com.dranero.tuiju.ui.like.vo.TheaterVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsListFragment extends BaseFragment {
    /*搜索框开始*/
    private RelativeLayout rl_theater;
    private AppCompatEditText edit_search;
    private TextView btn_search;
    private ImageView btn_clear;
    private TextView tv_theater;
    private ImageView iv_theater;
    /*搜索框结束*/
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LikeAdapter likeAdapter;
    /**
     * Pages are counted from 1. Each reply compares this field with the page number it asked for.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Holds the most recent page reply. Its hasNextPage flag decides whether a load-more asks for
     * another page.
     */
    private ShortPlayVo shortPlayVo;
    private String searchKey = "";
    private BottomSheetDialog theaterDialog;
    private List<TheaterVo> theaterList;
    /**
     * An empty string means no app filter. Only bindTheaterUI changes this field.
     */
    private String appId = "";
    /**
     * getInstance creates the fragment on its first call and returns that same object on every
     * later call.
     */
    private static KsListFragment instance;

    public static KsListFragment getInstance() {
        if (instance == null) {
            instance = new KsListFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_like, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadTheater();
        loadData();
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // A TYPE_LOGIN_BACK event starts over from page 1 with an empty search and an empty edit box. The
        // chosen app filter is left as it is.
        if (eventCenter.getEventType() == EventCenter.TYPE_LOGIN_BACK) {
            pageNum = 1;
            edit_search.setText("");
            searchKey = "";
            loadData();
        }
    }

    private void initView(View rootView) {
        rl_theater = rootView.findViewById(R.id.rl_theater);
        edit_search = rootView.findViewById(R.id.edit_search);
        btn_search = rootView.findViewById(R.id.btn_search);
        btn_clear = rootView.findViewById(R.id.btn_clear);
        tv_theater = rootView.findViewById(R.id.tv_theater);
        iv_theater = rootView.findViewById(R.id.iv_theater);
        // The keyboard search action always searches, even when the box is empty, while btn_search
        // ignores an empty box.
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
                // searchKey follows the box on every keystroke, but the list reloads only when a
                // search is started.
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
                // setText("") fires onTextChanged, which empties searchKey and hides this button.
                // The search then reloads page 1 with no name filter.
                edit_search.setText("");
                searchKey = "";
                onSearch();
            }
        });

        rl_theater.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // theaterDialog is created only after /shortPlay/theater replies, so a tap before
                // that reply does nothing.
                if (theaterDialog != null) {
                    theaterDialog.show();
                }
            }
        });

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Gives 10dp of grid spacing in pixels for the current screen density.
        int spacingInPixels = UIUtils.dp2px(getContext(), 10.0F);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), spacingInPixels, false));
        likeAdapter = new LikeAdapter(getContext());
        recyclerView.setAdapter(likeAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh keeps the current searchKey and appId and only starts over at page 1.
                pageNum = 1;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // shortPlayVo is set by the first successful load. A load-more before that only
                // ends the spinner.
                if (shortPlayVo != null && shortPlayVo.isHasNextPage()) {
                    pageNum++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Sends the page, a size of 15, the search name and the appId. An empty name or appId is still
     * sent, as an empty string.
     */
    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("name", searchKey);
        params.put("appId", appId);
        // Records which page this request is for, so a reply that arrives after pageNum has moved
        // on is ignored. For example, a load-more asks for page 3 and a refresh then sets pageNum
        // to 1; the page-3 reply sees 3 != 1 and returns.
        final int page = pageNum;
        RetrofitRequest.sendGetRequest("/shortPlay/pager", params, new Subscriber<ShortPlayVo>() {
            @Override
            public void onResult(ShortPlayVo t) {
                if (page != pageNum) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                shortPlayVo = t;
                // A page above 1 appends to the shown list; page 1 replaces it. A refresh, search
                // or filter change sets pageNum to 1 first, so a reply to an older page is dropped
                // above.
                if (pageNum > 1) {
                    likeAdapter.concatData(shortPlayVo.getList());
                } else {
                    likeAdapter.refreshData(shortPlayVo.getList());
                }

                // Pull-up loading stays on only while the server reports another page.
                if (shortPlayVo.isHasNextPage()) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                // Both spinners are stopped on failure too. pageNum has already gone up for a
                // failed load-more, so it goes back and the next attempt asks for that page again.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On page 1 the counter is left alone, so it never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Hides the keyboard and reloads from page 1 with the current searchKey and appId.
     */
    private void onSearch() {
        hideInputSoft();
        pageNum = 1;
        loadData();
    }

    private void loadTheater() {
        // No query parameters are sent. The reply's list is stored and used to build the dialog.
        RetrofitRequest.sendGetRequest("/shortPlay/theater", null, new Subscriber<List<TheaterVo>>() {
            @Override
            public void onResult(List<TheaterVo> t) {
                theaterList = t;
                initTheaterDialog();
            }
        });
    }

    private void initTheaterDialog() {
        theaterDialog = new BottomSheetDialog(getContext());
        theaterDialog.setContentView(R.layout.dialog_like_theater);
        TheaterVo allApplet = new TheaterVo();
        allApplet.setName("全部");
        allApplet.setAppId("");
        // Puts an "全部" entry with an empty appId at the top of the server list, which is changed
        // in place. The label shows the filter in use, "全部" unless one was picked before.
        theaterList.add(0, allApplet);
        TheaterVo shown = allApplet;
        // The last entry whose appId equals the current filter is shown. With an empty appId the
        // "全部" entry matches, unless a later server entry also has an empty appId.
        for (TheaterVo t : theaterList) {
            if (appId.equals(t.getAppId())) {
                shown = t;
            }
        }
        bindTheaterUI(shown);
        // The dialog finds the recycler only because setContentView has already run just above.
        RecyclerView theaterRecycler = theaterDialog.findViewById(R.id.theaterRecycler);
        theaterRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Picking an entry sets appId through bindTheaterUI, closes the sheet and reloads page 1.
        // The search text is kept.
        theaterRecycler.setAdapter(new TheaterAdapter(getContext(), theaterList, new OnSelectItem<TheaterVo>() {
            @Override
            public void onSelect(TheaterVo t) {
                bindTheaterUI(t);
                theaterDialog.dismiss();
                pageNum = 1;
                loadData();
            }
        }));
    }

    private void bindTheaterUI(TheaterVo t) {
        // A null or empty appId counts as no filter, and the local all_applet icon is shown in
        // place of a logo.
        if (TextUtils.isEmpty(t.getAppId())) {
            tv_theater.setText("全部");
            iv_theater.setImageResource(R.mipmap.all_applet);
            appId = "";
        } else {
            appId = t.getAppId();
            tv_theater.setText(t.getName());
            GlideLoadUtils.loadImage(getContext(), t.getLogo(), iv_theater);
        }
    }

    private void hideInputSoft() {
        // Hides the keyboard opened for the search box's window.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
    }
}

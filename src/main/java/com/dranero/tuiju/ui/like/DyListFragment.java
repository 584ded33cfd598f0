/*
 * Shows a searchable three-column grid of short plays from "/shortPlay/pager", loaded a page at a
 * time and filtered by name and by a theater picked in a bottom-sheet dialog. The shared fields
 * searchKey, appId and pageNum are read by loadData on every request. Search, clear,
 * pull-to-refresh, a theater pick and a login-back event all set pageNum to 1 before loading,
 * while load-more raises it by one. The theater list is fetched once when the view is created, and
 * the dialog is built only after that list arrives. Page 1 replaces the adapter's items and later
 * pages are appended to them.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.ui.home.recycler.GridSpacingItemDecoration;
import com.dranero.tuiju.ui.like.adapter.LikeAdapter;
import com.dranero.tuiju.ui.like.adapter.TheaterAdapter;
import com.dranero.tuiju.ui.like.vo.ShortPlayVo;
import com.dranero.tuiju.ui.like.vo.TheaterVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推广剧场列表
 */
public class DyListFragment extends BaseFragment {

    private RelativeLayout rl_theater;
    private AppCompatEditText edit_search;
    private TextView btn_search;
    private ImageView btn_clear;
    private TextView tv_theater;
    private ImageView iv_theater;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LikeAdapter likeAdapter;
    /**
     * The current page, counted from 1; replies are matched against it before they are used.
     */
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * The latest page reply; its hasNextPage flag decides whether load-more asks for another page.
     */
    private ShortPlayVo shortPlayVo;
    /**
     * Kept equal to the text field by the TextWatcher and sent to the server as "name".
     */
    private String searchKey = "";
    /**
     * Null until the theater list has loaded, so taps on the theater bar before then do nothing.
     */
    private BottomSheetDialog theaterDialog;
    private List<TheaterVo> theaterList;
    /**
     * An empty value means all theaters; only bindTheaterUI changes it.
     */
    private String appId = "";

    public static DyListFragment newInstance() {
        return new DyListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_like, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Both requests start together, so the first page is asked for with an empty appId, before
        // any theater is bound.
        loadTheater();
        loadData();
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // A TYPE_LOGIN_BACK event resets paging and the search key, and clears the text field to match.
        if (eventCenter.getEventType() == EventCenter.TYPE_LOGIN_BACK) {
            pageNum = 1;
            edit_search.setText("");
            searchKey = "";
            loadData();
        }
    }

    private void initView(View view) {
        rl_theater = view.findViewById(R.id.rl_theater);
        edit_search = view.findViewById(R.id.edit_search);
        btn_search = view.findViewById(R.id.btn_search);
        btn_clear = view.findViewById(R.id.btn_clear);
        tv_theater = view.findViewById(R.id.tv_theater);
        iv_theater = view.findViewById(R.id.iv_theater);

        // Unlike the search button, the keyboard search action also runs with an empty key, which
        // reloads the unfiltered list.
        edit_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                PointUtils.send(getContext(), "PromotionSearch", searchKey);
                //隐藏软键盘
                onSearch();
                return true;
            }
            return false;
        });

        btn_search.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (!TextUtils.isEmpty(searchKey)) {
                    PointUtils.send(getContext(), "PromotionSearch", searchKey);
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
                // The key follows every keystroke, but nothing loads until a search is run. A
                // later refresh or load-more therefore already uses edited text that was never
                // submitted.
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
                // setText fires onTextChanged, which also empties searchKey and hides this button;
                // onSearch then reloads page 1 without a name filter.
                edit_search.setText("");
                searchKey = "";
                onSearch();
            }
        });

        rl_theater.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (theaterDialog != null) {
                    theaterDialog.show();
                }
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns with 10dp gaps and no outer margin; the decoration reads the span count
        // from this manager.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int spacing = UIUtils.dp2px(getContext(), 10);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), spacing, false));
        likeAdapter = new LikeAdapter(getContext());
        recyclerView.setAdapter(likeAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and keeps the current search key and theater.
                pageNum = 1;
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // shortPlayVo is set only by a successful load, so a load-more before the first
                // result arrives only ends the spinner.
                if (shortPlayVo != null && shortPlayVo.isHasNextPage()) {
                    pageNum++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("name", searchKey);
        params.put("appId", appId);
        // The page number is captured now, so the reply can be checked against pageNum when it
        // arrives.
        final int page = pageNum;
        RetrofitRequest.sendGetRequest("/shortPlay/pager", params, new Subscriber<ShortPlayVo>() {
            @Override
            public void onResult(ShortPlayVo shortPlayVo) {
                // A reply to a page asked before a refresh or search reset the paging is dropped.
                if (page != pageNum) {
                    return;
                }
                // Both spinners are ended, because the reply does not carry whether a refresh or a
                // load-more asked for it.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                DyListFragment.this.shortPlayVo = shortPlayVo;
                // Any page after the first is appended; for example, page 2 adds its 15 items
                // after the first 15.
                if (pageNum > 1) {
                    likeAdapter.concatData(DyListFragment.this.shortPlayVo.getList());
                } else {
                    likeAdapter.refreshData(DyListFragment.this.shortPlayVo.getList());
                }
                // Load-more is turned off on the last page, so the footer stops offering more.
                if (DyListFragment.this.shortPlayVo.isHasNextPage()) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfterFailure(int code, String errorMsg) {
                super.onAfterFailure(code, errorMsg);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    private void onSearch() {
        hideInputSoft();
        pageNum = 1;
        loadData();
    }

    private void loadTheater() {
        // The theater list takes no parameters and is requested once for each created view.
        RetrofitRequest.sendGetRequest("/shortPlay/theater", null, new Subscriber<List<TheaterVo>>() {
            @Override
            public void onResult(List<TheaterVo> theaters) {
                theaterList = theaters;
                initTheaterDialog();
            }
        });
    }

    private void initTheaterDialog() {
        // A reply that arrives after the fragment is detached is dropped, so no dialog is built
        // without a context.
        if (getContext() == null) {
            return;
        }
        theaterDialog = new BottomSheetDialog(getContext());
        theaterDialog.setContentView(R.layout.dialog_like_theater);
        // An "all" entry with an empty appId is put at the front of the fetched list, and the bar
        // is set to it first.
        TheaterVo allVo = new TheaterVo();
        allVo.setName("全部");
        allVo.setAppId("");
        theaterList.add(0, allVo);
        bindTheaterUI(allVo);
        RecyclerView theaterRecycler = theaterDialog.findViewById(R.id.theaterRecycler);
        theaterRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        TheaterAdapter theaterAdapter = new TheaterAdapter(getContext(), theaterList, new OnSelectItem<TheaterVo>() {
            @Override
            public void onSelect(TheaterVo data) {
                bindTheaterUI(data);
                theaterDialog.dismiss();
                pageNum = 1;
                loadData();
            }
        });
        theaterRecycler.setAdapter(theaterAdapter);
    }

    private void bindTheaterUI(TheaterVo data) {
        // An empty appId shows the local "all" icon and clears the filter; any other value shows
        // the theater's name and its logo loaded through GlideLoadUtils.
        if (TextUtils.isEmpty(data.getAppId())) {
            tv_theater.setText("全部");
            iv_theater.setImageResource(R.mipmap.all_applet);
            appId = "";
        } else {
            appId = data.getAppId();
            tv_theater.setText(data.getName());
            GlideLoadUtils.loadImage(getContext(), data.getLogo(), iv_theater);
        }
    }

    /*
     * 隐藏软键盘
     */
    private void hideInputSoft() {
        // Closes the keyboard for the window that holds the search field, with no extra flags.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit_search.getWindowToken(), 0);
    }

}

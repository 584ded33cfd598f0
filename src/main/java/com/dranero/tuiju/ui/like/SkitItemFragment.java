/*
 * Shows one page of the short-drama list for a single mediaType passed in the arguments. Items
 * come a page at a time from "/wx/shortplay/pager" as a three-column grid, filtered by a theater
 * picked from "/wx/theater" for the same mediaType. The search key is not kept here; it is read
 * from the parent SkitListFragment on every request. The parent runs a search by calling
 * refresh(), and pull-to-refresh and theater picks also go through refresh(), which resets to page
 * 1. loadData does nothing until the view exists and while the fragment is not added.
 */
package com.dranero.tuiju.ui.like;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkitItemFragment extends BaseFragment {

    private RelativeLayout rl_theater;
    private TextView tv_theater;
    private ImageView iv_theater;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LikeAdapter likeAdapter;
    private int pageNum = 1;
    private int pageSize = 15;
    private ShortPlayVo shortPlayVo;
    private BottomSheetDialog theaterDialog;
    private List<TheaterVo> theaterList;
    private String appId = "";
    /**
     * Read from the arguments in initView and sent with both the theater request and the list
     * request.
     */
    private int mediaType;
    /**
     * Set in onAttach; stays null when there is no parent fragment, and searches then use an empty
     * key.
     */
    private SkitListFragment skitListFragment;


    /**
     * mediaType goes into the arguments Bundle, so it survives when the fragment is recreated.
     */
    public static SkitItemFragment newInstance(int mediaType) {
        SkitItemFragment skitItemFragment = new SkitItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mediaType", mediaType);
        skitItemFragment.setArguments(bundle);
        return skitItemFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_skit_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadTheater();
        loadData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment of any type other than SkitListFragment fails this cast.
        skitListFragment = (SkitListFragment) getParentFragment();
    }

    private void initView(View view) {
        // Arguments exist only when the fragment was built with newInstance; otherwise this line
        // fails.
        mediaType = getArguments().getInt("mediaType");
        rl_theater = view.findViewById(R.id.rl_theater);
        tv_theater = view.findViewById(R.id.tv_theater);
        iv_theater = view.findViewById(R.id.iv_theater);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int spacing = UIUtils.dp2px(getContext(), 10);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), spacing, false));
        likeAdapter = new LikeAdapter(getContext());
        recyclerView.setAdapter(likeAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // shortPlayVo is null until the first successful load; until then this only ends
                // the spinner.
                if (shortPlayVo != null && shortPlayVo.isHasNextPage()) {
                    pageNum++;
                    loadData();
                } else {
                    refreshLayout.finishLoadMore();
                }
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
    }

    private void loadTheater() {
        Map<String, Object> params = new HashMap<>();
        params.put("mediaType", mediaType);
        // The theater list is scoped to this page's mediaType, so each page fetches its own list.
        RetrofitRequest.sendGetRequest("/wx/theater", params, new Subscriber<List<TheaterVo>>() {
            @Override
            public void onResult(List<TheaterVo> theaters) {
                theaterList = theaters;
                initTheaterDialog();
            }
        });
    }

    private void initTheaterDialog() {
        // A late response after detach is skipped, so the dialog is not built with a null context.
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
                // A new theater takes effect through refresh(), so the list restarts from page 1
                // with the new appId.
                refresh();
            }
        });
        theaterRecycler.setAdapter(theaterAdapter);
    }

    private void bindTheaterUI(TheaterVo data) {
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

    /**
     * The parent's current search text is read at request time, so a refresh always uses whatever
     * the parent holds right then.
     */
    private String getSearchKey() {
        String searchKey = "";
        if (skitListFragment != null) {
            searchKey = skitListFragment.getSearchKey();
        }
        return searchKey;
    }

    /**
     * Entry point for the parent; resets to page 1 and reloads with the current key and theater.
     */
    public void refresh() {
        pageNum = 1;
        loadData();
    }

    private void loadData() {
        // refreshLayout is set only in initView, so a call from the parent before the view is
        // created is ignored.
        if (refreshLayout == null) {
            return;
        }

        // A page that is not attached to its host sends no request.
        if (!isAdded()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("name", getSearchKey());
        params.put("appId", appId);
        params.put("mediaType", mediaType);
        RetrofitRequest.sendGetRequest("/wx/shortplay/pager", params, new Subscriber<ShortPlayVo>() {
            @Override
            public void onResult(ShortPlayVo shortPlayVo) {
                SkitItemFragment.this.shortPlayVo = shortPlayVo;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Any page after the first is appended to the adapter's items; page 1 replaces
                // them.
                if (pageNum > 1) {
                    likeAdapter.concatData(SkitItemFragment.this.shortPlayVo.getList());
                } else {
                    likeAdapter.refreshData(SkitItemFragment.this.shortPlayVo.getList());
                }
                // Load-more is turned off on the last page, so the footer stops offering more.
                if (SkitItemFragment.this.shortPlayVo.isHasNextPage()) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            }

            @Override
            public void onAfterFailure(int code, String errorMsg) {
                super.onAfterFailure(code, errorMsg);
                // The null check lets a failure be handled even if the view was never built.
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                // A failed load-more gives its page back, so the next one asks for it again.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

}

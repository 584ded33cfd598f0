/*
 * Shows a paged list of items from /my/knowledge/college in a pull-to-refresh RecyclerView.
 * initView wires the views and adapter before the first page is requested, because the request
 * callback uses both. pageNum, pageSize and hasNextPage are shared by the refresh listener, the
 * load-more listener and the request callback. Refresh resets to page 1 and load-more advances the
 * page. The response replaces the adapter's list on page 1 and appends to it on later pages.
 */
package com.dranero.tuiju.ui.college;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.ui.college.adapter.CollegeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class CollegeFragment extends BaseFragment {

    SmartRefreshLayout refreshLayout;
    RecyclerView recycler;

    public static CollegeFragment newInstance() {
        return new CollegeFragment();
    }

    /**
     * Mirrors the server's hasNextPage from the latest response and decides whether load-more
     * stays enabled.
     */
    boolean hasNextPage = true;
    int pageNum = 1;
    int pageSize = 15;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_college, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        loadData();
    }

    CollegeAdapter collegeAdapter;

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        collegeAdapter = new CollegeAdapter(getContext());
        recycler.setAdapter(collegeAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                pageNum = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; a failed request rolls it back.
                pageNum++;
                loadData();
            }
        });
    }

    private void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        RetrofitRequest.sendGetRequest("/my/knowledge/college", params, new Subscriber<CollegeInfo>() {
            @Override
            public void onResult(CollegeInfo data) {
                // Both indicators are stopped because the callback cannot tell whether refresh or
                // load-more started the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                hasNextPage = data.hasNextPage;
                // Load-more is turned off once the server reports no further page, so the listener
                // stops firing past the end.
                refreshLayout.setEnableLoadMore(hasNextPage);
                if(pageNum == 1){
                    collegeAdapter.refreshData(data.getList());
                }
                else{
                    collegeAdapter.loadMore(data.getList());
                }
            }

            @Override
            public void onAfterFailure(int code, String message) {
                super.onAfterFailure(code, message);

                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // For example, if load-more fails while requesting page 3, pageNum goes back to 2
                // and the next pull asks for page 3 again. A failed page-1 request stays at page
                // 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

}

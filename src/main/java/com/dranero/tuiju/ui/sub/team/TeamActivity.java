/*
 * Shows the team screen: member counts at the top and a paged member list that can be searched and
 * sorted. loadData sends two separate requests, one for the counts and one for the current page.
 * Refresh, load more, search, clear and sort all share pageNum, hasNextPage, condtion and sort. A
 * new query sets pageNum back to 1, so its result replaces the list instead of being appended. The
 * search text is copied into condtion on every keystroke, and search runs only when it is
 * non-empty.
 */
package com.dranero.tuiju.ui.sub.team;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.vo.TeamGroupVo;
import com.dranero.tuiju.ui.sub.vo.TeamVo;
import com.dranero.tuiju.utils.JumpUtils;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.view.TitleBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 团队
 */
public class TeamActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;

    private RecyclerView recycler;
    private SmartRefreshLayout refreshLayout;

    private TextView tv_sort_0;
    private TextView tv_sort_1;
    private TextView tv_sort_2;
    private TextView tv_sort_3;

    private ImageView iv_edit_clear;
    private AppCompatEditText edit_search;
    private TextView btn_search;

    private TextView tv_groupNum;// 组员数量
    private TextView tv_directNum;// 直属数量
    private TextView tv_indirectNum;// 间接数量
    private TextView tv_monthNum;// 本月数量
    private TextView tv_dayNum;// 今日数量

    private TextView btn_invite;

    private TeamAdapter teamAdapter;

    /**
     * Pages are numbered from 1, and loadList uses this value to decide whether to replace or
     * append rows.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set from each page response; load more asks for the next page only while it is true.
     */
    private boolean hasNextPage = true;

    // 查询
    private String condtion = "";
    // 排序：0-3 对应 tv_sort_0 至 tv_sort_3
    private int sort = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team);
        initView();
        loadData();
    }

    private void initView() {
        tv_sort_0 = findViewById(R.id.tv_sort_0);
        tv_sort_1 = findViewById(R.id.tv_sort_1);
        tv_sort_2 = findViewById(R.id.tv_sort_2);
        tv_sort_3 = findViewById(R.id.tv_sort_3);
        tv_sort_0.setOnClickListener(this);
        tv_sort_1.setOnClickListener(this);
        tv_sort_2.setOnClickListener(this);
        tv_sort_3.setOnClickListener(this);

        iv_edit_clear = findViewById(R.id.iv_edit_clear);
        iv_edit_clear.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // condtion is cleared first; setText("") then fires the TextWatcher, which also
                // hides the clear icon. The list reloads from page 1 with no filter.
                condtion = "";
                edit_search.setText("");
                resetParams();
                loadList();
            }
        });
        edit_search = findViewById(R.id.edit_search);
        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                UIUtils.hideInputSoft(TeamActivity.this, edit_search);
                // An empty search does nothing, so the clear button is the way to get the
                // unfiltered list back.
                if (!TextUtils.isEmpty(condtion)) {
                    resetParams();
                    loadList();
                }
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        tv_groupNum = findViewById(R.id.tv_groupNum);
        tv_directNum = findViewById(R.id.tv_directNum);
        tv_indirectNum = findViewById(R.id.tv_indirectNum);
        tv_monthNum = findViewById(R.id.tv_monthNum);
        tv_dayNum = findViewById(R.id.tv_dayNum);

        btn_invite = findViewById(R.id.btn_invite);
        btn_invite.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                JumpUtils.jump(TeamActivity.this, "/subcontract/pages/invite/invite");
            }
        });

        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        teamAdapter = new TeamAdapter(this);
        recycler.setAdapter(teamAdapter);

        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

        // Load more starts enabled, and each page response then turns it on or off from
        // hasNextPage.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull to refresh reloads both the counts and the first page.
                resetParams();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasNextPage) {
                    // pageNum moves forward before the request; if that page fails, loadList steps
                    // it back.
                    pageNum++;
                    loadList();
                }
            }
        });

        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action behaves like the search button. Returning true
                // consumes it, while any other action is passed on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UIUtils.hideInputSoft(TeamActivity.this, edit_search);
                    if (!TextUtils.isEmpty(condtion)) {
                        resetParams();
                        loadList();
                    }
                    return true;
                }
                return false;
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeping condtion in step with the text means search always sends the latest
                // input, and the clear icon shows only while there is text.
                condtion = s.toString();
                if (TextUtils.isEmpty(condtion)) {
                    iv_edit_clear.setVisibility(View.GONE);
                } else {
                    iv_edit_clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void resetParams() {
        pageNum = 1;
        // Load more is turned on again until the next response says whether more pages exist.
        refreshLayout.setEnableLoadMore(true);
    }

    protected void loadData() {
        // The two requests are independent, and either one may finish first.
        loadTeam();
        loadList();
    }

    /**
     * 加载团队人数统计
     */
    private void loadTeam() {
        RetrofitRequest.sendGetRequest("/group/mygroup/in", null, new Subscriber<TeamVo>() {
            @Override
            public void onResult(TeamVo res) {
                // Joining with "" makes a String, so the text overload of setText is used and the
                // number is not treated as a resource id.
                tv_dayNum.setText(res.getDayNum() + "");
                tv_directNum.setText(res.getDirectNum() + "");
                tv_groupNum.setText(res.getNum() + "");
                tv_monthNum.setText(res.getMonthNum() + "");
                tv_indirectNum.setText(res.getIndirectNum() + "");
            }
        });
    }

    /**
     * 分页查询数据
     */
    protected void loadList() {
        // For example, the second page with default sort and no search sends pageNum 2, pageSize
        // 10, condtion "" and sort 0.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("condtion", condtion);
        params.put("sort", sort);
        RetrofitRequest.sendGetRequest("/group/mygroup/pager", params, new Subscriber<TeamGroupVo>() {
            @Override
            public void onResult(TeamGroupVo res) {
                hasNextPage = res.isHasNextPage();
                // The footer's load more is enabled only when the server reports another page.
                refreshLayout.setEnableLoadMore(hasNextPage);
                // One callback serves both refresh and load more, so it ends both animations.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Page 1 replaces the rows; for example, pageNum 3 appends to the 20 rows already
                // shown.
                if (pageNum == 1) {
                    teamAdapter.refreshData(res.getList());
                } else {
                    teamAdapter.loadMore(res.getList());
                }
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed later page is asked for again by the next load-more.
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        });
    }

    private void changeSort(int sort) {
        // Tapping the sort that is already active sends no request.
        if (this.sort == sort) {
            return;
        }
        this.sort = sort;
        // Only pageNum is reset here; load more stays as the last response left it until the new
        // response sets it.
        pageNum = 1;
        loadList();
    }

    @Override
    public void onClick(View v) {
        // The tapped sort label turns black and the other three turn c_6; the colours change even
        // when the sort itself does not.
        if (v.getId() == R.id.tv_sort_0) {
            tv_sort_0.setTextColor(getResources().getColor(R.color.black));
            tv_sort_1.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_2.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_3.setTextColor(getResources().getColor(R.color.c_6));
            changeSort(0);
        } else if (v.getId() == R.id.tv_sort_1) {
            tv_sort_0.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_1.setTextColor(getResources().getColor(R.color.black));
            tv_sort_2.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_3.setTextColor(getResources().getColor(R.color.c_6));
            changeSort(1);
        } else if (v.getId() == R.id.tv_sort_2) {
            tv_sort_0.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_1.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_2.setTextColor(getResources().getColor(R.color.black));
            tv_sort_3.setTextColor(getResources().getColor(R.color.c_6));
            changeSort(2);
        } else if (v.getId() == R.id.tv_sort_3) {
            tv_sort_0.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_1.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_2.setTextColor(getResources().getColor(R.color.c_6));
            tv_sort_3.setTextColor(getResources().getColor(R.color.black));
            changeSort(3);
        }
    }
}

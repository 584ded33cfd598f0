/*
 * Shows the monthly activity screen with three task lists (recharge, invite and video). Each list
 * has its own TaskAdapter; all three share one row layout and differ only by a type flag. onCreate
 * wires the views, then loadData fetches a TaskVo, loads the header image and replaces each
 * adapter's rows. When a claimable row's button is tapped, the adapter calls back onSelect, which
 * posts a claim for that item, logs an event, reloads the whole screen and shows a toast. The rule
 * button and the three tip buttons open a TaskTipDialog with a fixed title and a string resource.
 */
package com.dranero.tuiju.ui.sub.task;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;
import com.dranero.tuiju.view.TitleBarView;

/**
 * 活动任务列表
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener, OnSelectItem<TaskItem> {

    private ImageView iv_top;
    private TextView btn_rule;// 活动规则
    private ImageView btn_recharge_tip;
    private ImageView btn_invite_tip;
    private ImageView btn_video_tip;

    private RecyclerView recycler_recharge;
    private RecyclerView recycler_invite;
    private RecyclerView recycler_video;

    private TaskAdapter rechargeAdapter;
    private TaskAdapter inviteAdapter;
    private TaskAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        initView();
        loadData();
    }

    private void initView() {
        TitleBarView titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        btn_rule = findViewById(R.id.btn_rule);
        iv_top = findViewById(R.id.iv_top);
        btn_recharge_tip = findViewById(R.id.btn_recharge_tip);
        btn_invite_tip = findViewById(R.id.btn_invite_tip);
        btn_video_tip = findViewById(R.id.btn_video_tip);
        btn_recharge_tip.setOnClickListener(this);
        btn_invite_tip.setOnClickListener(this);
        btn_video_tip.setOnClickListener(this);
        recycler_recharge = findViewById(R.id.recycler_recharge);
        recycler_invite = findViewById(R.id.recycler_invite);
        recycler_video = findViewById(R.id.recycler_video);
        recycler_recharge.setLayoutManager(new LinearLayoutManager(this));
        recycler_invite.setLayoutManager(new LinearLayoutManager(this));
        recycler_video.setLayoutManager(new LinearLayoutManager(this));
        // The third argument picks the progress text format in TaskAdapter: 0 shows fen converted
        // to yuan, 1 shows a count of people and 2 shows a plain count.
        rechargeAdapter = new TaskAdapter(this, R.layout.item_task, 0, this);
        inviteAdapter = new TaskAdapter(this, R.layout.item_task, 1, this);
        videoAdapter = new TaskAdapter(this, R.layout.item_task, 2, this);
        recycler_recharge.setAdapter(rechargeAdapter);
        recycler_invite.setAdapter(inviteAdapter);
        recycler_video.setAdapter(videoAdapter);

        btn_rule.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                new TaskTipDialog(TaskActivity.this, "活动规则", R.string.task_rule).show();
            }
        });
    }

    private void loadData() {
        showLoading();
        // The same request runs on first open and after every successful claim, so each call
        // replaces all three lists with the latest statuses.
        RetrofitRequest.sendGetRequest("/activity/month", null, new Subscriber<TaskVo>() {
            @Override
            public void onResult(TaskVo res) {
                hideLoading();
                // A null result clears the loading indicator and leaves the image and lists
                // exactly as they were.
                if (null == res) {
                    return;
                }
                GlideLoadUtils.loadImage(TaskActivity.this, res.getActivityImg(), iv_top);
                // TaskVo.recharge, inviteFriend and continuousDay feed the recharge, invite and
                // video adapters in that order.
                rechargeAdapter.refresh(res.getRecharge());
                inviteAdapter.refresh(res.getInviteFriend());
                videoAdapter.refresh(res.getContinuousDay());
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                super.onAfterFailure(code, msg);
                hideLoading();
            }
        });
    }

    /**
     * Only the three tip buttons are registered with this listener, so a click is told apart by
     * view id alone.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_recharge_tip) {
            new TaskTipDialog(this, "充值金额任务", R.string.task_recharge).show();
        } else if (v.getId() == R.id.btn_invite_tip) {
            new TaskTipDialog(this, "邀请人数任务", R.string.task_invite).show();
        } else if (v.getId() == R.id.btn_video_tip) {
            new TaskTipDialog(this, "发视频任务", R.string.task_video).show();
        }
    }

    @Override
    public void onSelect(TaskItem taskItem) {
        showLoading();
        // The item id goes in the query string and the body is null; for example, id 7 posts to
        // /activity/month?id=7.
        RetrofitRequest.sendPostRequest(String.format("/activity/month?id=%s", taskItem.getId()), null, new Subscriber<Object>() {
            @Override
            public void onResult(Object res) {
                PointUtils.send(TaskActivity.this, "TaskReward", taskItem.getContent());
                // The reload brings back the new status, for example 1 changing to 2, so the row
                // stops being claimable. The loadData callbacks also clear the loading indicator
                // shown when onSelect started.
                loadData();
                ToastUtils.show("领取成功");
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                // On failure only the indicator is cleared, so the lists keep their current state
                // and the row can be tapped again.
                super.onAfterFailure(code, msg);
                hideLoading();
            }
        });
    }
}

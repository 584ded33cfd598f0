/*
 * Shows monthly tasks in three sections (recharge, invite, video), all fetched from one endpoint,
 * and lets the user claim rewards. The recharge and video sections each have a current/last month
 * toggle. The isRechargeLast and isVideoLast flags record which month each toggle shows, and a
 * claim sends the matching flag as isLast. All three adapters report taps back through onSelect. A
 * successful claim reloads everything, which rebinds every section and resets both toggles to the
 * current month.
 */
package com.dranero.tuiju.ui.sub.newTask;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSelectItem;
import com.dranero.tuiju.ui.sub.task.TaskTipDialog;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.point.PointUtils;

public class NewTaskActivity extends BaseActivity implements View.OnClickListener, OnSelectItem<NewTaskItemVo> {


    private RecyclerView recycler_charge;
    private RecyclerView recycler_invite;
    private RecyclerView recycler_video;
    private TextView btn_rule;

    /**
     * The latest response. It stays null until the first load succeeds, and all bind methods read
     * from it.
     */
    private NewTaskVo newTaskVo;
    private NewTaskAdapter chargeAdapter;
    private NewTaskAdapter inviteAdapter;
    private NewTaskAdapter videoAdapter;
    private ImageView btn_recharge_tip;
    private ImageView btn_invite_tip;
    private ImageView btn_video_tip;

    private TextView btn_month_video_now;
    private TextView btn_month_video_last;
    private TextView btn_month_recharge_now;
    private TextView btn_month_recharge_last;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_task);
        initView();
        loadData();

    }


    private void initView() {
        recycler_charge = findViewById(R.id.recycler_charge);
        recycler_invite = findViewById(R.id.recycler_invite);
        recycler_video = findViewById(R.id.recycler_video);

        recycler_charge.setLayoutManager(new LinearLayoutManager(this));
        recycler_invite.setLayoutManager(new LinearLayoutManager(this));
        recycler_video.setLayoutManager(new LinearLayoutManager(this));

        // Each adapter gets its section type and this activity as its OnSelectItem listener, so
        // taps from all three sections arrive in onSelect.
        chargeAdapter = new NewTaskAdapter(this, NewTaskType.RECHARGE, this);
        inviteAdapter = new NewTaskAdapter(this, NewTaskType.INVITE, this);
        videoAdapter = new NewTaskAdapter(this, NewTaskType.VIDEO, this);

        recycler_charge.setAdapter(chargeAdapter);
        recycler_invite.setAdapter(inviteAdapter);
        recycler_video.setAdapter(videoAdapter);

        btn_month_video_now = findViewById(R.id.btn_month_video_now);
        btn_month_video_last = findViewById(R.id.btn_month_video_last);
        btn_month_recharge_last = findViewById(R.id.btn_month_recharge_last);
        btn_month_recharge_now = findViewById(R.id.btn_month_recharge_now);

        btn_rule = findViewById(R.id.btn_rule);
        btn_recharge_tip = findViewById(R.id.btn_recharge_tip);
        btn_invite_tip = findViewById(R.id.btn_invite_tip);
        btn_video_tip = findViewById(R.id.btn_video_tip);

        btn_recharge_tip.setOnClickListener(this);
        btn_invite_tip.setOnClickListener(this);
        btn_video_tip.setOnClickListener(this);
        btn_rule.setOnClickListener(this);
        btn_month_video_now.setOnClickListener(this);
        btn_month_video_last.setOnClickListener(this);
        btn_month_recharge_last.setOnClickListener(this);
        btn_month_recharge_now.setOnClickListener(this);


    }

    private void loadData() {
        // Runs on create and again after each successful claim. Each result replaces newTaskVo and
        // rebinds all sections.
        RetrofitRequest.sendGetRequest("/activity/month", null, new Subscriber<NewTaskVo>() {
            @Override
            public void onResult(NewTaskVo vo) {
                newTaskVo = vo;
                bindData();
            }
        });
    }


    //bind data;
    private void bindData() {
        // Invite has no month toggle, so it is refreshed directly. Recharge and video go through
        // their "now" binders, which also reset their flags and tab styles.
        chargeAdapter.refresh(newTaskVo.getRecharge());
        inviteAdapter.refresh(newTaskVo.getInviteFriend());
        bindVideoNow();
        bindRechargeNow();
    }


    /**
     * True while the video list shows getLastContinuousDay data. Only bindVideoNow and
     * bindVideoLast set it, so the flag, the list and the tab styling always change together.
     */
    private boolean isVideoLast = false;

    private void bindVideoNow() {
        isVideoLast = false;
        // The selected month tab gets bold 14sp text and the other gets plain 12sp text; the other
        // three binders follow the same pattern.
        btn_month_video_now.getPaint().setFakeBoldText(true);
        btn_month_video_last.getPaint().setFakeBoldText(false);
        videoAdapter.refresh(newTaskVo.getContinuousDay());

        btn_month_video_now.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btn_month_video_last.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    private void bindVideoLast() {
        isVideoLast = true;
        btn_month_video_last.getPaint().setFakeBoldText(true);
        btn_month_video_now.getPaint().setFakeBoldText(false);
        videoAdapter.refresh(newTaskVo.getLastContinuousDay());

        btn_month_video_now.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        btn_month_video_last.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    /**
     * Plays the same role as isVideoLast for the recharge section, choosing between getRecharge
     * and getLastRecharge.
     */
    private boolean isRechargeLast = false;

    private void bindRechargeNow() {
        isRechargeLast = false;
        btn_month_recharge_now.getPaint().setFakeBoldText(true);
        btn_month_recharge_last.getPaint().setFakeBoldText(false);
        chargeAdapter.refresh(newTaskVo.getRecharge());

        btn_month_recharge_now.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        btn_month_recharge_last.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    private void bindRechargeLast() {
        isRechargeLast = true;
        btn_month_recharge_last.getPaint().setFakeBoldText(true);
        btn_month_recharge_now.getPaint().setFakeBoldText(false);
        chargeAdapter.refresh(newTaskVo.getLastRecharge());

        btn_month_recharge_now.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        btn_month_recharge_last.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }


    @Override
    public void onClick(View view) {
        // The three tip buttons and the rule button each open a TaskTipDialog with a fixed title
        // and a string resource as its body.
        if (view.getId() == R.id.btn_recharge_tip) {
            new TaskTipDialog(this, "充值金额任务", R.string.task_recharge).show();

        } else if (view.getId() == R.id.btn_invite_tip) {
            new TaskTipDialog(this, "邀请人数任务", R.string.task_invite).show();

        } else if (view.getId() == R.id.btn_video_tip) {
            new TaskTipDialog(this, "发视频任务", R.string.task_video).show();

        } else if (view.getId() == R.id.btn_rule) {
            new TaskTipDialog(this, "活动规则", R.string.task_rule).show();

        } else if (view.getId() == R.id.btn_month_video_now) {
            // Tapping the month already shown, or last month before the first load, returns early.
            // For example, with isVideoLast false, tapping "now" does nothing and tapping "last"
            // switches the list.
            if (!isVideoLast) return;
            bindVideoNow();

        } else if (view.getId() == R.id.btn_month_video_last) {
            if (isVideoLast || newTaskVo == null) return;
            bindVideoLast();
        } else if (view.getId() == R.id.btn_month_recharge_now) {
            if (!isRechargeLast) return;
            bindRechargeNow();
        } else if (view.getId() == R.id.btn_month_recharge_last) {
            if (isRechargeLast || newTaskVo == null) return;
            bindRechargeLast();
        }

    }


    @Override
    public void onSelect(NewTaskItemVo vo) {
        // Only items with status 1 can be claimed. Any other status ignores the tap before loading
        // is shown.
        if (vo.getStatus() != 1) return;
        showLoading();
        boolean isLast;
        // Type 1 items use the recharge toggle; every other type uses isVideoLast.
        if (vo.getType() == 1) {
            isLast = isRechargeLast;
        } else {
            isLast = isVideoLast;
        }
        // Example: id 7 with the recharge section showing last month gives
        // /activity/month?id=7&isLast=1.
        String requestUrl = String.format("/activity/month?id=%s&isLast=%s", vo.getId(), isLast ? "1" : "0");
        RetrofitRequest.sendPostRequest(requestUrl, null, new Subscriber<Object>() {
            @Override
            public void onResult(Object o) {
                // Loading is hidden in both the success and the failure callbacks.
                hideLoading();
                PointUtils.send(NewTaskActivity.this, "TaskReward", vo.getContent());
                // The reload fetches updated statuses. Because bindData calls the "now" binders,
                // both toggles return to the current month, even after a claim made for last
                // month.
                loadData();
                ToastUtils.show("领取成功");
            }

            @Override
            public void onAfterFailure(int code, String message) {
                super.onAfterFailure(code, message);
                hideLoading();
            }
        });
    }
}

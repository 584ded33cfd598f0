/*
 * Shows the signed-in user's profile page: avatar, name, invite code, level, a WeChat binding
 * prompt, earnings figures, team counts, a four-column grid of feature tiles and an optional task
 * entry. onViewCreated finds the views, wires the click handlers and fills the profile fields from
 * the user info cached in UserConfig, skipping them while that info is null. Each onResume fetches
 * account and team data through two independent GET requests and refreshes notifications. Events
 * from the event center re-bind the profile, reload the data, or refresh the tile grid and task
 * entry, and the info icons show explanatory toasts through the shared onClick handler.
 */
package com.dranero.tuiju.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.base.BaseFragment;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.state.WeChatHelper;
import com.dranero.tuiju.ui.mine.adapter.TabAdapter;
import com.dranero.tuiju.ui.mine.vo.AccountVo;
import com.dranero.tuiju.ui.sub.CashActivity;
import com.dranero.tuiju.ui.sub.CashLogActivity;
import com.dranero.tuiju.ui.sub.SettingActivity;
import com.dranero.tuiju.ui.sub.newTask.NewTaskActivity;
import com.dranero.tuiju.ui.sub.notify.NotifyHelper;
import com.dranero.tuiju.ui.sub.vo.TeamVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Takes no arguments, because all content comes from UserConfig and from network requests made
     * after the view exists.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    private ImageView iv_avatar;
    private TextView tv_username;
    private TextView tv_inviteCode;
    private TextView tv_team_count;
    private TextView tv_invite_count;
    private LinearLayout ll_cash;
    private TextView tv_balance;
    private TextView tv_dayAmount;
    private TextView tv_ownAmount;
    private RecyclerView tabRecycler;
    private TextView tv_unsettledAmount;
    private TextView tv_withdrawalAmount;
    private RelativeLayout rl_wx_bottom;
    private TextView btn_bindWx;

    private ImageView iv_level_icon;
    private TextView tv_level;


    private TabAdapter tabAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return LayoutInflater.from(getContext()).inflate(R.layout.frag_mine,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }

    private LinearLayout ll_inviteCode;

    /**
     * Info icons whose clicks go to onClick, where each one shows its own explanatory toast.
     */
    private ImageView tv_tip_1;
    private ImageView tv_tip_2;
    private ImageView tv_tip_3;
    private ImageView tv_tip_4;
    private ImageView tv_tip_5;
    private ImageView btn_setting;
    private ImageView btn_task;

    private RelativeLayout btn_cash_log;

    private void initView(View view) {
        rl_wx_bottom = view.findViewById(R.id.rl_wx_bottom);
        btn_bindWx = view.findViewById(R.id.btn_bindWx);
        tv_level = view.findViewById(R.id.tv_level);
        iv_level_icon = view.findViewById(R.id.iv_level_icon);

        ll_inviteCode = view.findViewById(R.id.ll_inviteCode);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        btn_setting = view.findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });
        tv_username = view.findViewById(R.id.tv_username);
        tv_inviteCode = view.findViewById(R.id.tv_inviteCode);
        ll_inviteCode.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Does nothing until user info is loaded, as bindAvatarName does.
                if(UserConfig.getInstance().getUserInfo()==null){
                    return;
                }
                // Copies the bare invitation code, without the label prefix that tv_inviteCode
                // shows.
                UIUtils.copyText(getContext(), UserConfig.getInstance().getUserInfo().getInvitation());
            }
        });

        tv_team_count = view.findViewById(R.id.tv_team_count);
        tv_invite_count = view.findViewById(R.id.tv_invite_count);
        btn_cash_log = view.findViewById(R.id.btn_cash_log);
        btn_cash_log.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                startActivity(new Intent(getContext(), CashLogActivity.class));
            }
        });

        ll_cash = view.findViewById(R.id.ll_cash);
        tv_balance = view.findViewById(R.id.tv_balance);
        tv_dayAmount = view.findViewById(R.id.tv_dayAmount);
        tv_ownAmount = view.findViewById(R.id.tv_ownAmount);
        ll_cash.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                startActivity(new Intent(getContext(),CashActivity.class));
            }
        });

        tabRecycler = view.findViewById(R.id.tabRecycler);
        // Four columns; the tiles come from UserConfig.getMineTab() when the view is created and
        // are replaced on TYPE_MINE_TAP.
        tabRecycler.setLayoutManager(new GridLayoutManager(getActivity(),4));
        tabAdapter = new TabAdapter(requireActivity(), UserConfig.getInstance().getMineTab());
        tabRecycler.setAdapter(tabAdapter);

        btn_bindWx.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // A value of 1 means WeChat is bound; any other value counts as unbound and starts
                // binding. Nothing happens until user info is loaded.
                if(UserConfig.getInstance().getUserInfo()==null){
                    return;
                }
                boolean bindWx = UserConfig.getInstance().getUserInfo().getIfBindingWx()==1;
                if(!bindWx){
                    //绑定微信
                    WeChatHelper.getInstance().loginByWx((BaseActivity) getActivity(),false);
                }
            }
        });


        tv_unsettledAmount = view.findViewById(R.id.tv_unsettledAmount);
        tv_withdrawalAmount = view.findViewById(R.id.tv_withdrawalAmount);

        tv_tip_1 = view.findViewById(R.id.tv_tip_1);
        tv_tip_2 = view.findViewById(R.id.tv_tip_2);
        tv_tip_3 = view.findViewById(R.id.tv_tip_3);
        tv_tip_4 = view.findViewById(R.id.tv_tip_4);
        tv_tip_5 = view.findViewById(R.id.tv_tip_5);
        // The task entry shares the onClick handler with the tip icons, and its visibility is set
        // in showTaskIcon.
        btn_task = view.findViewById(R.id.btn_task);

        tv_tip_1.setOnClickListener(this);
        tv_tip_2.setOnClickListener(this);
        tv_tip_3.setOnClickListener(this);
        tv_tip_4.setOnClickListener(this);
        tv_tip_5.setOnClickListener(this);
        btn_task.setOnClickListener(this);

        // Runs last because it writes into the views found above, and it also sets the task
        // entry's visibility.
        bindAvatarName();
    }

    private void bindAvatarName() {

        if(UserConfig.getInstance().getUserInfo()==null){
            return;
        }

        tv_inviteCode.setText("邀请码："+ UserConfig.getInstance().getUserInfo().getInvitation());
        tv_username.setText(UserConfig.getInstance().getUserInfo().getName());

        String avatar = UserConfig.getInstance().getUserInfo().getHeadUrl();
        // A null or empty head URL falls back to the bundled default avatar.
        if(!TextUtils.isEmpty(avatar)){
            GlideLoadUtils.glideLoadImgCircle(getContext(),avatar,iv_avatar);
        }else{
            iv_avatar.setImageResource(R.mipmap.default_header);
        }

        String levelIcon = UserConfig.getInstance().getUserInfo().getIconUrl();
        // The level icon is requested even when its URL is empty, and that case is left to
        // GlideLoadUtils.
        GlideLoadUtils.loadImage(getContext(),levelIcon,iv_level_icon);
        tv_level.setText(UserConfig.getInstance().getUserInfo().getLevelName());

        boolean bindWx = UserConfig.getInstance().getUserInfo().getIfBindingWx()==1;
        // The bind-WeChat banner is shown for any value other than 1, which matches the check in
        // the btn_bindWx click handler.
        if(bindWx){
            rl_wx_bottom.setVisibility(View.GONE);
        }else{
            rl_wx_bottom.setVisibility(View.VISIBLE);
        }

        showTaskIcon();
    }

    private void showTaskIcon(){
        //展示任务入口
        if(UserConfig.getInstance().isShowTaskIcon()){
            btn_task.setVisibility(View.VISIBLE);
            GlideLoadUtils.loadImage(getContext(), UserConfig.getInstance().getTaskImg(),btn_task);
        }else{
            btn_task.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so balances and team counts are fetched again
        // rather than cached.
        loadData();
        NotifyHelper.getHelper().getNotify();
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        // TYPE_LOGIN_BACK refreshes both profile and account data, TYPE_USER_INFO refreshes only the
        // profile, TYPE_NOTIFY_UPDATE refreshes the tile notifications, and TYPE_MINE_TAP reloads the
        // tile list and the task entry.
        if(eventCenter.getEventType() == EventCenter.TYPE_LOGIN_BACK){
            bindAvatarName();
            loadData();
        }else if(eventCenter.getEventType() == EventCenter.TYPE_USER_INFO){
            bindAvatarName();
        }else if(eventCenter.getEventType() == EventCenter.TYPE_NOTIFY_UPDATE){
            if(tabAdapter!=null){
                tabAdapter.onNotifyRefresh();
            }
        }else if(eventCenter.getEventType() == EventCenter.TYPE_MINE_TAP && btn_task!=null){
            if(tabAdapter!=null){
                tabAdapter.refresh(UserConfig.getInstance().getMineTab());
            }
            showTaskIcon();

            btn_task.setVisibility(UserConfig.getInstance().isShowTaskIcon()?View.VISIBLE:View.GONE);
        }
    }

    private void loadData() {
        //获取账户数据
        RetrofitRequest.sendGetRequest("/my/account", null, new Subscriber<AccountVo>() {
            @Override
            public void onResult(AccountVo result) {
                // Each account field is shown exactly as the response returns it, with no
                // formatting here.
                tv_balance.setText(result.getBalance());
                tv_dayAmount.setText(result.getDayAmount());
                tv_ownAmount.setText(result.getOwnAmount());
                tv_unsettledAmount.setText(result.getUnsettledAmount());
                tv_withdrawalAmount.setText(result.getWithdrawalAmount());
            }
        });

        //获取自己的团队数量
        RetrofitRequest.sendGetRequest("/my/group", null, new Subscriber<TeamVo>() {
            @Override
            public void onResult(TeamVo result) {
                // Both counts get the 人 suffix; for example, a groupNum of 12 is shown as 12人.
                tv_team_count.setText(result.getGroupNum()+"人");
                tv_invite_count.setText(result.getDayNum()+"人");
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tip icon maps to exactly one toast text; tip 3 explains that total earnings equal
        // withdrawable plus unsettled plus already withdrawn amounts.
        if (id == R.id.tv_tip_1) {
            showTips("已到账收益");

        } else if (id == R.id.tv_tip_2) {
            showTips("达人通过推广短剧赚取佣金，不含退款订单");

        } else if (id == R.id.tv_tip_3) {
            showTips("累计收益=可提现收益+未结算收益+累计提现收益");

        } else if (id == R.id.tv_tip_4) {
            showTips("未结算订单的总金额,不包含退款订单");

        } else if (id == R.id.tv_tip_5) {
            showTips("已提现的总收益");

        }else if(id == R.id.btn_task){
            // Logs the click event before opening the task screen.
            PointUtils.send(getContext(),"MineTaskClick","任务入口点击");
            startActivity(new Intent(getContext(), NewTaskActivity.class));
        }
    }

    private void showTips(String text){
        // Shown at the center of the screen with zero offset, for the long duration.
        Toast toast = Toast.makeText(getContext(),text,Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}

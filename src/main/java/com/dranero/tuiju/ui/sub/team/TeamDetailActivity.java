/*
 * Shows one team member on a full screen. The list adapter calls open, which passes the
 * TeamGroupItemVo as a serializable extra, and onCreate reads it back, finishing at once if it is
 * absent. initView then looks up every view and wires the back button and the two copy buttons,
 * and only after that does bindUI fill the views from the item, so initView must run before
 * bindUI. The item is read once, and the screen does not refresh afterwards.
 */
package com.dranero.tuiju.ui.sub.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.vo.TeamGroupItemVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.view.TitleBarView;

public class TeamDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only in onCreate from the "item" extra. It is non-null for the rest of the activity's
     * life, because onCreate returns early otherwise.
     */
    private TeamGroupItemVo itemVo;

    private ImageView iv_avatar;
    private ImageView iv_levelIcon;
    private TextView tv_name;
    private TextView tv_phone1;
    private TextView tv_totalIncome;
    private TextView tv_dayIncome;
    private TextView tv_weekIncome;
    private TextView tv_monthIncome;
    private TextView tv_lastMonthIncome;
    private TextView tv_dayDirect;
    private TextView tv_weekDirect;
    private TextView tv_monthDirect;
    private TextView tv_regDate;
    private TextView tv_levelName;
    private TextView tv_phone2;
    private TextView btn_copy_1;
    private TextView btn_copy_2;
    private TextView tv_dayRecharge;
    private TextView tv_weekRecharge;
    private TextView tv_monthRecharge;

    private RelativeLayout rl_parent;
    private ImageView iv_parentLevelIcon;
    private TextView tv_parentName;
    private TextView tv_parentLevelName;

    /**
     * Starts the screen for one member. The item travels under the "item" key, the same key
     * onCreate reads, so changing one means changing both.
     */
    public static void open(Context context, TeamGroupItemVo itemVo) {
        Intent intent = new Intent(context, TeamDetailActivity.class);
        intent.putExtra("item", itemVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the extra check, so a screen with a missing item is inflated
        // and then finished immediately.
        setContentView(R.layout.activity_team_detail);

        // Without the item nothing can be shown. Returning here skips initView and bindUI, which
        // would otherwise dereference a null itemVo.
        if (getIntent() == null || getIntent().getSerializableExtra("item") == null) {
            finish();
            return;
        }

        itemVo = (TeamGroupItemVo) getIntent().getSerializableExtra("item");

        initView();
        bindUI();
    }

    private void initView() {
        TitleBarView titleBarView = findViewById(R.id.titleBarView);
        // The title bar's back action only finishes the activity.
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });

        tv_name = findViewById(R.id.tv_name);
        tv_phone1 = findViewById(R.id.tv_phone1);
        tv_totalIncome = findViewById(R.id.tv_totalIncome);
        tv_dayIncome = findViewById(R.id.tv_dayIncome);
        tv_weekIncome = findViewById(R.id.tv_weekIncome);
        tv_monthIncome = findViewById(R.id.tv_monthIncome);
        tv_lastMonthIncome = findViewById(R.id.tv_lastMonthIncome);
        tv_dayDirect = findViewById(R.id.tv_dayDirect);
        tv_weekDirect = findViewById(R.id.tv_weekDirect);
        tv_monthDirect = findViewById(R.id.tv_monthDirect);
        tv_regDate = findViewById(R.id.tv_regDate);
        tv_levelName = findViewById(R.id.tv_levelName);
        tv_phone2 = findViewById(R.id.tv_phone2);
        iv_avatar = findViewById(R.id.iv_avatar);
        iv_levelIcon = findViewById(R.id.iv_levelIcon);
        btn_copy_1 = findViewById(R.id.btn_copy_1);
        btn_copy_2 = findViewById(R.id.btn_copy_2);
        tv_dayRecharge = findViewById(R.id.tv_dayRecharge);
        tv_weekRecharge = findViewById(R.id.tv_weekRecharge);
        tv_monthRecharge = findViewById(R.id.tv_monthRecharge);

        tv_parentName = findViewById(R.id.tv_parentName);
        tv_parentLevelName = findViewById(R.id.tv_parentLevelName);
        iv_parentLevelIcon = findViewById(R.id.iv_parentLevelIcon);
        rl_parent = findViewById(R.id.rl_parent);


        // Both copy buttons route to this activity's onClick.
        btn_copy_1.setOnClickListener(this);
        btn_copy_2.setOnClickListener(this);
    }

    private void bindUI() {
        tv_name.setText(itemVo.getName());
        tv_phone1.setText(itemVo.getPhone());
        // A parentId of 0 hides the whole parent block, so its texts and icon are left unset.
        if (itemVo.getParentId() == 0) {
            rl_parent.setVisibility(View.GONE);
        } else {
            rl_parent.setVisibility(View.VISIBLE);
            tv_parentName.setText(itemVo.getParentName());
            tv_parentLevelName.setText(itemVo.getParentLevelName());
            GlideLoadUtils.loadImage(this, itemVo.getParentLevelIcon(), iv_parentLevelIcon);
        }

        tv_dayRecharge.setText(String.format("¥%s", itemVo.getDayRecharge()));
        tv_weekRecharge.setText(String.format("¥%s", itemVo.getWeekRecharge()));
        tv_monthRecharge.setText(String.format("¥%s", itemVo.getMonthRecharge()));

        // Money values are shown as ¥ followed by the value's string form; for example, 12.5
        // becomes ¥12.5.
        tv_totalIncome.setText(String.format("¥%s", itemVo.getTotalIncome()));
        tv_dayIncome.setText(String.format("¥%s", itemVo.getDayIncome()));
        tv_weekIncome.setText(String.format("¥%s", itemVo.getWeekIncome()));
        tv_monthIncome.setText(String.format("¥%s", itemVo.getMonthIncome()));
        tv_lastMonthIncome.setText(String.format("¥%s", itemVo.getLastMonthIncome()));
        tv_dayDirect.setText(itemVo.getDayDirect());
        tv_weekDirect.setText(itemVo.getWeekDirect());
        tv_monthDirect.setText(itemVo.getMonthDirect());
        tv_regDate.setText(itemVo.getRegDate());
        tv_levelName.setText(itemVo.getLevelName());
        tv_phone2.setText(itemVo.getPhone());
        // Unlike the list row, no default image is set here. With no URL the avatar keeps whatever
        // the layout declares, which is enough because this view is never reused for another
        // member.
        if (!TextUtils.isEmpty(itemVo.getHeadUrl())) {
            GlideLoadUtils.glideLoadImgCircle(this, itemVo.getHeadUrl(), iv_avatar);
        }
        GlideLoadUtils.loadImage(this, itemVo.getLevelIcon(), iv_levelIcon);
    }

    /**
     * Both copy buttons copy the same value, getTemPhone, not the getPhone value shown in the two
     * phone fields.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_copy_1 || v.getId() == R.id.btn_copy_2) {
            UIUtils.copyText(this, itemVo.getTemPhone());
        }
    }
}

/*
 * Screen showing the user's own avatar, nickname and WeChat ID, plus the mentor's profile and a
 * copy button when the user has a parent. The layout is chosen once in onCreate from the cached
 * user's parentId. hasParent then decides both which views are looked up and which bind method
 * runs, so the mentor view fields are set only in the parent layout. Data is fetched from /my/sub
 * on every onResume, so coming back from EditWechatActivity redraws the screen. The response also
 * stores the mentor's WeChat ID in weChatNum, which the copy button reads.
 */
package com.dranero.tuiju.ui.sub.advisor;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.BaseActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.view.TitleBarView;

public class AdvisorActivity extends BaseActivity {
    /**
     * Opens EditWechatActivity. This and the three views below are looked up in both layouts, so
     * each layout must contain them.
     */
    private RelativeLayout btn_edit;
    private ImageView iv_avatar_my;
    private TextView tv_nickname_my;
    private TextView tv_wechat_my;

    // 导师信息
    private RelativeLayout btn_copy;
    private TextView tv_nickname;
    private TextView tv_wechat;
    private ImageView iv_avatar;
    /**
     * Mentor's WeChat ID from the latest response. It stays null until the first load succeeds,
     * and the copy button treats null like empty.
     */
    String weChatNum;

    /**
     * Computed once in onCreate, so a parentId change while the screen is open does not switch the
     * layout.
     */
    boolean hasParent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A parentId of 0 means the user has no mentor.
        hasParent = UserConfig.getInstance().getUserInfo().getParentId() != 0;
        if (hasParent) {
            setContentView(R.layout.activity_advisor_ed);
        } else {
            setContentView(R.layout.activity_advisor_un);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the user's own WeChat ID after it is edited in
        // EditWechatActivity.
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

        btn_edit = findViewById(R.id.btn_edit);
        btn_edit.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                startActivity(new Intent(AdvisorActivity.this, EditWechatActivity.class));
            }
        });

        iv_avatar_my = findViewById(R.id.iv_avatar_my);
        tv_nickname_my = findViewById(R.id.tv_nickname_my);
        tv_wechat_my = findViewById(R.id.tv_wechat_my);

        if (hasParent) {
            initEdView();
        } else {
            initUnView();
        }
    }

    private void initUnView() {
    }

    /**
     * These views exist only in activity_advisor_ed, so they are looked up only when hasParent is
     * true.
     */
    private void initEdView() {
        btn_copy = findViewById(R.id.btn_copy);
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_wechat = findViewById(R.id.tv_wechat);
        tv_nickname = findViewById(R.id.tv_nickname);

        btn_copy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Shows a toast while weChatNum is null, that is before the first load returns, as
                // well as when the mentor has no ID.
                if (TextUtils.isEmpty(weChatNum)) {
                    ToastUtils.show("您的导师未填写联系方式");
                } else {
                    // The ID is copied before WeChat is launched, so it reaches the clipboard even
                    // if the launch fails.
                    UIUtils.copyText(AdvisorActivity.this, weChatNum);
                    // Starts WeChat's launcher activity by its explicit component. Any exception,
                    // for example ActivityNotFoundException when the app is not installed, is only
                    // logged, and the copied ID stays on the clipboard.
                    try {
                        Intent wechatIntent = new Intent();
                        ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        wechatIntent.setAction(Intent.ACTION_MAIN);
                        wechatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        wechatIntent.setComponent(cn);
                        startActivity(wechatIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void loadData() {
        // GET with no parameters; onResult receives the response parsed as AdvisorVo.
        RetrofitRequest.sendGetRequest("/my/sub", null, new Subscriber<AdvisorVo>() {
            @Override
            public void onResult(AdvisorVo data) {
                // Stored before binding so the copy button uses the same value that tv_wechat
                // shows.
                weChatNum = data.getSubWxNum();
                bindUI(data);
            }
        });
    }

    private void bindUI(AdvisorVo vo) {
        // An empty URL leaves the avatar the layout already shows.
        if (!TextUtils.isEmpty(vo.getHeadUrl())) {
            GlideLoadUtils.glideLoadImgCircle(this, vo.getHeadUrl(), iv_avatar_my);
        }
        tv_nickname_my.setText(vo.getName());
        if (TextUtils.isEmpty(vo.getWxNum())) {
            tv_wechat_my.setText("暂未填写微信号");
        } else {
            tv_wechat_my.setText(String.format("微信号：%s", vo.getWxNum()));
        }
        // bindEdUI writes views that are only looked up in the parent layout, so it must run only
        // when hasParent is true.
        if (hasParent) {
            bindEdUI(vo);
        } else {
            bindUnUI(vo);
        }
    }

    private void bindEdUI(AdvisorVo vo) {
        if (!TextUtils.isEmpty(vo.getSubHeadUrl())) {
            GlideLoadUtils.glideLoadImgCircle(this, vo.getSubHeadUrl(), iv_avatar);
        }
        // An empty mentor name leaves the nickname text from the layout unchanged.
        if (!TextUtils.isEmpty(vo.getSubName())) {
            tv_nickname.setText(vo.getSubName());
        }
        if (!TextUtils.isEmpty(vo.getSubWxNum())) {
            tv_wechat.setText(String.format("微信号：%s", vo.getSubWxNum()));
        } else {
            tv_wechat.setText("您的导师暂未填写微信号");
        }
    }

    private void bindUnUI(AdvisorVo vo) {

    }
}

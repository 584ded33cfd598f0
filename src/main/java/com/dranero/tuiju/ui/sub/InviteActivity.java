/*
 * Invitation screen showing the user's invite code, with a button to copy it and a swipeable set
 * of share images loaded from "/homepage/share". Sharing takes the view of the currently shown
 * page from the adapter and passes it to ImageShareDialog. The share button does nothing until the
 * fetch has set inviteVo, and the adapter is created in the same callback, so the two become
 * available together.
 */
package com.dranero.tuiju.ui.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.sub.adapter.InviteAdapter;
import com.dranero.tuiju.ui.sub.vo.InviteVo;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.view.ImageShareDialog;
import com.dranero.tuiju.view.TitleBarView;

public class InviteActivity extends PermissionActivity {


    private TitleBarView titleBarView;
    private ViewPager viewPager;
    private TextView tv_invite_code;
    private TextView btn_copy;
    private TextView btn_share;
    private InviteAdapter inviteAdapter;
    private InviteVo inviteVo;
    private static final int REQUEST_CODE_PERMISSION = 1001;
    private ImageView localImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        initView();
        loadData();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        tv_invite_code = findViewById(R.id.tv_invite_code);
        // The code comes from the stored user info, not from the share response, so it is shown
        // before the network call finishes.
        tv_invite_code.setText(UserConfig.getInstance().getUserInfo().getInvitation());
        btn_copy = findViewById(R.id.btn_copy);
        btn_share = findViewById(R.id.btn_share);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        // Keeping up to three pages on each side of the current one in memory keeps those page
        // views alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        btn_copy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                UIUtils.copyText(InviteActivity.this,UserConfig.getInstance().getUserInfo().getInvitation());
            }
        });

        btn_share.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // This check also guards inviteAdapter, which is assigned in the same callback
                // right after inviteVo.
                if (inviteVo!=null){
                    // The view at the current pager position is what gets shared, so the user
                    // shares whichever image they are looking at.
                    ImageShareDialog.show(InviteActivity.this,inviteAdapter.getCurrentView(viewPager.getCurrentItem()),null);
                }
            }
        });
    }

    private void loadData() {
        RetrofitRequest.sendGetRequest("/homepage/share", null, new Subscriber<InviteVo>() {
            @Override
            public void onResult(InviteVo data) {
                inviteVo = data;
                // The adapter gets the image list, the app share image, and the invitation code
                // from the response. A null response would fail here before inviteVo could enable
                // sharing.
                inviteAdapter = new InviteAdapter(InviteActivity.this,data.getImages(),data.getAppShareImage(),data.getInvitation());
                viewPager.setAdapter(inviteAdapter);
            }
        });
    }


}

/*
 * Shows the detail screen for one item, fetched by the id passed through open(). onCreate wires
 * the views, then starts two independent GET requests. loadData fetches the DetailVo, stores it in
 * detailVo and only then requests the QR image and fills the views; getRecommond fills the
 * three-column recommendation grid. Most button handlers read detailVo and check it for null,
 * since taps can come before the first response. Buttons open links through ACTION_VIEW intents,
 * copy text, or hand an image to ImageShareDialog.
 */
package com.dranero.tuiju.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.config.BaseConstants;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.home.adapter.DetailRecommondAdapter;
import com.dranero.tuiju.ui.home.adapter.TagAdapter;
import com.dranero.tuiju.ui.home.vo.DetailRecommondVo;
import com.dranero.tuiju.ui.home.vo.DetailVo;
import com.dranero.tuiju.utils.ApkUtils;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.view.ImageShareDialog;
import com.dranero.tuiju.view.TitleBarView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailActivity extends PermissionActivity {
    private TitleBarView titleBarView;
    private ImageView iv_img, iv_qrCode;
    private TextView btn_copy_link, btn_open_link, tv_name, tv_count, tv_fenyong, tv_butie, btn_save, btn_copy, tv_link, btn_save_thumb, tv_desc, tv_app_name;
    private ImageView iv_appIcon;
    private RelativeLayout rl_desc;
    private RecyclerView recommendRecycler, recycler_tag;
    private DetailRecommondAdapter recommondAdapter;

    private String id;
    /**
     * Assigned only in loadData's success callback. It stays null until that response arrives, and
     * stays null if the request fails.
     */
    private DetailVo detailVo;
    private TextView btn_open_yone;

    /**
     * The id is the only extra. onCreate reads it back under the same "id" key, so both places
     * must keep that key in step.
     */
    public static void open(Context context, String id) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        // With no intent or no id there is nothing to look up, so the screen is closed.
        if (getIntent() == null || getIntent().getStringExtra("id") == null) {
            finish();
        } else {
            id = getIntent().getStringExtra("id");
        }
        // The two requests are not chained. Their callbacks may arrive in either order, and each
        // touches separate views.
        loadData();
        getRecommond();
    }

    private void initView() {
        titleBarView = findViewById(R.id.titleBarView);
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        iv_img = findViewById(R.id.iv_img);
        iv_qrCode = findViewById(R.id.iv_qrCode);
        btn_copy_link = findViewById(R.id.btn_copy_link);
        btn_open_link = findViewById(R.id.btn_open_link);

        tv_name = findViewById(R.id.tv_name);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_count = findViewById(R.id.tv_count);
        tv_fenyong = findViewById(R.id.tv_fenyong);
        tv_butie = findViewById(R.id.tv_butie);
        btn_save = findViewById(R.id.btn_save);
        btn_copy = findViewById(R.id.btn_copy);
        tv_link = findViewById(R.id.tv_link);
        btn_save_thumb = findViewById(R.id.btn_save_thumb);

        tv_desc = findViewById(R.id.tv_desc);
        iv_appIcon = findViewById(R.id.iv_appIcon);
        rl_desc = findViewById(R.id.rl_desc);

        recommendRecycler = findViewById(R.id.recommendRecycler);
        // Recommendations are laid out three per row. The adapter starts empty and is refilled by
        // getRecommond.
        recommendRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        recommondAdapter = new DetailRecommondAdapter(this, 0, R.layout.item_detail_commond);
        recommendRecycler.setAdapter(recommondAdapter);

        // Shares the icon URL from the loaded data, not the rendered ImageView. Does nothing until
        // detailVo is loaded.
        btn_save_thumb.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (detailVo != null) {
                    ImageShareDialog.show(DetailActivity.this, detailVo.getIcon(), null);
                }
            }
        });
        recycler_tag = findViewById(R.id.recycler_tag);
        recycler_tag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        btn_copy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Opens the web link inside the mini-app via deep link
                try {
                    // The web link is URL-encoded as UTF-8 so that its own ?, & and = characters
                    // stay inside the start_page value instead of splitting the outer query
                    // string.
                    String url = "snssdk1128://microapp?version=v2&app_id=YOUR_MICROAPP_ID&scene=021002&version_type=current&start_page=" + URLEncoder.encode(detailVo.getWebLink(), "UTF-8");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show("解析失败");
                    e.printStackTrace();
                }
            }
        });
        btn_copy_link.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (detailVo != null) {
                    UIUtils.copyText(DetailActivity.this, detailVo.getStorageLink());
                }
            }
        });
        btn_save.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Passes the QR ImageView itself, so the dialog receives whatever that view
                // currently displays.
                ImageShareDialog.show(DetailActivity.this, iv_qrCode, null);
            }
        });
        btn_open_link.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Empty or missing links are ignored. trim removes surrounding whitespace so that
                // it does not end up inside the parsed Uri.
                if (detailVo == null || TextUtils.isEmpty(detailVo.getStorageLink())) {
                    return;
                }
                String url = detailVo.getStorageLink().trim();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show("打开失败，请复制到浏览器打开");
                }
            }
        });
        btn_open_yone = findViewById(R.id.btn_open_yone);
        btn_open_yone.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The returned flag is read as whether the app could be opened. Only when it is
                // false does a landing page open in WebViewActivity, with the host chosen by the
                // debug flag.
                boolean installed = ApkUtils.openApp(DetailActivity.this, "com.dranero.yijianji");
                if (!installed) {
                    if (BaseConstants.isDebug){
                        WebViewActivity.open(DetailActivity.this, "https://testlanding.example/#/yone_loading");
                    }else{
                        WebViewActivity.open(DetailActivity.this, "https://landing.example/#/yone_loading");
                    }
                }
            }
        });
    }

    private void loadData() {
        // The loading indicator is hidden on both the success and failure callbacks, so it cannot
        // stay on screen after the reply.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RetrofitRequest.sendGetRequest("/shortPlay/app", params, new Subscriber<DetailVo>() {
            @Override
            public void onResult(DetailVo data) {
                hideLoading();
                detailVo = data;
                // getQrLink reads the QR URL from detailVo, so it must run after the assignment.
                // bindUI then fills the views without waiting for the QR reply.
                getQrLink();
                bindUI();
            }

            @Override
            public void onAfterFailure(int code, String msg) {
                // Calling super keeps the shared failure handling. detailVo stays null, so the
                // null-checking buttons remain inert.
                super.onAfterFailure(code, msg);
                hideLoading();
            }
        });
    }

    private void getQrLink() {
        Map<String, Object> params = new HashMap<>();
        // Sends the item's QR URL to the server, which answers with an image address under the key
        // url.
        params.put("link", detailVo.getQrUrl());
        RetrofitRequest.sendGetRequest("/shortPlay/qr", params, new Subscriber<JSONObject>() {
            @Override
            public void onResult(JSONObject data) {
                // Without a url key the QR view is left as it is. No failure handler is overridden
                // for this request.
                if (data.containsKey("url")) {
                    String url = data.getString("url");
                    GlideLoadUtils.loadImage(DetailActivity.this, url, iv_qrCode);
                }
            }
        });
    }

    /**
     * Expects detailVo to be non-null, which holds because it is called only from the loadData
     * success path.
     */
    private void bindUI() {
        GlideLoadUtils.loadCornerImage(this, detailVo.getIcon(), iv_img);
        GlideLoadUtils.glideLoadImgCircle(this, detailVo.getAppIcon(), iv_appIcon);
        tv_name.setText(detailVo.getName());
        tv_app_name.setText(detailVo.getAppName());
        tv_count.setText(detailVo.getTag());
        tv_fenyong.setText(detailVo.getPlanCommission());
        tv_butie.setText(detailVo.getSubsidy());
        // An empty link leaves whatever text tv_link already had from the layout.
        if (!TextUtils.isEmpty(detailVo.getStorageLink())) {
            tv_link.setText(detailVo.getStorageLink());
        }
        // A fresh TagAdapter is built on every bind instead of reusing one.
        recycler_tag.setAdapter(new TagAdapter(this, detailVo.getTaskTags()));
        // An empty description hides the whole block. Otherwise only the text is set, and
        // visibility is not reset here.
        if (TextUtils.isEmpty(detailVo.getDesc())) {
            rl_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setText(detailVo.getDesc());
        }
    }


    /**
     * Fetches recommendations for the same id independently of loadData. The returned list
     * replaces the grid contents.
     */
    private void getRecommond() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        RetrofitRequest.sendGetRequest("shortPlay/recommend", params, new Subscriber<List<DetailRecommondVo>>() {
            @Override
            public void onResult(List<DetailRecommondVo> data) {
                recommondAdapter.refresh(data);
            }
        });
    }

}

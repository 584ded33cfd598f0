/*
 * Shows the detail page for one item identified by the id extra, in one of two layouts chosen by
 * mediaType: 1 selects the view_ks section and the /ks/shortplay endpoint, and any other value
 * selects view_sph and /wx/shortplay. onCreate reads the extras, then initView binds views and
 * click handlers, loadData fetches the DetailVo, and getRecommond fills the three-column
 * recommendation grid in parallel. The fetched detailVo is the state every click handler reads, so
 * most buttons do nothing until it arrives. For mediaType 1 the QR image is requested only after
 * the detail returns, because its query needs the item's web link.
 */
package com.dranero.tuiju.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dranero.tuiju.utils.point.PointUtils;
import com.dranero.tuiju.view.ImageShareDialog;
import com.dranero.tuiju.view.TitleBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手
 */
public class DetailKsActivity extends PermissionActivity {
    private TitleBarView titleBarView;
    private ImageView iv_img, iv_qrCode, iv_appIcon;
    private TextView btn_copy_link, tv_name, tv_app_name, tv_butie, btn_save, btn_copy, tv_link, tv_desc, btn_save_thumb,
            btn_open_link, btn_open_yone;
    private RelativeLayout rl_desc, view_ks;
    private RecyclerView recycler_tag, recommendRecycler;
    private String id;
  private LinearLayout view_sph;
    private TextView btn_copy_sph, tv_sph_link;

    /**
     * Starts the page with the two extras that onCreate reads back; if id is null, onCreate calls
     * finish().
     */
    public static void open(Context context,int mediaType, String id) {
        Intent intent = new Intent(context, DetailKsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mediaType", mediaType);
        context.startActivity(intent);
    }
    /**
     * Defaults to 1, so the first layout and endpoint are used unless the caller passes another
     * value; getIntExtra also returns 1 when the key is absent.
     */
    private int mediaType = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_ks);
        // id is required here, and mediaType is read only alongside it.
        if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
            mediaType = getIntent().getIntExtra("mediaType", 1);
        } else {
            finish();
        }

        initView();
        loadData();
        getRecommond();
    }

    private void initView() {
        view_sph = findViewById(R.id.view_sph);
        view_ks = findViewById(R.id.view_ks);
        btn_copy_sph = findViewById(R.id.btn_copy_sph);
        tv_sph_link = findViewById(R.id.tv_sph_link);
        iv_appIcon = findViewById(R.id.iv_appIcon);

        // Exactly one of the two sections is switched visible here, matching the endpoint that
        // loadData picks for the same mediaType.
        if (mediaType == 1) {
            view_ks.setVisibility(View.VISIBLE);
        } else {
            view_sph.setVisibility(View.VISIBLE);

        }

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
        tv_butie = findViewById(R.id.tv_butie);
        btn_save = findViewById(R.id.btn_save);
        btn_copy = findViewById(R.id.btn_copy);
        tv_link = findViewById(R.id.tv_link);
        tv_desc = findViewById(R.id.tv_desc);
        btn_save_thumb = findViewById(R.id.btn_save_thumb);
        rl_desc = findViewById(R.id.rl_desc);

        recommendRecycler = findViewById(R.id.recommendRecycler);
        // Recommendations are shown three per row; the adapter starts empty and is filled later by
        // getRecommond.
        recommendRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        recommondAdapter = new DetailRecommondAdapter(this, 1, R.layout.item_detail_commond);
        recommendRecycler.setAdapter(recommondAdapter);


        // Passes the cover image URL to the share dialog rather than a view; the click is ignored
        // before the detail has loaded.
        btn_save_thumb.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (detailVo != null) {
                    ImageShareDialog.show(DetailKsActivity.this, detailVo.getIcon(), null);
                }
            }
        });


        recycler_tag = findViewById(R.id.recycler_tag);
        recycler_tag.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Opens the item's web link in whatever app handles ACTION_VIEW. Any exception is caught
        // and reported with a toast and a failure tracking event, including an
        // ActivityNotFoundException when nothing handles the URI or a NullPointerException while
        // detailVo is still null. The success event is therefore sent only after startActivity
        // returns.
        btn_copy.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                //埋点
                PointUtils.send(DetailKsActivity.this, "ks_link_share", "begin", "开始跳转快手");

                try {
                    String webLink = detailVo.getWebLink();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
                    startActivity(intent);
                    //埋点
                    PointUtils.send(DetailKsActivity.this, "ks_link_share", "success", "跳转快手成功");
                } catch (Exception e) {
                    ToastUtils.show("解析失败");
                    e.printStackTrace();
                    //埋点
                    PointUtils.send(DetailKsActivity.this, "ks_link_share", "faile", "快手打开失败");
                }
            }
        });
        // Copies the storage link, the same value shown in tv_link, once the detail has loaded.
        btn_copy_link.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (detailVo != null) {
                    UIUtils.copyText(DetailKsActivity.this, detailVo.getStorageLink());
                }
            }
        });
        btn_save.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                //埋点
                PointUtils.send(DetailKsActivity.this, "ks_qrCode_share", "begin", "开始保存");

                // Passes the QR ImageView itself, so what gets shared is whatever getQrLink has
                // loaded into it; the callback only adds the channel number to the success event.
                ImageShareDialog.show(DetailKsActivity.this, iv_qrCode, new ImageShareDialog.ShareBack() {
                    @Override
                    public void onSuccess(int channel) {
                        //埋点
                        PointUtils.send(DetailKsActivity.this, "ks_qrCode_share", "success", "保存成功-" + channel);
                    }
                });

            }
        });
        btn_open_link.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Requires a non-empty storage link. Trimming removes surrounding whitespace that
                // would otherwise become part of the parsed URI. If no activity can handle the
                // link, the user is told to copy it into a browser.
                if (detailVo != null && !TextUtils.isEmpty(detailVo.getStorageLink())) {
                    String link = detailVo.getStorageLink().trim();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show("打开失败，请复制到浏览器打开");
                    }
                }
            }
        });


        // In the non-1 layout, copies the web link, the same value loadData writes into
        // tv_sph_link.
        btn_copy_sph.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if (detailVo != null) {
                    UIUtils.copyText(DetailKsActivity.this, detailVo.getWebLink());
                }

            }
        });

        btn_open_yone = findViewById(R.id.btn_open_yone);
        btn_open_yone.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The result of openApp decides the fallback: when it returns false, a landing
                // page opens in the in-app WebView. BaseConstants.isDebug picks the test or
                // production address.
                boolean installed = ApkUtils.openApp(DetailKsActivity.this, "com.dranero.yijianji");
                if (!installed) {
                    if (BaseConstants.isDebug) {
                        WebViewActivity.open(DetailKsActivity.this, "https://testlandingpages.example/#/yone_loading");
                    } else {
                        WebViewActivity.open(DetailKsActivity.this, "https://landingpages.example/#/yone_loading");
                    }
                }
            }
        });

    }

    /**
     * Null until loadData succeeds. Most click handlers check it, btn_copy relies on its catch
     * instead, and getQrLink and bindUI assume it is already set.
     */
    private DetailVo detailVo;

    private void loadData() {
        // The loading indicator is hidden on both success and failure, so it does not stay up
        // after the request ends.
        showLoading();
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);
      // The initial value is replaced by the branch below: mediaType 1 maps to /ks/shortplay and
      // every other value maps to /wx/shortplay.
      String url = "/ks/shortplay";
        if (mediaType == 1){
          url = "/ks/shortplay";
        } else {
          url = "/wx/shortplay";
        }
        RetrofitRequest.sendGetRequest(url, objectMap, new Subscriber<DetailVo>() {
            @Override
            public void onResult(DetailVo data) {
                hideLoading();
                detailVo = data;
           // In the non-1 layout the web link is shown as text. For mediaType 1 it is turned into
           // a QR image instead, and that call must come after detailVo is assigned because
           // getQrLink reads it.
           if (mediaType != 1) {
             tv_sph_link.setText(data.getWebLink());
           }else {
             getQrLink();
           }
                bindUI();
            }

          @Override
          public void onAfterFailure(int httpCode, String msg) {
            super.onAfterFailure(httpCode, msg);
            hideLoading();
          }
        });
    }

    /**
     * 获取二维码地址
     * shortPlay/qr?link=
     */
    private void getQrLink(){
      Map<String, Object> objectMap = new HashMap<>();
      // The item's web link is the only query parameter, so the QR code encodes that link.
      objectMap.put("link", detailVo.getWebLink());
      RetrofitRequest.sendGetRequest("/shortPlay/qr", objectMap,new Subscriber<JSONObject>() {
        @Override
        public void onResult(JSONObject data) {
          // The response is used only if it has a url key; otherwise iv_qrCode keeps its current
          // image, and the save button shares that.
          if (data.containsKey("url")){
            String url = data.getString("url");
            GlideLoadUtils.loadImage(DetailKsActivity.this,url,iv_qrCode);
          }
        }
      });
    }


    private void bindUI() {
        GlideLoadUtils.loadCornerImage(this, detailVo.getIcon(), iv_img);
        GlideLoadUtils.glideLoadImgCircle(this,detailVo.getAppIcon(),iv_appIcon);
        tv_name.setText(detailVo.getName());
        tv_app_name.setText(detailVo.getAppName());

        tv_butie.setText(detailVo.getSubsidy());
        // An empty storage link leaves tv_link with its existing text instead of blanking it.
        if (!TextUtils.isEmpty(detailVo.getStorageLink())) {
            tv_link.setText(detailVo.getStorageLink());
        }
        // The description block is hidden when there is no text; nothing here sets it back to
        // visible.
        if (TextUtils.isEmpty(detailVo.getDesc())) {
            rl_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setText(detailVo.getDesc());
        }
        //bindTag
        recycler_tag.setAdapter(new TagAdapter(this, detailVo.getTaskTags()));
    }


    /**
     * Created in initView, which runs before getRecommond, so the callback always has an adapter
     * to refresh.
     */
    private DetailRecommondAdapter recommondAdapter;

    /**
     * 获取推荐列表
     */
    private void getRecommond() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("id", id);
        // Runs independently of loadData and is keyed only by id, so the recommendations can
        // appear before or after the detail.
        RetrofitRequest.sendGetRequest("ks/recommend", objectMap, new Subscriber<List<DetailRecommondVo>>() {
            @Override
            public void onResult(List<DetailRecommondVo> data) {
                recommondAdapter.refresh(data);
            }
        });

    }
}

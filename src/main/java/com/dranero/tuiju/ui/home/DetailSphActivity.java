/*
 * Shows the detail page for one item whose id arrives as an Intent extra, and manages the steps
 * for copying or generating its share link. onCreate reads the id and starts two requests: the
 * detail load and the recommendation list. When the detail arrives, the QR pager, QR image, fields
 * and link section are bound in that order. For the generated-link mode, wxStatus and publishId
 * form a small state machine. createWxUrl or the server's status moves it to 1, which starts
 * polling through a delayed EventBus event every 5 seconds until a URL comes back and the state
 * becomes 2. bindWxUILink keeps the button text and its dot animation in step with that state.
 */
package com.dranero.tuiju.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.R;
import com.dranero.tuiju.base.PermissionActivity;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.config.BaseConstants;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.net.config.Subscriber;
import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.home.adapter.DetailRecommondAdapter;
import com.dranero.tuiju.ui.home.adapter.ScaleTransformer;
import com.dranero.tuiju.ui.home.adapter.SphPagerAdapter;
import com.dranero.tuiju.ui.home.adapter.TagAdapter;
import com.dranero.tuiju.ui.home.vo.DetailRecommondVo;
import com.dranero.tuiju.ui.home.vo.DetailVo;
import com.dranero.tuiju.ui.home.vo.WxurlVo;
import com.dranero.tuiju.utils.ApkUtils;
import com.dranero.tuiju.utils.ToastUtils;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.utils.event.EventCenter;
import com.dranero.tuiju.utils.glide.GlideLoadUtils;
import com.dranero.tuiju.utils.point.PointUtils;
import com.dranero.tuiju.view.ImageShareDialog;
import com.dranero.tuiju.view.TitleBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DetailSphActivity extends PermissionActivity implements View.OnClickListener{

    private TitleBarView titleBarView;
    private ImageView iv_img;
    private TextView tv_name;
    private TextView tv_app_name;
    private TextView tv_count;
    private TextView tv_butie;
    private TextView tv_link;
    private TextView btn_save_thumb;
    private TextView tv_desc;
    private ImageView iv_appIcon;
    private LinearLayout ll_left;
    private LinearLayout ll_right;
    private TextView btn_left;
    private TextView btn_right;
    private TextView btn_save_pic;
    private TextView tv_wx_title;
    private TextView tv_wx_link;
    private ViewPager viewPager;
    private SphPagerAdapter pagerAdapter;
    private DetailVo detailVo;
    private RecyclerView recycler_tag;
    private TextView btn_link;
    private RelativeLayout rl_desc;
    private LinearLayout ll_link_title;
    private TextView tv_link_title;
    private RecyclerView recommendRecycler;
    private DetailRecommondAdapter recommondAdapter;
    private TextView btn_copy_link,btn_open_link,btn_open_yone;
    // 0未生成公众号链接 1 生成中 2生成好公众号链接
    private int wxStatus;
    /**
     * Item id taken from the "id" extra. It is sent as the "id" parameter of the detail and
     * recommendation requests and fills the path of the link-creation request.
     */
    private String id;
    /**
     * Handle used to poll for the generated link. It comes from the detail response when wxStatus
     * is already 1, or from createWxUrl. While it is null, getWxUrl does nothing, so polling
     * cannot start.
     */
    private String publishId;
    /**
     * Polling result holding the generated title and URL. While it is non-null, every bindWxUILink
     * call writes it into tv_wx_title and tv_wx_link. The copy action falls back to it when the
     * detail has no wxUrl.
     */
    private WxurlVo wxurlVo;
    /**
     * Base text of the waiting animation; textRunnable appends zero, one or two extra dots to it.
     */
    private final String WAITING = "链接生成中,请稍后.";

    /**
     * Starts this screen; the id is stored under the "id" key that onCreate reads back.
     */
    public static void open(Context context,String id){
        Intent intent = new Intent(context,DetailSphActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_sph);
        initView();
        // Without an id the activity is asked to finish; otherwise the id is kept for the requests
        // below.
        if(getIntent()!=null&&getIntent().getStringExtra("id")!=null){
            this.id = getIntent().getStringExtra("id");
        }else{
            finish();
        }
        // Both requests run in parallel and have no dependency on each other.
        loadData();
        getRecommond();
    }

    private void initView(){
        titleBarView = findViewById(R.id.titleBarView);
        // The back arrow simply closes the screen.
        titleBarView.showBack(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                finish();
            }
        });
        iv_img = findViewById(R.id.iv_img);
        btn_copy_link = findViewById(R.id.btn_copy_link);
        btn_open_link = findViewById(R.id.btn_open_link);
        tv_name = findViewById(R.id.tv_name);
        tv_app_name = findViewById(R.id.tv_app_name);
        tv_count = findViewById(R.id.tv_count);
        tv_butie = findViewById(R.id.tv_butie);
        tv_link = findViewById(R.id.tv_link);
        btn_save_thumb = findViewById(R.id.btn_save_thumb);
        tv_desc = findViewById(R.id.tv_desc);
        iv_appIcon = findViewById(R.id.iv_appIcon);
        ll_left = findViewById(R.id.ll_left);
        ll_right = findViewById(R.id.ll_right);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        btn_save_pic = findViewById(R.id.btn_save_pic);
        btn_link = findViewById(R.id.btn_link);
        tv_wx_title = findViewById(R.id.tv_wx_title);
        tv_wx_link = findViewById(R.id.tv_wx_link);
        viewPager = findViewById(R.id.viewPager);
        rl_desc = findViewById(R.id.rl_desc);
        ll_link_title = findViewById(R.id.ll_link_title);
        tv_link_title = findViewById(R.id.tv_link_title);

        btn_save_thumb.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Clicks before the detail has loaded are ignored; the dialog is given the item's
                // icon URL.
                if(detailVo!=null){
                    ImageShareDialog.show(DetailSphActivity.this,detailVo.getIcon(),null);
                }
            }
        });
        recycler_tag = findViewById(R.id.recycler_tag);
        recycler_tag.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));

        recommendRecycler = findViewById(R.id.recommendRecycler);
        recommendRecycler.setLayoutManager(new GridLayoutManager(this,3));
        recommondAdapter = new DetailRecommondAdapter(this,2,R.layout.item_detail_commond);
        recommendRecycler.setAdapter(recommondAdapter);

        btn_copy_link.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Copies the storage link as-is; clicks are ignored while the detail is not yet
                // loaded.
                if(detailVo!=null)
                    UIUtils.copyText(DetailSphActivity.this,detailVo.getStorageLink());
            }
        });
        btn_open_link.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Empty links are ignored; surrounding whitespace is trimmed so Uri.parse gets a
                // clean string.
                if(detailVo!=null&&!TextUtils.isEmpty(detailVo.getStorageLink())){
                    String link = detailVo.getStorageLink().trim();
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
                        startActivity(intent);
                    }catch (Exception e){
                        ToastUtils.show("打开失败，请复制到浏览器打开");
                    }
                }
            }
        });
        btn_save_pic.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                PointUtils.send(DetailSphActivity.this,"sph_qrCode_share","begin","开始保存");
                // Only finds a page if the pager adapter tagged its views as "page_" plus their
                // position, for example "page_100" for the first item shown. If no view matches,
                // nothing happens beyond the first tracking event.
                View currentView = viewPager.findViewWithTag("page_" + viewPager.getCurrentItem());

                if(currentView!=null){
                    RelativeLayout rl_bg = currentView.findViewById(R.id.rl_bg);
                    // The share dialog is given the page's rl_bg view; the success callback
                    // reports the chosen share type.
                    ImageShareDialog.show(DetailSphActivity.this,rl_bg,new ImageShareDialog.ShareBack(){
                        @Override
                        public void onSuccess(int share_tyep) {
                            PointUtils.send(DetailSphActivity.this,"sph_qrCode_share","success","保存成功—"+share_tyep);
                        }
                    });
                }

            }
        });

        // Dispatches on the link mode. Single-QR items do nothing. Plain web links are copied.
        // Generated links are created when the state is 0 and copied when it is 2. State 1 ignores
        // the click, so repeated taps during generation do not send more create requests.
        btn_link.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                if(detailVo==null){
                    return;
                }
                if(isSingleQr()){
                    return;
                }
                if(!isMiniLink()){
                    String webLink = detailVo.getWebLink();
                    UIUtils.copyText(DetailSphActivity.this,webLink);
                    PointUtils.send(DetailSphActivity.this,"sph_link","copy_link","保存链接");
                }else {
                    if(wxStatus==0){
                        createWxUrl();
                        PointUtils.send(DetailSphActivity.this,"sph_link","create_link","获取链接");
                    }else if(wxStatus==2){
                        // Prefers the URL already on the detail; otherwise uses the one found by
                        // polling.
                        String wxUrl = TextUtils.isEmpty(detailVo.getWxUrl()) ? wxurlVo.getWxUrl() : detailVo.getWxUrl();
                        UIUtils.copyText(DetailSphActivity.this,wxUrl);
                        PointUtils.send(DetailSphActivity.this,"sph_link","copy_link","保存链接");
                    }
                }
            }
        });
        btn_open_yone = findViewById(R.id.btn_open_yone);
        btn_open_yone.setOnClickListener(new OnSafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Tries to launch another installed app by package name. Only when openApp returns
                // false is a web landing page opened instead, on the test host in debug builds and
                // the production host otherwise.
                if(!ApkUtils.openApp(DetailSphActivity.this,"com.dranero.yijianji")){
                    if(BaseConstants.isDebug){
                        WebViewActivity.open(DetailSphActivity.this,"https://testlandingpages.app.example/#/yone_loading");
                    }else {
                        WebViewActivity.open(DetailSphActivity.this,"https://landingpages.app.example/#/yone_loading");
                    }
                }
            }
        });
    }

    /**
     * Compares against the item's identify field; detailVo must already be loaded, which all
     * callers ensure.
     */
    private boolean isSingleQr(){
        return "btjhk".equals(detailVo.getIdentify());
    }

    @Override
    public void onClick(View v) {
        // Switches between the two tabs; only btn_left and btn_right use this listener.
        if (v.getId() == R.id.btn_left) {
            showLeft();
        } else if (v.getId() == R.id.btn_right) {
            showRight();
        }
    }

    /**
     * A loading indicator is shown until the detail request succeeds or fails. On failure the
     * screen stays unbound.
     */
    private void loadData(){
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        RetrofitRequest.sendGetRequest("/wx/shortplay", map, new Subscriber<DetailVo>() {
            @Override
            public void onResult(DetailVo result) {
                hideLoading();
                detailVo = result;
                // Order matters: bindViewPager creates pagerAdapter, which getQrLink refreshes.
                // bindUI reads wxStatus and may start polling.
                bindViewPager();
                getQrLink();
                bindUI();
            }

            @Override
            public void onAfterFailure(int errno, String errmsg) {
                super.onAfterFailure(errno, errmsg);
                hideLoading();
            }
        });
    }

    /**
     * The pager starts at position 100 without animation, leaving pages on both sides of the
     * starting page. It keeps three pages on each side alive, so the tagged page views can be
     * looked up when saving.
     */
    private void bindViewPager() {
        pagerAdapter = new SphPagerAdapter(this,detailVo.getIcon(),detailVo.getName());
        viewPager.setPageTransformer(true, new ScaleTransformer());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(100, false);
        viewPager.setOffscreenPageLimit(3);
    }

    private void getQrLink(){
        // Single-QR items use the web link itself as the QR content, so no request is made.
        if(isSingleQr()){
            pagerAdapter.refresh(detailVo.getWebLink());
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("link",detailVo.getWebLink());
        // Asks the server for a QR image URL for the web link. A response without "url" leaves the
        // pager as it was, and a failed request is left to the Subscriber's default handling.
        RetrofitRequest.sendGetRequest("/shortPlay/qr", map, new Subscriber<JSONObject>() {
            @Override
            public void onResult(JSONObject result) {
                if(result.containsKey("url")){
                   String qrUrl =  result.getString("url");
                   pagerAdapter.refresh(qrUrl);
                }
            }
        });
    }

    /**
     * Fills the static fields and then picks one of three link layouts: single QR, plain web link,
     * or generated link. Only the last one uses the generation state.
     */
    private void bindUI(){
        GlideLoadUtils.loadCornerImage(this,detailVo.getIcon(),iv_img);
        GlideLoadUtils.glideLoadImgCircle(this,detailVo.getAppIcon(),iv_appIcon);
        tv_name.setText(detailVo.getName());
        tv_app_name.setText(detailVo.getAppName());
        tv_count.setText(detailVo.getTag());
        tv_butie.setText(detailVo.getSubsidy());
        // tv_link keeps its layout text when there is no storage link.
        if(!TextUtils.isEmpty(detailVo.getStorageLink()))
            tv_link.setText(detailVo.getStorageLink());
        recycler_tag.setAdapter(new TagAdapter(this,detailVo.getTaskTags()));
        // With no description the whole description block is hidden, not just left blank.
        if(TextUtils.isEmpty(detailVo.getDesc())){
            rl_desc.setVisibility(View.GONE);
        }else {
            tv_desc.setText(detailVo.getDesc());
        }

        // Takes the server's state. If generation is already in progress, polling resumes with the
        // server's publishId instead of starting a new request.
        wxStatus = detailVo.getWxStatus();
        if(wxStatus==1){
            publishId = detailVo.getPublishId();
            circleSend();
        }

        // Single-QR items have no article link, so the button is made unclickable and greyed out.
        if(isSingleQr()){
            ll_link_title.setVisibility(View.GONE);
            tv_link_title.setText("文章链接");
            tv_wx_link.setText("暂无文章链接");
            btn_link.setClickable(false);
            btn_link.setBackgroundResource(R.drawable.btn_bg_gray);
        }else if(!isMiniLink()){
            ll_link_title.setVisibility(View.GONE);
            tv_link_title.setText("文章链接");
            tv_wx_link.setText(detailVo.getWebLink());
            btn_link.setText("复制链接");
        }else {
            if(TextUtils.isEmpty(detailVo.getWxTitle())){
                tv_wx_title.setText("请先生成链接");
            }else {
                tv_wx_title.setText(detailVo.getWxTitle());
            }
            if(TextUtils.isEmpty(detailVo.getWxUrl())){
                tv_wx_link.setText("请先生成链接");
            }else {
                tv_wx_link.setText(detailVo.getWxUrl());
            }
            bindWxUILink();
        }

    }

    // 是否是短链
    private boolean isMiniLink(){
        // A link counts as short only when it begins with the fixed prefix; null or empty links do
        // not.
        return !TextUtils.isEmpty(detailVo.getWebLink())&&detailVo.getWebLink().startsWith("emar_qr_code_divide_");
    }

    /**
     * Switching to state 1 before the request shows the waiting animation at once and makes
     * further clicks on the link button do nothing. A failed request returns to state 0, so the
     * button offers generation again.
     */
    private void createWxUrl(){
        wxStatus = 1;
        bindWxUILink();
        // The id is put into the query string by String.format, and no body is sent. The
        // response's publishId starts the first poll 5 seconds later.
        RetrofitRequest.sendPostRequest(String.format("/wx/shortplay/wxurl?id=%s",id), null, new Subscriber<WxurlVo>() {
            @Override
            public void onResult(WxurlVo result) {
                publishId = result.getPublishId();
                circleSend();
            }

            @Override
            public void onAfterFailure(int errno, String errmsg) {
                super.onAfterFailure(errno, errmsg);
                wxStatus = 0;
                bindWxUILink();
            }
        });
    }

    /**
     * Schedules one poll. The 5000 ms delay runs on btn_link's message queue, and the poll is
     * triggered by posting a TYPE_SPH_CIRCLE event on the default EventBus rather than by calling getWxUrl
     * directly.
     */
    private void circleSend(){
        btn_link.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventCenter(EventCenter.TYPE_SPH_CIRCLE));
            }
        },5000);
    }

    @Override
    public void onEvent(EventCenter eventCenter) {
        super.onEvent(eventCenter);
        if(eventCenter.getEventType()==EventCenter.TYPE_SPH_CIRCLE){
            getWxUrl();
        }
    }

    /**
     * Polls by publishId, sent under the "publicId" key. An empty URL schedules the next poll 5
     * seconds later, so polling repeats until a URL arrives. A failed request schedules nothing,
     * which stops the loop, and returns to state 0 so the button offers generation again.
     */
    private void getWxUrl(){
        if(this.publishId==null){
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("publicId",publishId);
        RetrofitRequest.sendGetRequest("/wx/shortplay/wxurl", map, new Subscriber<WxurlVo>() {
            @Override
            public void onResult(WxurlVo result) {
                if(TextUtils.isEmpty(result.getWxUrl())){
                    circleSend();
                }else {
                    // Storing the result before bindWxUILink lets that call show the new title and
                    // URL alongside the "copy" text for state 2.
                    wxurlVo = result;
                    wxStatus = 2;
                    bindWxUILink();
                }
            }

            @Override
            public void onAfterFailure(int errno, String errmsg) {
                super.onAfterFailure(errno, errmsg);
                wxStatus = 0;
                bindWxUILink();
            }
        });
    }

    /**
     * Dot counter for the waiting animation, cycling 1, 2, 3.
     */
    private int pointCount = 1;
    /**
     * Puts the button into line with wxStatus. Removing pending textRunnable callbacks first keeps
     * at most one animation loop running; without it, each call in state 1 would add another loop
     * and the dots would change faster.
     */
    private void bindWxUILink(){
        pointCount = 1;

        btn_link.removeCallbacks(textRunnable);
        if(wxStatus==0){
            btn_link.setText("生成链接");
        }else if(wxStatus==1){
            btn_link.setText("链接生成中,请稍后.");
            // The first frame is set here, and the runnable takes over after 500 ms.
            btn_link.postDelayed(textRunnable,500);
        }else if(wxStatus==2){
            btn_link.setText("复制链接");
        }
        if(wxurlVo!=null){
            tv_wx_title.setText(wxurlVo.getTitle());
            tv_wx_link.setText(wxurlVo.getWxUrl());
        }
    }


    /**
     * Re-posts itself every 500 ms while wxStatus is 1 and stops on the first run after the state
     * changes. Trace: counts 1, 2, 3 give WAITING with one, two and three trailing dots, since
     * WAITING already ends in one, and count 3 wraps back to 1.
     */
    private Runnable textRunnable = new Runnable() {
        @Override
        public void run() {
            if(wxStatus!=1){
                return;
            }
            String text = null;
            if(pointCount==1){
                text = WAITING;
            }else if(pointCount==2){
                text = WAITING + ".";
            }else if(pointCount==3){
                text = WAITING + "..";
            }
            btn_link.setText(text);
            if(pointCount==3){
                pointCount = 1;
            }else {
                pointCount++;
            }
            btn_link.postDelayed(textRunnable,500);
        }
    };



    /**
     * Selects the left tab. The selected tab gets a background, 14sp accent text and full height,
     * centered. The other tab gets no background, 12sp grey text, 40dp height and bottom
     * alignment. The casts assume both buttons sit inside a LinearLayout.
     */
    private void showLeft(){
        btn_left.setBackgroundResource(R.mipmap.sph_bg1);
        btn_right.setBackground(null);

        btn_left.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        btn_left.setTextColor(Color.parseColor("#D93C7E"));
        btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        btn_right.setTextColor(Color.parseColor("#666666"));

        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) btn_left.getLayoutParams();
        leftParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        leftParams.gravity = Gravity.CENTER;
        btn_left.setLayoutParams(leftParams);

        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) btn_right.getLayoutParams();
        rightParams.height = UIUtils.dp2px(this,40);
        rightParams.gravity = Gravity.BOTTOM;
        btn_right.setLayoutParams(rightParams);
        ll_left.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.GONE);
    }

    /**
     * Mirror of showLeft: the right tab gets the selected style and ll_right becomes the visible
     * panel.
     */
    private void showRight(){
        btn_left.setBackground(null);
        btn_right.setBackgroundResource(R.mipmap.sph_bg2);
        btn_right.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        btn_right.setTextColor(Color.parseColor("#D93C7E"));
        btn_left.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        btn_left.setTextColor(Color.parseColor("#666666"));

        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) btn_left.getLayoutParams();
        leftParams.height = UIUtils.dp2px(this,40);
        leftParams.gravity = Gravity.BOTTOM;
        btn_left.setLayoutParams(leftParams);

        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) btn_right.getLayoutParams();
        rightParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rightParams.gravity = Gravity.CENTER;
        btn_right.setLayoutParams(rightParams);

        ll_left.setVisibility(View.GONE);
        ll_right.setVisibility(View.VISIBLE);
    }


    /**
     * Loads the recommendation list for the same id into the three-column grid; failures leave the
     * grid empty.
     */
    private void getRecommond(){
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        RetrofitRequest.sendGetRequest("wx/recommend", map, new Subscriber<List<DetailRecommondVo>>() {
            @Override
            public void onResult(List<DetailRecommondVo> result) {
                recommondAdapter.refresh(result);
            }
        });
    }
}

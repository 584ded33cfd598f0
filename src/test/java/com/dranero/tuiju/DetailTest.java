/*
 * Robolectric tests for the three play detail screens (抖音, 快手, 视频号), with user 1 logged in before
 * each test. open starts a screen for a play id and returns once both the play and its
 * recommendations are on screen. shown and qrOf check what Glide was asked to load, and share
 * drives the share sheet. run advances the main looper's clock so the 视频号 article-link polling
 * finishes without real waiting. Expected texts and links come from the test server's data, which
 * one test changes and then puts back.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.ui.home.DetailActivity;
import com.dranero.tuiju.ui.home.DetailKsActivity;
import com.dranero.tuiju.ui.home.DetailSphActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The detail screens are checked through texts, clipboard contents, toasts, ShareAction log lines
 * and the intents they start.
 */
public class DetailTest extends AppTest {

    @Before
    public void loggedIn() {
        login("13800000001");
    }

    private <A extends Activity> A open(Class<A> cls, String id) {
        // Every screen opened this way gets the play id plus mediaType 1. The wait requires at
        // least one recommendation row and a non-empty play name.
        A activity = start(cls, new Intent(app(), cls).putExtra("id", id).putExtra("mediaType", 1));
        // the play and its recommendations come back in either order
        await(() -> ((RecyclerView) activity.findViewById(R.id.recommendRecycler)).getChildCount() > 0
                && text(activity, R.id.tv_name).length() > 0);
        return activity;
    }

    private String base() {
        // Paths are appended directly to this base, as in base() + "web/storage.html?id=d1".
        return server.baseUrl();
    }

    /** The URL Glide was asked to show in the view. */
    private static String shown(ImageView view) {
        // Reads the tag Glide keeps on the view. String.valueOf turns a missing tag into "null",
        // so contains checks on it just fail and any await keeps polling.
        return String.valueOf(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    private String qrOf(String link) throws Exception {
        // Builds the fragment expected inside that tag: "[model=" + base + "qr?link=" + the link
        // URL-encoded as UTF-8, then a comma. In the encoding, ":" becomes "%3A" and "/" becomes
        // "%2F".
        return "[model=" + base() + "qr?link=" + URLEncoder.encode(link, StandardCharsets.UTF_8.name()) + ",";
    }

    /** Shows the share sheet from the button and picks one of its rows. */
    private void share(Activity activity, int button, int row) {
        // Checks that the sheet is showing and offers 保存图片, 微信好友 and 朋友圈 before the row is tapped,
        // and that the sheet is closed afterwards.
        click(activity, button);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("保存图片", "微信好友", "朋友圈")));
        click(sheet.getWindow().getDecorView(), row);
        assertFalse(sheet.isShowing());
    }

    /** Lets the clock run in half-second steps, as the polling screen would wait, until the condition holds. */
    private void run(BooleanSupplier condition) {
        // The 30-second limit is wall time. Each pass advances the main looper by 500 ms of
        // simulated time, so a 5-second poll interval passes in ten passes.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            idle();
        }
    }

    @Test
    public void douyinDetailShowsThePlayAndItsActions() throws Exception {
        DetailActivity detail = open(DetailActivity.class, "d1");
        View root = detail.getWindow().getDecorView();
        // The storage link is both shown on the screen and what the copy button puts on the
        // clipboard.
        String storage = base() + "web/storage.html?id=d1";
        assertTrue(texts(root).containsAll(Arrays.asList("重生之我是大富豪", "星河剧场", "热度98万", "70%", "+10%",
                "充值返佣", "广告分成", "抖音热门短剧，充值即可获得佣金，广告收益同步分成。", storage)));
        // The QR code encodes the play page link (web/play.html), not the storage link.
        assertTrue(shown(detail.findViewById(R.id.iv_qrCode)).contains(qrOf(base() + "web/play.html?id=d1")));
        RecyclerView recommend = detail.findViewById(R.id.recommendRecycler);
        // A recommendation row shows the platform label and the play name.
        assertEquals(Arrays.asList("抖音", "闪婚后总裁他后悔了"), texts(recommend.getChildAt(0)));

        click(detail, R.id.btn_copy_link);
        assertEquals(storage, clipboard());
        assertEquals("复制成功", toast());

        share(detail, R.id.btn_save, R.id.btn_save_pic);
        await(() -> "保存成功".equals(toast()));

        // Clearing the log means that any ShareAction entry found next comes from this share.
        ShadowLog.clear();
        share(detail, R.id.btn_save_thumb, R.id.btn_share_wx);
        // A WeChat share is detected by a ShareAction log line starting with "share to WEIXIN".
        await(() -> !ShadowLog.getLogsForTag("ShareAction").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.startsWith("share to WEIXIN"));

        // On 抖音 a recommendation finishes the current detail screen and opens a new DetailActivity
        // for the other play.
        recommend.getChildAt(0).performClick();
        assertTrue(detail.isFinishing());
        DetailActivity other = next(detail, DetailActivity.class);
        await(() -> "闪婚后总裁他后悔了".equals(text(other, R.id.tv_name)));
        // its description is empty: the block is hidden
        assertEquals(View.GONE, other.findViewById(R.id.rl_desc).getVisibility());
    }

    @Test
    public void kuaishouDetailShowsThePlayWithTheQrOfItsWebLink() throws Exception {
        DetailKsActivity detail = open(DetailKsActivity.class, "k1");
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("乡村神医", "快看剧场", "+8%",
                "快手挂载", "充值返佣", "快手短剧，挂载视频即可推广。", base() + "web/storage.html?id=k1", "快手", "老板娘的逆袭")));
        // The 快手 QR code encodes its web/ks.html link.
        assertTrue(shown(detail.findViewById(R.id.iv_qrCode)).contains(qrOf(base() + "web/ks.html?id=k1")));

        click(detail, R.id.btn_copy_link);
        assertEquals(base() + "web/storage.html?id=k1", clipboard());
        // The 朋友圈 row gives the log prefix "share to WEIXIN_CIRCLE", longer than the 微信好友 row's
        // "share to WEIXIN".
        share(detail, R.id.btn_save, R.id.btn_share_zone);
        await(() -> !ShadowLog.getLogsForTag("ShareAction").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.startsWith("share to WEIXIN_CIRCLE"));

        ((RecyclerView) detail.findViewById(R.id.recommendRecycler)).getChildAt(0).performClick();
        // On 快手 only the started intent is checked: its class, and "k2" as the id.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailKsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k2", next.getStringExtra("id"));
    }

    @Test
    public void channelsDetailGeneratesTheArticleLinkByPolling() throws Exception {
        DetailSphActivity detail = open(DetailSphActivity.class, "w1");
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("家和万事兴", "微光剧场", "热度12万",
                "+12%", "视频号", "文章挂载", "视频号短剧，生成文章链接后挂载推广。", "婆媳之间")));
        ViewPager pager = detail.findViewById(R.id.viewPager);
        // Pager cards carry the tag "page_" plus their index, so the current card is found by its
        // position.
        View card = pager.findViewWithTag("page_" + pager.getCurrentItem());
        assertEquals("家和万事兴", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        // For w1 the QR is built from the value "emar_qr_code_divide_w1", not from a URL. It loads
        // after the card, hence the wait.
        await(() -> shown(card.findViewById(R.id.iv_qrCode)).contains("qr?link=emar_qr_code_divide_w1,"));
        share(detail, R.id.btn_save_pic, R.id.btn_save_pic);
        await(() -> "保存成功".equals(toast()));

        // The right tab hides the left block and shows the right one, where the link starts in its
        // not-yet-generated state.
        click(detail, R.id.btn_right);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_right).getVisibility());
        assertEquals("请先生成链接", text(detail, R.id.tv_wx_link));
        assertEquals("生成链接", text(detail, R.id.btn_link));

        // The uptime is taken before the click so the simulated time spent polling can be
        // measured.
        long from = SystemClock.uptimeMillis();
        click(detail, R.id.btn_link);
        assertTrue(text(detail, R.id.btn_link).startsWith("链接生成中,请稍后."));
        // the server has the link on the second poll, the screen polls every 5 s
        run(() -> "复制链接".equals(text(detail, R.id.btn_link)));
        // Two 5-second waits mean at least 10 000 ms of looper time must have passed; run's 500 ms
        // steps move this clock.
        assertTrue(SystemClock.uptimeMillis() - from >= 10_000);
        String link = text(detail, R.id.tv_wx_link);
        // The link is passed as the assertion message so a failure shows it.
        assertTrue(link, link.startsWith("#小程序://微光剧场/"));
        assertEquals("家和万事兴", text(detail, R.id.tv_wx_title));
        // Once the link is ready, the same button copies it instead of generating it.
        click(detail, R.id.btn_link);
        assertEquals(link, clipboard());

        click(detail, R.id.btn_left);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_left).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_right).getVisibility());
    }

    @Test
    public void channelsDetailResumesALinkStillBeingGenerated() {
        // Built through the controller, without the mediaType extra, so the screen can be paused,
        // stopped and destroyed right after it asks for the link.
        ActivityController<DetailSphActivity> first = Robolectric.buildActivity(DetailSphActivity.class,
                new Intent(app(), DetailSphActivity.class).putExtra("id", "w2")).setup();
        await(() -> text(first.get(), R.id.tv_name).length() > 0);
        assertEquals("生成链接", text(first.get(), R.id.btn_link));
        click(first.get(), R.id.btn_link);
        // Generation is still pending when the screen goes away; the next w2 screen must pick up
        // that pending state.
        first.pause().stop().destroy();

        DetailSphActivity again = open(DetailSphActivity.class, "w2");
        assertTrue(text(again, R.id.btn_link).startsWith("链接生成中,请稍后."));
        run(() -> "复制链接".equals(text(again, R.id.btn_link)));
        // The w2 link names a different theater from w1's.
        assertTrue(text(again, R.id.tv_wx_link).startsWith("#小程序://视界短剧/"));

        // once ready, the detail itself carries the link
        DetailSphActivity later = open(DetailSphActivity.class, "w2");
        // No click is needed here, because the ready link arrives with the play's own data.
        assertEquals("复制链接", text(later, R.id.btn_link));
        assertEquals("婆媳之间", text(later, R.id.tv_wx_title));
        click(later, R.id.btn_link);
        // The copied link is the one generated earlier.
        assertEquals(text(again, R.id.tv_wx_link), clipboard());
    }

    @Test
    public void refusedLinkRequestOffersGenerationAgain() {
        DetailSphActivity detail = open(DetailSphActivity.class, "w3");
        // Finds w3 in the server's data. Setting mediaType to 9 makes the link request fail with
        // 短剧不存在或已下架, and finally sets it back to 2 even if an assertion fails.
        JSONObject play = server.data.getJSONArray("plays").stream().map(JSONObject.class::cast)
                .filter(p -> p.getString("id").equals("w3")).findFirst().get();
        play.put("mediaType", 9);
        try {
            click(detail, R.id.btn_link);
            await(() -> "短剧不存在或已下架".equals(toast()));
            // After the refusal, the button offers generation again.
            assertEquals("生成链接", text(detail, R.id.btn_link));
        } finally {
            play.put("mediaType", 2);
        }
    }

    @Test
    public void channelsPlaysWithoutArticleLinkShowTheirQrOrWebLink() throws Exception {
        // a single QR play: its web link is the QR image itself and there is no article link
        DetailSphActivity single = open(DetailSphActivity.class, "w7");
        ViewPager pager = single.findViewById(R.id.viewPager);
        View card = pager.findViewWithTag("page_" + pager.getCurrentItem());
        // w7's QR is built from "sph-w7".
        await(() -> shown(card.findViewById(R.id.iv_qrCode)).contains("[model=" + base() + "qr?link=sph-w7,"));
        assertEquals("暂无文章链接", text(single, R.id.tv_wx_link));
        // With no article link, the button cannot be clicked.
        assertFalse(single.findViewById(R.id.btn_link).isClickable());

        // a plain web link: shown and copied as it is
        DetailSphActivity plain = open(DetailSphActivity.class, "w8");
        // w8's link is a plain web URL, shown and copied unchanged.
        String link = base() + "web/sph.html?id=w8";
        assertEquals(link, text(plain, R.id.tv_wx_link));
        assertEquals("复制链接", text(plain, R.id.btn_link));
        click(plain, R.id.btn_link);
        assertEquals(link, clipboard());
    }

    @Test
    public void partnerAppOpensOrFallsBackToItsLandingPage() {
        Class<?>[] screens = {DetailActivity.class, DetailKsActivity.class, DetailSphActivity.class};
        String[] ids = {"d1", "k1", "w1"};
        for (int i = 0; i < 3; i++) {
            Activity detail = open(screens[i].asSubclass(Activity.class), ids[i]);
            click(detail, R.id.btn_open_yone);
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("url").matches("https://[a-z.]+/#/yone_loading"));
        }

        // Registers a launcher activity for the partner package in the shadow package manager;
        // after that, the same button starts this component directly.
        ComponentName partner = new ComponentName("com.dranero.yijianji", "com.dranero.yijianji.Main");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(partner);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(partner, launcher);
        DetailActivity detail = open(DetailActivity.class, "d1");
        click(detail, R.id.btn_open_yone);
        assertEquals(partner, shadowOf(detail).getNextStartedActivity().getComponent());
    }

    @Test
    public void missingPlayShowsTheServersMessage() {
        // The id "gone" is not in the server data. open is not used, because open waits for
        // content that never arrives.
        DetailActivity detail = start(DetailActivity.class, new Intent(app(), DetailActivity.class).putExtra("id", "gone"));
        await(() -> "短剧不存在或已下架".equals(toast()));
        // The link field falls back to 暂无链接.
        assertEquals("暂无链接", text(detail, R.id.tv_link));
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog was either never shown or has been dismissed.
        assertFalse(loading != null && loading.isShowing());
    }
}

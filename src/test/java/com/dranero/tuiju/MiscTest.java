/*
 * Covers what lies off the main tabs' usual paths: the home popups and where their taps lead,
 * launching an installed app, behavior reports carrying the user id, the agreement and landing web
 * pages, an image tile with its share sheet, the older team and task screens, and screens reached
 * only by intent. The popup tests undo their changes to server.data in finally blocks. Screen size
 * is set per test with @Config qualifiers where the photo layout depends on it.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.home.DetailActivity;
import com.dranero.tuiju.ui.like.KsListFragment;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.ui.sub.NoticeActivity;
import com.dranero.tuiju.ui.sub.TeamActivity;
import com.dranero.tuiju.ui.sub.TestActivity;
import com.dranero.tuiju.ui.sub.newTask.NewTaskActivity;
import com.dranero.tuiju.ui.sub.task.TaskActivity;
import com.dranero.tuiju.ui.sub.thirdparty.YOneDownLoadActivity;
import com.dranero.tuiju.utils.UIUtils;
import com.dranero.tuiju.view.ImageDialog;
import com.dranero.tuiju.view.InsertDialog;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Popups, web pages, the image route, analytics, and the screens nothing in the app starts. */
public class MiscTest extends AppTest {

    /**
     * Finds the TextView whose whole text equals the given string; callers compare the result with
     * null to tell whether that text is on screen.
     */
    private static TextView find(View root, String text) {
        return (TextView) find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Signs in, starts the main screen and waits until the first InsertDialog popup shows.
     */
    private MainActivity mainWithPopup() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof InsertDialog);
        return main;
    }

    /**
     * Checks the latest popup is showing, taps its picture and checks the tap dismissed it; the
     * popup is returned so a caller can tell it from the next one.
     */
    private Dialog tapPopup() {
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof InsertDialog && popup.isShowing());
        click(popup.getWindow().getDecorView(), R.id.iv_pic);
        assertFalse(popup.isShowing());
        return popup;
    }

    @Test
    public void popupsShowOneAfterAnotherOnceADay() {
        MainActivity main = mainWithPopup();
        Dialog first = tapPopup();
        // Tapping the first popup opens NewTaskActivity; only after that does a second, different
        // popup show.
        next(main, NewTaskActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() != first);
        tapPopup();
        WebViewActivity web = next(main, WebViewActivity.class);
        assertEquals(server.baseUrl() + "web/activity.html", shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl());

        // A third popup with pathType 0 and an in-app path; the next start shows this one, whose
        // tap opens NoticeActivity, not the two already tapped.
        JSONArray popups = server.data.getJSONArray("popups");
        popups.add(JSONObject.of("imgUrl", "/img/popup_3.png", "pathType", 0, "linkUrl", "/subcontract/pages/notice/notice"));
        try {
            // Resetting the shadow dialogs makes getLatestDialog report only what this second
            // start shows.
            ShadowDialog.reset();
            MainActivity later = mainWithPopup();
            tapPopup();
            next(later, NoticeActivity.class);
            // After the last popup is tapped no new one shows: the latest dialog is still the
            // dismissed InsertDialog.
            idle();
            assertTrue(ShadowDialog.getLatestDialog() instanceof InsertDialog && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The added popup was appended after two entries, so removing index 2 restores the
            // list.
            popups.remove(2);
        }
    }

    @Test
    public void popupWithAnInstalledAppOpensTheApp() throws Exception {
        // The shadow package manager gets a launcher activity with a MAIN and LAUNCHER filter, so
        // the package counts as installed; with appPackage on popup 0 its tap starts that
        // launcher.
        ComponentName launcher = new ComponentName("com.dranero.yijianji", "com.dranero.yijianji.MainActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        server.data.getJSONArray("popups").getJSONObject(0).put("appPackage", "com.dranero.yijianji");
        try {
            MainActivity main = mainWithPopup();
            tapPopup();
            assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
        } finally {
            // Clears appPackage again for the other tests.
            server.data.getJSONArray("popups").getJSONObject(0).put("appPackage", null);
        }
    }

    @Test
    public void eventsReachTheServerWithTheUsersId() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        // Waiting for the stored user info before the tap makes the report carry userId 1;
        // contains compares whole objects, so the report must have exactly these three fields.
        await(() -> UserConfig.getInstance().getLocalUserInfo() != null);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tabs.getTabAt(4).view.performClick();
        await(() -> server.reports.contains(JSONObject.of("behaviorName", "MainIconClick", "behaviorVal", "我的", "userId", "1")));
    }

    @Test
    public void agreementOpensInWebViewWithItsTitle() {
        LoginActivity login = start(LoginActivity.class);
        // The clickable span over characters 13 to 19 of this text is the privacy link; its
        // onClick is called directly as a tap would, and the web screen's title bar then shows
        // 隐私政策.
        TextView privacy = login.findViewById(R.id.tv_privacy);
        ((Spanned) privacy.getText()).getSpans(13, 19, ClickableSpan.class)[0].onClick(privacy);
        WebViewActivity web = next(login, WebViewActivity.class);
        assertTrue(texts(web.findViewById(R.id.titleBarView)).contains("隐私政策"));
        assertEquals("https://portal.example/pages/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl());
    }

    @Test
    public void landingPageWithoutTitleShowsThePagesOwn() {
        login("13800000001");
        // DetailActivity takes the play id in the id extra, here d1.
        DetailActivity detail = start(DetailActivity.class, new Intent(app(), DetailActivity.class).putExtra("id", "d1"));
        click(detail, R.id.btn_open_yone);
        WebViewActivity web = next(detail, WebViewActivity.class);
        WebView page = web.findViewById(R.id.common_webview);
        assertEquals("https://landing.example/#/yone_loading", shadowOf(page).getLastLoadedUrl());
        // The landing link comes without a title, so the title bar takes the page's own;
        // onReceivedTitle is fed through the chrome client to show it.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "一键剪");
        assertTrue(texts(web.findViewById(R.id.titleBarView)).contains("一键剪"));
    }

    @Test
    public void tileWithAnImageLinkOpensItAndItsShareSheet() {
        MainActivity main = mainWithPopup();
        // The label's TextView need not hold the click listener, so the loop below climbs the
        // parents to the first view that does.
        View tile = find(main.getWindow().getDecorView(), "推广规则");
        while (!tile.hasOnClickListeners()) tile = (View) tile.getParent();
        tile.performClick();
        idle();
        Dialog image = ShadowDialog.getLatestDialog();
        assertTrue(image instanceof ImageDialog && image.isShowing());
        // Tapping the image in the dialog opens a bottom sheet with a WeChat share button.
        click(image.getWindow().getDecorView(), R.id.iv_pic);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.btn_share_wx));
    }

    @Test
    public void olderTeamScreenShowsCountsAndMembers() {
        login("13800000001");
        TeamActivity team = start(TeamActivity.class);
        // The counts arrive with the server's answer; 12 in the group is 8 direct plus 4 indirect.
        await(() -> text(team, R.id.tv_groupNum).equals("12"));
        assertEquals("8", text(team, R.id.tv_directNum));
        assertEquals("4", text(team, R.id.tv_indirectNum));
        RecyclerView members = team.findViewById(R.id.recycler);
        assertEquals(12, members.getAdapter().getItemCount());
        List<String> first = texts(members.getChildAt(0));
        // Only the first three texts of a row are checked: name, ID and the 直推 label of a direct
        // member.
        assertEquals(List.of("小雨", "ID:2", "直推"), first.subList(0, 3));
    }

    @Test
    public void olderTaskScreenClaimsAReachedTask() {
        // Per the asserts below this promoter starts with 300 recharged, a 0.00 balance and 2
        // members, and the screen offers 可领取15元.
        JSONObject user = promoter("13900000001", "300.00", "0.00", 2);
        TaskActivity task = start(TaskActivity.class);
        View root = task.getWindow().getDecorView();
        await(() -> find(root, "可领取15元") != null);
        assertTrue(find(root, "300元/300元") != null && find(root, "2人/3人") != null && find(root, "10元") != null);
        // new records show with the reload after the claim
        recharge(user, "700.00", 0);
        member(user, "139000000013");
        // The reload after the claim shows 300 + 700 = 1000 recharged and 3 members, the 15元
        // button gone and the 10元 task now claimable; the balance goes from 0.00 to 15.00.
        find(root, "可领取15元").performClick();
        await(() -> "领取成功".equals(toast()));
        await(() -> find(root, "可领取15元") == null);
        assertTrue(find(root, "1000元/300元") != null && find(root, "3人/3人") != null && find(root, "可领取10元") != null);
        assertEquals("15.00", user.getString("balance"));
    }

    @Test
    @Config(qualifiers = "w100dp-h600dp-mdpi")
    public void photoWiderThanTheScreenFillsItsWidth() {
        // At w100dp and mdpi the screen is 100 pixels wide; the drawable's bounds mapped through
        // the image matrix must span from 0 to the view's width.
        TestActivity test = start(TestActivity.class);
        PhotoView photo = test.findViewById(R.id.photoView);
        await(() -> photo.getDrawable() != null);
        RectF shown = new RectF(0, 0, photo.getDrawable().getIntrinsicWidth(), photo.getDrawable().getIntrinsicHeight());
        photo.getImageMatrix().mapRect(shown);
        assertEquals(0, shown.left, 0.001f);
        assertEquals(photo.getWidth(), shown.right, 0.001f);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void otherUnstartedScreensOpenByIntent() throws Exception {
        login("13800000001");
        TestActivity test = start(TestActivity.class);
        PhotoView photo = test.findViewById(R.id.photoView);
        // The matrix checks below only hold once the scale type has turned to MATRIX.
        await(() -> photo.getScaleType() == ImageView.ScaleType.MATRIX);
        // the long placeholder of cdn.example, zoomed to the scale the screen's code works out
        Bitmap bitmap = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertEquals(480, bitmap.getHeight());
        // scale = screen width × bitmap height ÷ (bitmap width × real screen height); at xhdpi the
        // 360dp screen is 720 pixels wide, and the bitmap is 480 high.
        float scale = (float) UIUtils.getScreenWidth(test) * bitmap.getHeight() / (bitmap.getWidth() * UIUtils.getRealHeight(test));
        // the view fits the drawable, whose size follows the bitmap's density
        int width = photo.getDrawable().getIntrinsicWidth(), height = photo.getDrawable().getIntrinsicHeight();
        // PhotoView's base fit is the smaller of the width and height ratios, so the expected
        // horizontal scale is that fit times the screen's zoom.
        float fit = Math.min((float) photo.getWidth() / width, (float) photo.getHeight() / height);
        float[] matrix = new float[9];
        photo.getImageMatrix().getValues(matrix);
        assertEquals(fit * scale, matrix[Matrix.MSCALE_X], 0.001f);
        // the photo fills the width from its top
        RectF shown = new RectF(0, 0, width, height);
        photo.getImageMatrix().mapRect(shown);
        assertEquals(0, shown.left, 0.001f);
        assertEquals(photo.getWidth(), shown.right, 0.001f);
        assertEquals(0, shown.top, 0.001f);

        // The button downloads the APK, toasts 下载成功 and starts an install intent that reads the
        // file through the app's update FileProvider.
        YOneDownLoadActivity yOne = start(YOneDownLoadActivity.class);
        click(yOne, R.id.btn);
        await(() -> ShadowToast.showedToast("下载成功"));
        Intent install = shadowOf(yOne).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dranero.tuiju.updateFileProvider", install.getData().getAuthority());
        // The saved file keeps the served name and holds the body the test server sends for it.
        String apk = "YOne_debug_1.0.6_2024-01-26.215.apk";
        assertEquals("placeholder " + apk, new String(Files.readAllBytes(
                new File(yOne.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk).toPath()), StandardCharsets.UTF_8));

        // KsListFragment is hosted in a bare FragmentActivity, commitNow attaching it at once, and
        // the check waits for a title from its list.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, KsListFragment.getInstance()).commitNow();
        await(() -> find(host.getWindow().getDecorView(), "重生之我是大富豪") != null);
    }
}

/*
 * Drives the main screen's tiles into the screens they route to, under Robolectric against the
 * test server, and checks what each screen shows and what it sends back. Every test starts from
 * main(), which seeds consent and a login, runs the splash to its hand-off and builds MainActivity
 * from the splash's own intent. tile() then finds a tile by its title. From there a test clicks,
 * picks up the next started activity with next(), waits on lists or adapters with await and
 * compares the visible texts in order. The message test pauses and later resumes the main activity
 * around the detail screen and checks that the unread count drops after the resume.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dranero.tuiju.state.OnSafeClickListener;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.ui.splash.SplashActivity;
import com.dranero.tuiju.ui.sub.CourseActivity;
import com.dranero.tuiju.ui.sub.InviteActivity;
import com.dranero.tuiju.ui.sub.NoticeActivity;
import com.dranero.tuiju.ui.sub.PreVideoActivity;
import com.dranero.tuiju.ui.sub.VipActivity;
import com.dranero.tuiju.ui.sub.adapter.InviteAdapter;
import com.dranero.tuiju.ui.sub.notify.NotifyActivity;
import com.dranero.tuiju.ui.sub.notify.NotifyDetailActivity;
import com.dranero.tuiju.utils.MMKVS;
import com.dranero.tuiju.view.VideoPlayView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** The screens the server's tiles open through JumpUtils routes: notices, tutorials, invite, VIP levels, messages. */
public class RouteScreensTest extends AppTest {

    /** The app's start for the seeded user who agreed and logged in before: splash, then the main screen. */
    private ActivityController<MainActivity> main() {
        // Storing "agree" under the consent key lets the splash skip the agreement dialog, as
        // SplashTest's second case shows.
        MMKVS.getMmkv().encode("agree_yin_si", "agree");
        login("13800000001");
        SplashActivity splash = start(SplashActivity.class);
        // The next started intent is read only after the splash is finishing, so the hand-off to
        // the main screen has already been recorded.
        await(splash::isFinishing);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Building MainActivity from the splash's own intent carries over any extras the splash
        // attached, instead of launching it bare.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The tiles are built from a server load, so waiting for the 公告 tile means the tiles the
        // tests click are in place.
        await(() -> tile(main.get(), "公告") != null);
        return main;
    }

    /** The tile (a list item) titled name on 首页 or 我的. */
    private static View tile(Activity activity, String name) {
        // Matching on the tv_title id as well as the text keeps other TextViews with the same
        // words from matching.
        View item = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.getId() == R.id.tv_title
                && name.equals(((TextView) v).getText().toString()));
        while (item != null && !(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        // Climbing until the parent is a RecyclerView yields the whole list item, which is the
        // view that takes the click; when no title matches, the result is null, and the await
        // conditions rely on that.
        return item;
    }

    @Test
    public void noticesShowAndExpandOnTap() throws Exception {
        MainActivity main = main().get();
        tile(main, "公告").performClick();
        NoticeActivity notice = next(main, NoticeActivity.class);
        RecyclerView list = notice.findViewById(R.id.recycler);
        // The three notices arrive asynchronously, so the test waits for exactly three rows before
        // reading them.
        await(() -> list.getChildCount() == 3);
        // Rows start collapsed, so each one gives only its number and its title, in list order.
        assertEquals(Arrays.asList("1", "关于618推广活动的公告", "2", "提现时间调整通知", "3", "视频号短剧上线"), texts(list));

        View row = list.getChildAt(0);
        // Tapping the row header expands it, and the body becomes the row's third text.
        click(row, R.id.rl_top);
        assertEquals("618期间推广抖音短剧佣金比例上调5%。", texts(row).get(2).trim());
        // The wait must exceed OnSafeClickListener's minimum click delay, or the second tap on the
        // same header would come too soon after the first.
        Thread.sleep(OnSafeClickListener.MIN_CLICK_DELAY_TIME + 50);
        click(row, R.id.rl_top);
        // The second tap collapses the row again, back to number and title.
        assertEquals(Arrays.asList("1", "关于618推广活动的公告"), texts(row));
    }

    @Test
    public void tutorialCoverOpensItsVideo() {
        MainActivity main = main().get();
        tile(main, "新手教程").performClick();
        CourseActivity course = next(main, CourseActivity.class);
        RecyclerView list = course.findViewById(R.id.recycler);
        await(() -> list.getAdapter() != null);
        // The adapter holds three items while only two titles appear in the texts, so the count
        // and the titles are checked separately.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("新手入门：如何推广抖音短剧", "快手短剧挂载全流程"), texts(list));

        // Tapping the cover image of the second row opens the video preview for that course.
        click(list.getChildAt(1), R.id.iv_img);
        PreVideoActivity video = next(course, PreVideoActivity.class);
        VideoView view = ((VideoPlayView) video.findViewById(R.id.videoPlayVideo)).getVideoView();
        // The shadow VideoView records the path handed to it, so the server-relative media address
        // is checked without playing anything.
        assertEquals(server.baseUrl() + "media/course_2.mp4", shadowOf(view).getVideoPath());
    }

    @Test
    public void inviteShowsCopiesPagesAndSharesCurrentPoster() {
        MainActivity main = main().get();
        tile(main, "邀请好友").performClick();
        InviteActivity invite = next(main, InviteActivity.class);
        assertEquals("TJ8888", text(invite, R.id.tv_invite_code));
        // Copying puts the invite code on the clipboard and shows a toast, and both are checked.
        click(invite, R.id.btn_copy);
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TJ8888", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        ViewPager pager = invite.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the last of the three posters and idling lets the pager build that page before
        // the adapter is asked for it.
        pager.setCurrentItem(2);
        idle();
        View poster = ((InviteAdapter) pager.getAdapter()).getCurrentView(2);
        // The poster's only text is the invite line built from the user's code.
        assertEquals(Arrays.asList("邀请码:TJ8888"), texts(poster));

        click(invite, R.id.btn_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        // The first three texts of the sheet are its save, WeChat friend and Moments buttons, in
        // that order.
        assertEquals(Arrays.asList("保存图片", "微信好友", "朋友圈"), texts(sheet.findViewById(R.id.btn_save_pic).getRootView()).subList(0, 3));
        sheet.findViewById(R.id.btn_share_wx).performClick();
        idle();
        List<ShadowLog.LogItem> shares = ShadowLog.getLogsForTag("ShareAction");
        // The last ShareAction log entry is used because the log accumulates; its size matches the
        // poster's laid-out width and height, so the shared image is the current poster at its own
        // size, with a fixed 100x100 thumbnail.
        assertEquals("share to WEIXIN: image " + poster.getWidth() + "x" + poster.getHeight() + " thumb 100x100",
                shares.get(shares.size() - 1).msg);
    }

    @Test
    public void vipCardsPageWithEquitiesProgressAndInvite() {
        MainActivity main = main().get();
        tile(main, "会员等级").performClick();
        VipActivity vip = next(main, VipActivity.class);
        ViewPager pager = vip.findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        RecyclerView equities = vip.findViewById(R.id.tab_recycler);
        RecyclerView tasks = vip.findViewById(R.id.task_recycler);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("王牌推手", text(vip, R.id.tv_nextLevelName));
        // The first card is the current level, so it reads as reached, and the next level's name
        // comes from a separate field.
        assertEquals(Arrays.asList("推广达人", "等级：见习推手", " 您已达成该等级"), texts(pager).subList(0, 3));
        // no change against the current level: no arrow
        assertEquals(Arrays.asList("推广佣金", "60%", "团队奖励", "1%"), texts(equities));
        assertEquals(Arrays.asList("升级任务", "直推1人", "当前已达到1/1", "去邀请"), texts(tasks));

        pager.setCurrentItem(1);
        idle();
        // The second value under each equity is the rise over the current level: 65% − 60% = 5%
        // and 2% − 1% = 1%, while the new 专属导师 entry has nothing to compare against.
        assertEquals(Arrays.asList("推广佣金", "65%", "5%", "团队奖励", "2%", "1%", "专属导师", "1对1"), texts(equities));
        // Both tasks of this level are met, so their progress reads 5/5 and 100/100.
        assertEquals(Arrays.asList("升级任务", "直推5人", "当前已达到5/5", "去邀请", "累计收益100元", "当前已达到100/100", "去邀请"),
                texts(tasks));

        pager.setCurrentItem(2);
        idle();
        assertTrue(texts(pager).containsAll(Arrays.asList("等级：王牌推手", "您还未达成该等级")));
        // the user has 8 direct invitees and 12 in the team
        assertEquals(Arrays.asList("升级任务", "直推20人", "当前已达到8/20", "去邀请", "团队50人", "当前已达到12/50", "去邀请"),
                texts(tasks).subList(0, 7));
        // A task row's 去邀请 button opens the same invite screen as the 邀请好友 tile.
        click(tasks.getChildAt(1), R.id.ll_invite);
        next(vip, InviteActivity.class);
    }

    @Test
    public void messageShowsItsImageMarksReadAndCountDrops() {
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(4).select();
        // of the four messages the user has read the first
        await(() -> texts(tile(main, "消息通知")).equals(Arrays.asList("消息通知", "3")));
        tile(main, "消息通知").performClick();
        // Pausing the main activity mirrors Android leaving it in the background, so the resume()
        // further down runs whatever the screen does when it returns.
        controller.pause();
        NotifyActivity notify = next(main, NotifyActivity.class);
        RecyclerView list = notify.findViewById(R.id.recycler);
        await(() -> list.getAdapter() != null);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("2024-06-02 18:00:00", "提现到账通知"), texts(list.getChildAt(0)).subList(0, 2));
        // drawing a message leaves it drawn, asking for no further frame
        View message = list.getChildAt(0).findViewById(R.id.tv_content);
        // The bitmap takes the row's laid-out size, so this draw needs the list to have laid the
        // row out first.
        message.draw(new Canvas(Bitmap.createBitmap(message.getWidth(), message.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(message.isDirty());

        // Opening the third message shows its detail and marks it read on the server.
        list.getChildAt(2).performClick();
        NotifyDetailActivity detail = next(notify, NotifyDetailActivity.class);
        assertEquals("618活动海报", text(detail, R.id.m_title));
        Spanned content = (Spanned) ((TextView) detail.findViewById(R.id.tv_content)).getText();
        assertTrue(content.toString().contains("转发海报邀请好友赚佣金。"));
        ImageSpan[] images = content.getSpans(0, content.length(), ImageSpan.class);
        assertEquals(1, images.length);
        // The inline image in the message body ends up with 16×16 bounds.
        assertEquals(new Rect(0, 0, 16, 16), images[0].getDrawable().getBounds());
        // Marking the message read happens in the background, so the test waits for its id to
        // reach the server's read list.
        await(() -> server.user("13800000001").getJSONArray("read").contains(3));

        controller.resume();
        // After the resume, the badge falls from 3 unread to 2 because the message just opened is
        // now read.
        await(() -> texts(tile(main, "消息通知")).equals(Arrays.asList("消息通知", "2")));
    }
}

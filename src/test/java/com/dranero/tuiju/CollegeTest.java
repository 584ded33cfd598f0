/*
 * Tests the 学院 tab of the main screen: its paged list of posts with pull-to-refresh and load-more,
 * and the image and video viewers a post opens, with their long-press share sheets. college() logs
 * in, opens the main screen, taps tab 3 and waits for page 1; row() scrolls a holder into view
 * before it is inspected. Posts come from the server's "college" array, which lives as long as the
 * class, so each test starts from the copy taken when its instance was built. Gestures come from
 * drag(), and shares are seen through the "ShareAction" log tag.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.college.CollegeFragment;
import com.dranero.tuiju.ui.college.adapter.CollegeGridHolder;
import com.dranero.tuiju.ui.college.adapter.CollegeSingleImgHolder;
import com.dranero.tuiju.ui.college.adapter.CollegeVideoHolder;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.ui.sub.PreImageActivity;
import com.dranero.tuiju.ui.sub.PreVideoActivity;
import com.dranero.tuiju.view.PhotoViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The 学院 tab and the image and video viewers it opens. */
public class CollegeTest extends AppTest {
    private MainActivity main;
    /**
     * Runs once per test instance, after the class's server has started; it is kept as a string so
     * later edits to the live array cannot reach this copy.
     */
    private final String posts = server.data.getJSONArray("college").toJSONString();

    /** The server lives as long as the class: posts a test changed are put back. */
    @After
    public void restorePosts() {
        server.data.put("college", JSON.parseArray(posts));
    }

    /** Logs in, opens the main screen and taps its 学院 tab; returns the tab's view once page 1 shows. */
    private View college() {
        login("13800000001");
        main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(3).view.performClick();
        // The fragment is picked out by type among the main screen's fragments; get() fails the
        // test if there is none.
        View view = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CollegeFragment).findFirst().get().getView();
        RecyclerView recycler = view.findViewById(R.id.recycler);
        await(() -> recycler.getChildCount() > 0);
        return view;
    }

    /** Scrolls the list to the row and returns its holder. */
    private static RecyclerView.ViewHolder row(RecyclerView recycler, int position) {
        // Scrolling only requests a layout; idling the looper lets it run, otherwise
        // findViewHolderForAdapterPosition finds no holder and returns null.
        recycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /** The share sheet shown last (the main screen may show its own popup meanwhile). */
    private static Dialog sheet() {
        // Only showing bottom sheets count, and the newest one is taken, so an older or closed
        // sheet is not picked.
        List<Dialog> sheets = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof BottomSheetDialog && d.isShowing()).collect(Collectors.toList());
        return sheets.isEmpty() ? null : sheets.get(sheets.size() - 1);
    }

    /** A finger drawn over the view in ten moves. */
    private static void drag(View v, float fromX, float fromY, float toX, float toY) {
        // Every event shares one down time, and the looper advances 16 ms before each move, so the
        // gesture has a real duration and speed; a move from y 300 to 20 passes y 160 at step 5.
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void tabShowsEachPostInItsForm() {
        RecyclerView recycler = college().findViewById(R.id.recycler);
        // Page 1 holds 15 posts; the rows below cover a text post, one image, three images, four
        // images and a video.
        assertEquals(15, recycler.getAdapter().getItemCount());
        RecyclerView.ViewHolder text = row(recycler, 0);
        assertEquals("[推剧学院, 推剧学院第16课：爆款短剧怎么选, 2024-06-20 10:00:00]", texts(text.itemView).toString());
        // A text-only post puts nothing into its media container.
        assertEquals(0, ((ViewGroup) text.itemView.findViewById(R.id.fl_container)).getChildCount());
        CollegeSingleImgHolder single = (CollegeSingleImgHolder) row(recycler, 1);
        await(() -> single.iv_single_img.getDrawable() != null);
        RecyclerView three = ((CollegeGridHolder) row(recycler, 2)).pic_recycler;
        // Three images lay out in three columns, while four below use two.
        assertEquals(3, ((GridLayoutManager) three.getLayoutManager()).getSpanCount());
        assertEquals(3, three.getAdapter().getItemCount());
        RecyclerView four = ((CollegeGridHolder) row(recycler, 3)).pic_recycler;
        assertEquals(2, ((GridLayoutManager) four.getLayoutManager()).getSpanCount());
        assertEquals(4, four.getAdapter().getItemCount());
        CollegeVideoHolder video = (CollegeVideoHolder) row(recycler, 4);
        await(() -> video.iv_thumb.getDrawable() != null);
    }

    @Test
    public void pullRefreshesAndScrollLoadsPagesUntilNone() {
        View tab = college();
        RecyclerView recycler = tab.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // Scrolling past the end and dragging upward pulls up for the next page, which adds one
        // post, 16 in all.
        recycler.scrollBy(0, 100_000);
        drag(refresh, 100, 300, 100, 20);
        await(() -> recycler.getAdapter().getItemCount() == 16 && refresh.getState() == RefreshState.None);
        recycler.scrollBy(0, 100_000);
        assertTrue(texts(recycler).contains("推剧学院第1课：提现常见问题"));
        // No next page: pulling up again starts no load.
        drag(refresh, 100, 300, 100, 20);
        assertEquals(RefreshState.None, refresh.getState());

        JSONObject post = new JSONObject();
        post.put("title", "新课");
        post.put("name", "推剧学院");
        // A new post at the head of the server's list must show first after a downward pull at the
        // top, which brings the list back to 15.
        server.data.getJSONArray("college").add(0, post);
        recycler.scrollToPosition(0);
        drag(refresh, 100, 20, 100, 400);
        await(() -> recycler.getAdapter().getItemCount() == 15);
        // Index 1 is the title, as a row's texts begin with the poster's name.
        assertEquals("新课", texts(row(recycler, 0).itemView).get(1));
    }

    @Test
    public void imageViewerOpensAtTappedImageSwipesClosesAndShares() {
        RecyclerView grid = ((CollegeGridHolder) row(college().findViewById(R.id.recycler), 2)).pic_recycler;
        // Tapping the second of three images must open the viewer at page 1.
        grid.getChildAt(1).findViewById(R.id.iv_image).performClick();
        PreImageActivity viewer = next(main, PreImageActivity.class);
        PhotoViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // A leftward swipe moves the viewer to the next page, index 2.
        drag(pager, 280, 200, 20, 200);
        idle();
        assertEquals(2, pager.getCurrentItem());
        // All three pages are placed side by side in page order, the shown one at the current item.
        PhotoView page = IntStream.range(0, 3).mapToObj(pager::getChildAt).sorted(Comparator.comparingInt(View::getLeft))
                .skip(2).findFirst().get().findViewById(R.id.iv_img);
        await(() -> page.getDrawable() != null);
        page.performLongClick();
        Dialog sheet = sheet();
        assertEquals("[保存图片, 微信好友, 朋友圈]", texts(sheet.getWindow().getDecorView()).toString());
        sheet.findViewById(R.id.btn_share_zone).performClick();
        // The share is observed by its log line under the "ShareAction" tag.
        await(() -> ShadowLog.getLogsForTag("ShareAction").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.startsWith("share to WEIXIN_CIRCLE"));
        // A single tap on the image closes the viewer.
        page.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoViewerPlaysTheVideoAndSharesIt() {
        CollegeVideoHolder video = (CollegeVideoHolder) row(college().findViewById(R.id.recycler), 4);
        video.iv_thumb.performClick();
        PreVideoActivity viewer = next(main, PreVideoActivity.class);
        VideoView player = viewer.findViewById(R.id.videoView);
        // The video path is the server's base URL joined with the post's media path, and playback
        // starts at once.
        assertEquals(server.baseUrl() + "media/college_4.mp4", shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
        player.performLongClick();
        sheet().findViewById(R.id.btn_share_wx).performClick();
        await(() -> ShadowLog.getLogsForTag("ShareAction").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.startsWith("share to WEIXIN:"));
        player.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void sheetsSaveTheImageToTheGalleryAndDownloadTheVideo() throws Exception {
        RecyclerView recycler = college().findViewById(R.id.recycler);
        ((CollegeSingleImgHolder) row(recycler, 1)).iv_single_img.performClick();
        PreImageActivity images = next(main, PreImageActivity.class);
        PhotoViewPager pager = images.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        PhotoView page = pager.getChildAt(0).findViewById(R.id.iv_img);
        await(() -> page.getDrawable() != null);
        // The host's media store: the gallery file of the first inserted image.
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Bytes the gallery save writes to that row land in this stream, so a non-empty stream
        // proves the image was saved.
        shadowOf(images.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        page.performLongClick();
        sheet().findViewById(R.id.btn_save_pic).performClick();
        await(() -> ShadowToast.showedToast("保存成功"));
        assertTrue(gallery.size() > 0);

        ((CollegeVideoHolder) row(recycler, 4)).iv_thumb.performClick();
        PreVideoActivity video = next(main, PreVideoActivity.class);
        video.findViewById(R.id.videoView).performLongClick();
        sheet().findViewById(R.id.btn_save_pic).performClick();
        await(() -> ShadowToast.showedToast("下载成功"));
        // The video lands in the app's own download folder under the media file's name, holding
        // the bytes the server served.
        File file = new File(video.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "college_4.mp4");
        assertEquals("placeholder college_4.mp4", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedPageStopsTheSpinnerAndKeepsTheList() {
        View tab = college();
        RecyclerView recycler = tab.findViewById(R.id.recycler);
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // With an expired token the next page request is refused, which the screen reports with a
        // prompt to log in.
        UserConfig.getInstance().saveToken("expired");
        // Scrolling to the last of the 15 rows puts the list at its end, so the pull below asks
        // for page 2.
        recycler.scrollToPosition(14);
        idle();
        drag(refresh, 100, 300, 100, 20);
        await(() -> ShadowToast.showedToast("请先登录"));
        await(() -> refresh.getState() == RefreshState.None);
        // The failed load leaves the 15 rows already shown in place.
        assertEquals(15, recycler.getAdapter().getItemCount());
        // logged in again, the next pull asks for the page that failed
        login("13800000001");
        drag(refresh, 100, 300, 100, 20);
        await(() -> recycler.getAdapter().getItemCount() == 16);
    }

    @Test
    public void videoWithoutCoverOffersNoShareButATapStillCloses() {
        // The server's fifth post loses its cover before the tab loads it; @After puts it back.
        server.data.getJSONArray("college").getJSONObject(4).remove("coverUrl");
        ((CollegeVideoHolder) row(college().findViewById(R.id.recycler), 4)).iv_thumb.performClick();
        PreVideoActivity viewer = next(main, PreVideoActivity.class);
        VideoView player = viewer.findViewById(R.id.videoView);
        // With no cover, the long press is not handled and opens no share sheet, though a tap
        // still closes the viewer.
        assertFalse(player.performLongClick());
        assertNull(sheet());
        player.performClick();
        assertTrue(viewer.isFinishing());
    }
}

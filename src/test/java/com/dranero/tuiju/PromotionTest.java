/*
 * Tests the 推广 tab's MoreFragment: its 推广计划 plan list (DyListFragment) and its 短剧 page
 * (SkitListFragment), whose pager holds three sub-pages. Expected rows are read straight from
 * server.data and compared with what the RecyclerView shows, both sides built as "platform title"
 * strings. Lists page 15 rows at a time and are paged by swipeUp, a synthetic drag on the
 * SmartRefreshLayout; failed requests are made by saving an expired token and ended by logging in
 * again. The main field, set when the plan page opens, is shared by skitPage, more and the
 * started-activity checks.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.home.DetailActivity;
import com.dranero.tuiju.ui.home.DetailKsActivity;
import com.dranero.tuiju.ui.home.DetailSphActivity;
import com.dranero.tuiju.ui.like.DyListFragment;
import com.dranero.tuiju.ui.like.MoreFragment;
import com.dranero.tuiju.ui.like.SkitListFragment;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** The 推广 tab: the plan list and the short-drama lists, with their theaters, search and paging. */
@Config(qualifiers = "h2000dp") // tall enough that every loaded row is on screen
public class PromotionTest extends AppTest {
    /**
     * Platform labels indexed by mediaType 0, 1 and 2, as each row's tv_plan shows them.
     */
    private static final String[] PLATFORM = {"抖音", "快手", "视频号"};
    /**
     * Set by planPage or by the failure test; skitPage opens the plan page first while it is null.
     */
    private MainActivity main;

    @Test
    public void planListPagesToTheEndAndSearches() {
        View plan = planPage();
        RecyclerView list = plan.findViewById(R.id.recyclerView);
        List<String> douyin = rows(p -> p.getIntValue("mediaType") == 0);
        // The first page shows the first 15 of the server's 抖音 plays (mediaType 0), in server
        // order.
        assertEquals(douyin.subList(0, 15), rows(list));

        swipeUp(plan.findViewById(R.id.refreshLayout));
        await(() -> rows(list).size() == douyin.size());
        assertEquals(douyin, rows(list));
        // the server said there is no next page, so a later swipe asks for none even once more exist
        for (int i = 0; i < 15; i++) {
            // Each added play is a clone of the first play with a new id; douyin was read before,
            // so an unchanged list shows no further page came in.
            JSONObject play = server.data.getJSONArray("plays").getJSONObject(0).clone();
            play.put("id", "more" + i);
            server.data.getJSONArray("plays").add(play);
        }
        swipeUp(plan.findViewById(R.id.refreshLayout));
        idle();
        assertEquals(douyin, rows(list));

        ((EditText) plan.findViewById(R.id.edit_search)).setText("王");
        // Searching 王 reloads from page one with only the 抖音 plays whose name contains it.
        click(plan, R.id.btn_search);
        List<String> found = rows(p -> p.getIntValue("mediaType") == 0 && p.getString("name").contains("王"));
        await(() -> rows(list).size() == found.size());
        assertEquals(found, rows(list));

        click(plan, R.id.btn_clear);
        // Clearing empties the field and brings back the unfiltered first page of 15.
        await(() -> rows(list).size() == 15);
        assertEquals("", ((EditText) plan.findViewById(R.id.edit_search)).getText().toString());
        assertEquals(douyin.subList(0, 15), rows(list));
    }

    @Test
    public void listsOutliveAFailedFirstPageAndAskAgainForAFailedNextPage() {
        // The expired token saved before the start makes the plan list's first page fail; it is
        // saved again before the skit page gets the same treatment.
        UserConfig.getInstance().saveToken("expired");
        main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        View plan = fragment(more().getChildFragmentManager(), DyListFragment.class).getView();
        failPages(plan, rows(p -> p.getIntValue("mediaType") == 0));
        UserConfig.getInstance().saveToken("expired");
        failPages(shown(skitPage()).getView(), rows(onSkitPage(0)));
    }

    @Test
    public void theaterSheetFiltersThePlanList() {
        View plan = planPage();
        RecyclerView list = plan.findViewById(R.id.recyclerView);
        // Loading past the first page first shows that the pick restarts from page one rather than
        // filtering what is loaded.
        swipeUp(plan.findViewById(R.id.refreshLayout));
        await(() -> rows(list).size() > 15);

        click(plan, R.id.rl_theater);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's texts are its title, 全部 and the theaters of mediaType 0 in server order.
        List<String> expected = new ArrayList<>(List.of("选择剧场", "全部"));
        expected.addAll(theaters(0));
        assertEquals(expected, texts(sheet.getWindow().getDecorView()));

        RecyclerView choices = sheet.findViewById(R.id.theaterRecycler);
        // Row 0 of the choices is 全部, so row 2 is the second 抖音 theater, theaters(0).get(1).
        choices.getChildAt(2).performClick();
        String picked = theaters(0).get(1);
        // the pick starts again from the first page, with only that theater's plays
        List<String> plays = rows(p -> p.getString("appId").equals(appId(picked)));
        await(() -> rows(list).size() == plays.size());
        assertEquals(plays, rows(list));
        assertFalse(sheet.isShowing());
        assertEquals(picked, ((TextView) plan.findViewById(R.id.tv_theater)).getText().toString());
        // The picked row turns black while 全部 at row 0 shows #7b8193.
        assertEquals(Color.BLACK, textColor(choices, 2));
        assertEquals(Color.parseColor("#7b8193"), textColor(choices, 0));
    }

    @Test
    public void skitPagesShowTheirOwnPlaysAndTheaters() {
        SkitListFragment skit = skitPage();
        int[] buttons = {R.id.btn_all, R.id.btn_ks, R.id.btn_sph};
        // Buttons 0 to 2 select the 全部, 快手 and 视频号 pages; each shows up to 15 of its plays, fewer
        // if it has fewer.
        for (int i = 0; i < 3; i++) {
            click(skit.getView(), buttons[i]);
            List<String> plays = rows(onSkitPage(i));
            View page = shown(skit).getView();
            RecyclerView list = page.findViewById(R.id.recyclerView);
            await(() -> !rows(list).isEmpty());
            assertEquals(plays.subList(0, Math.min(15, plays.size())), rows(list));

            click(page, R.id.rl_theater);
            List<String> expected = new ArrayList<>(List.of("选择剧场", "全部"));
            // For 全部 (i = 0) the sheet lists the 快手 theaters and then the 视频号 ones; for i = 1 or 2
            // nothing is added here and only theaters(i) follow.
            expected.addAll(i == 0 ? theaters(1) : List.of());
            expected.addAll(theaters(i == 0 ? 2 : i));
            assertEquals(expected, texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void skitSearchFiltersAllThreePages() {
        SkitListFragment skit = skitPage();
        EditText search = skit.getView().findViewById(R.id.edit_search);
        // One search on the skit page's field filters all three sub-pages, each found by its pager
        // tag f0 to f2.
        search.setText("家");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 3; i++) {
            List<String> found = rows(onSkitPage(i).and(p -> p.getString("name").contains("家")));
            RecyclerView list = skit.getChildFragmentManager().findFragmentByTag("f" + i).getView().findViewById(R.id.recyclerView);
            await(() -> rows(list).size() == found.size());
            assertEquals(found, rows(list));
        }
    }

    @Test
    public void playOpensItsDetailScreenOrLoginWhenLoggedOut() {
        View plan = planPage();
        RecyclerView list = plan.findViewById(R.id.recyclerView);
        // The detail intent carries the id of the server's first play, the one row 0 shows.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(server.data.getJSONArray("plays").getJSONObject(0).getString("id"), detail.getStringExtra("id"));

        // the 全部 page of 短剧 holds 快手 and 视频号 plays, each opening its own detail screen
        View skit = shown(skitPage()).getView();
        RecyclerView skits = skit.findViewById(R.id.recyclerView);
        await(() -> skits.getChildCount() > 0);
        // Each platform's first row on the 全部 page opens its own screen: 快手 goes to
        // DetailKsActivity with mediaType 1 in the extras, 视频号 to DetailSphActivity.
        row(skits, "快手").performClick();
        Intent ks = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailKsActivity.class.getName(), ks.getComponent().getClassName());
        assertEquals(1, ks.getIntExtra("mediaType", -1));
        row(skits, "视频号").performClick();
        assertEquals(DetailSphActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        UserConfig.getInstance().clear(); // as 退出登录 does, the list staying behind
        // With the session cleared a tap on a row still shown starts LoginActivity instead of a
        // detail screen.
        list.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in, opens the 推广 tab and returns its 推广计划 page once the first page shows. */
    private View planPage() {
        login("13800000001");
        main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // idle lets the tab switch attach MoreFragment and its child pages before they are looked
        // up.
        idle();
        View plan = fragment(more().getChildFragmentManager(), DyListFragment.class).getView();
        RecyclerView list = plan.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() > 0);
        return plan;
    }

    private SkitListFragment skitPage() {
        // Opens the plan page first when no main screen has been started, so a test can begin with
        // the skit page.
        if (main == null) planPage();
        click(more().getView(), R.id.tab_skit);
        return fragment(more().getChildFragmentManager(), SkitListFragment.class);
    }

    /**
     * The 推广 tab's fragment in the main activity; fails the test if it is not attached.
     */
    private MoreFragment more() {
        return fragment(main.getSupportFragmentManager(), MoreFragment.class);
    }

    /**
     * The sub-page the skit pager shows now, found by the fragment tag f plus the current item.
     */
    private static Fragment shown(SkitListFragment skit) {
        ViewPager2 pager = skit.getView().findViewById(R.id.viewPager);
        return skit.getChildFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
    }

    /**
     * Returns the first attached fragment of the class and fails with an AssertionError naming it
     * when there is none.
     */
    private static <F extends Fragment> F fragment(FragmentManager fm, Class<F> cls) {
        for (Fragment f : fm.getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** The shown rows of a play list, each as its platform label and title. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_plan)).getText() + " " + ((TextView) row.findViewById(R.id.tv_title)).getText());
        }
        return rows;
    }

    /** The server's plays that match, as the rows should show them. */
    private static List<String> rows(Predicate<JSONObject> which) {
        // Built in the same "label title" form as rows(list), so the two lists compare directly;
        // PLATFORM is indexed by mediaType, which must lie in 0 to 2.
        return server.data.getJSONArray("plays").stream().map(o -> (JSONObject) o).filter(which)
                .map(p -> PLATFORM[p.getIntValue("mediaType")] + " " + p.getString("name")).collect(Collectors.toList());
    }

    /** The plays of a 短剧 sub-page: 全部 holds 快手 and 视频号, the others their own platform. */
    private static Predicate<JSONObject> onSkitPage(int page) {
        // Page 0, 全部, takes every play with mediaType above 0; pages 1 and 2 take their own
        // mediaType only, so 抖音 plays are on no skit page.
        return p -> page == 0 ? p.getIntValue("mediaType") > 0 : p.getIntValue("mediaType") == page;
    }

    /**
     * The names of the server's theaters of one mediaType, in server order.
     */
    private static List<String> theaters(int mediaType) {
        return server.data.getJSONArray("theaters").stream().map(o -> (JSONObject) o)
                .filter(t -> t.getIntValue("mediaType") == mediaType).map(t -> t.getString("name")).collect(Collectors.toList());
    }

    /**
     * The appId of the first theater with this name; the get throws NoSuchElementException if
     * there is none.
     */
    private static String appId(String theater) {
        return server.data.getJSONArray("theaters").stream().map(o -> (JSONObject) o)
                .filter(t -> t.getString("name").equals(theater)).findFirst().get().getString("appId");
    }

    /**
     * The first shown row whose platform label matches; fails the test if none is on screen.
     */
    private static View row(RecyclerView list, String platform) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_plan)).getText().toString().equals(platform)) return row;
        }
        throw new AssertionError("no " + platform + " row");
    }

    /**
     * The current text color of the tv_theater label in one choice row.
     */
    private static int textColor(RecyclerView choices, int row) {
        return ((TextView) choices.getChildAt(row).findViewById(R.id.tv_theater)).getCurrentTextColor();
    }

    /**
     * With its first page failed a swipe up on the list only ends the spinner; logged in again, a pull shows
     * page 1, and a next page that failed is asked for again by the next swipe.
     */
    private void failPages(View page, List<String> all) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        swipeUp(refresh);
        idle();
        login("13800000001");
        // Waiting for RefreshState.None lets the failed load settle before autoRefresh pulls page
        // 1 with the new session.
        await(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        await(() -> rows(list).size() == 15);
        // Expiring the token again makes the next page's request fail; after the login the next
        // swipe asks for that page again, and the list ends with every play in order.
        UserConfig.getInstance().saveToken("expired");
        swipeUp(refresh);
        idle();
        login("13800000001");
        swipeUp(refresh);
        await(() -> rows(list).size() == all.size());
        assertEquals(all, rows(list));
    }

    /** A finger drawn up the list, past its end, once the list is at rest. */
    private void swipeUp(SmartRefreshLayout v) {
        // Waiting for RefreshState.None keeps the gesture from landing while a load is still
        // running.
        await(() -> v.getState() == RefreshState.None);
        long t = SystemClock.uptimeMillis();
        // The drag starts at mid-width 10 pixels above the bottom and moves up 100 pixels every 10
        // ms for 40 steps, 4000 pixels in all, pulling the list far past its end.
        float x = v.getWidth() / 2f, y = v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 40; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 100, 0));
        }
        // The release comes 10 ms after the last move, at the same point.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x, y - 4000, 0));
    }
}

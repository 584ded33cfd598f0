/*
 * Robolectric tests for the 数据 tab's three platform pages (抖音, 快手, 视频号), driven through their
 * views. Each test starts with open, which sets the shared `main` field; platform and fragment
 * read that field, so open must run first. Tests then read the summary quadrants with summary and
 * the row ids with plans, and act through choose, drag, the search box and the copy buttons. Every
 * wait goes through shows, which polls and then falls back to assertEquals, so a timeout reports
 * both the expected and the actual value.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.data.DataDyFragment;
import com.dranero.tuiju.ui.data.DataFragment;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.main.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** The 数据 tab: summary figures and promoted plays of user 1 on the three platforms. */
@Config(qualifiers = "h4000dp") // tall enough that every loaded row is laid out
public class DataTest extends AppTest {

    /**
     * Null until open starts the main screen; fragment searches this activity's fragment manager.
     */
    private MainActivity main;

    @Test
    public void douyinShowsTodayLoadsNextPageOnScrollAndAnotherPeriodReplacesBoth() {
        View page = open(R.id.tab_dy, 0);
        // Titles and values alternate in the order summary reads them: left-top, right-top,
        // left-bottom, right-bottom.
        shows(Arrays.asList("充值金额", "188.70", "抖音佣金", "142.99", "订单佣金", "92.46", "广告佣金", "8.18"), () -> summary(page));
        // The first page holds five rows.
        shows(Arrays.asList("P100008", "P100007", "P100006", "P100005", "P100004"), () -> plans(page));
        // The check uses endsWith, not equals, because the row text can carry a prefix before the
        // play name; the 快手 row below shows "[支付]".
        assertTrue(texts(list(page).getChildAt(0)).get(3).endsWith("我在古代当县令"));

        // A negative dy drags upward, which loads more: the three older plans are appended to the
        // five already shown, giving eight.
        drag(page, -2000);
        shows(Arrays.asList("P100008", "P100007", "P100006", "P100005", "P100004", "P100003", "P100002", "P100001"), () -> plans(page));

        // A new period replaces both the summary and the list instead of appending; the three rows
        // here are fewer than the eight before.
        choose(page, R.id.date_recycler, "昨日");
        shows(Arrays.asList("P100011", "P100010", "P100009"), () -> plans(page));
        shows(Arrays.asList("充值金额", "29.90", "抖音佣金", "24.93", "订单佣金", "14.65", "广告佣金", "3.00"), () -> summary(page));
    }

    @Test
    public void kuaishouPeriodReloadsBothAndOrderAndSettleStatusNarrowTheList() {
        View page = open(R.id.tab_ks, 1);
        shows(Arrays.asList("充值金额", "19.90", "退款金额", "0.00", "订单补贴", "8.96", "广告补贴", "0.00"), () -> summary(page));
        shows(Arrays.asList("P100016"), () -> plans(page));
        // The first four texts of a row are the platform, the settle state, the theater, and the
        // order-type tag followed by the play name.
        assertEquals(Arrays.asList("快手", "未结算", "快看剧场", "[支付]乡村神医"), texts(list(page).getChildAt(0)).subList(0, 4));

        choose(page, R.id.date_recycler, "近7日");
        shows(Arrays.asList("P100016", "P100017", "P100018"), () -> plans(page));
        // Kept in a variable so the last assertion can show that the order and state filters leave
        // these figures unchanged.
        List<String> week = Arrays.asList("充值金额", "19.90", "退款金额", "29.90", "订单补贴", "8.96", "广告补贴", "1.88");
        shows(week, () -> summary(page));

        // The two filters combine: 支付订单 narrows three rows to two, and 退款订单 on top of that leaves
        // one.
        choose(page, R.id.order_title_recycler, "支付订单");
        shows(Arrays.asList("P100016", "P100018"), () -> plans(page));
        choose(page, R.id.order_state_recycler, "退款订单");
        shows(Arrays.asList("P100018"), () -> plans(page));
        // A plain assertEquals with no waiting, because the summary is expected not to change at
        // all.
        assertEquals(week, summary(page));
    }

    @Test
    public void channelsSearchNarrowsTheListShowsEmptyAndClearingRestoresIt() {
        View page = open(R.id.tab_sph, 2);
        shows(Arrays.asList("充值金额", "39.90", "退款金额", "0.00", "订单补贴", "17.96", "广告补贴", "1.35"), () -> summary(page));
        shows(Arrays.asList("P100020", "P100019"), () -> plans(page));
        assertEquals("视频号", texts(list(page).getChildAt(0)).get(0));

        EditText search = page.findViewById(R.id.edit_search);
        // This search is started by the button; the next one is started by the keyboard's search
        // action.
        search.setText("家和");
        click(page, R.id.btn_search);
        shows(Arrays.asList("P100019"), () -> plans(page));

        search.setText("没有这部剧");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no match, the empty view shows and the list itself is set to GONE.
        shows(View.VISIBLE, () -> page.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list(page).getVisibility());
        assertTrue(texts(page).contains("暂无数据"));

        // Clearing brings back the full unfiltered list; visibility is waited on first, since the
        // list stays GONE until then.
        click(page, R.id.btn_clear);
        shows(View.VISIBLE, () -> list(page).getVisibility());
        shows(Arrays.asList("P100020", "P100019"), () -> plans(page));
        assertEquals(View.GONE, page.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void copyingPlanIdOrVideoIdPutsItOnTheClipboard() {
        // The test reads the first item of the primary clip, which the copy buttons replace.
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        View douyin = open(R.id.tab_dy, 0);
        shows(5, () -> plans(douyin).size());
        click(list(douyin).getChildAt(0), R.id.btn_copy_planId);
        assertEquals("P100008", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());

        // Only platform is called here, not open, so the tab switches inside the same main screen
        // without logging in again.
        View channels = platform(R.id.tab_sph, 2);
        shows(2, () -> plans(channels).size());
        // Index 1 is the P100019 row; its video id is copied, not its plan id.
        click(list(channels).getChildAt(1), R.id.btn_copy_videoId);
        assertEquals("7350000000019", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void expiredSessionOnPullToRefreshStopsTheSpinnerAndOpensLogin() {
        View page = open(R.id.tab_dy, 0);
        shows(5, () -> plans(page).size());
        // Replaces the stored token so that the next request is refused and the 请先登录 toast
        // appears.
        UserConfig.getInstance().saveToken("expired");

        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // A positive dy drags downward, which is a pull to refresh.
        drag(page, 2000);
        shows("请先登录", this::toast);
        // The spinner must return to RefreshState.None even though the refresh failed.
        shows(RefreshState.None, refresh::getState);
        next(main, LoginActivity.class);
    }

    @Test
    public void failedNextPageIsAskedForAgainAndALoginStartsOverFromPageOne() {
        View page = open(R.id.tab_dy, 0);
        shows(5, () -> plans(page).size());
        UserConfig.getInstance().saveToken("expired");
        // The load-more request fails with the expired token. After the login on the next lines, a
        // second drag asks for page two again and the list reaches eight rows, so the failed page
        // was not skipped.
        drag(page, -2000);
        shows("请先登录", this::toast);
        shows(RefreshState.None, ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout))::getState);
        login("13800000001");
        drag(page, -2000);
        shows(Arrays.asList("P100008", "P100007", "P100006", "P100005", "P100004", "P100003", "P100002", "P100001"), () -> plans(page));

        // The failed request opened this login screen. Logging in through it reloads the list from
        // page one, so it drops back to five rows.
        LoginActivity login = next(main, LoginActivity.class);
        phoneAndCode(login, "13800000001");
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        click(login, R.id.btn_login);
        shows(Arrays.asList("P100008", "P100007", "P100006", "P100005", "P100004"), () -> plans(page));
    }

    /** Logs user 1 in, opens the main screen, its 数据 tab and there the platform's tab. */
    private View open(int tabId, int type) {
        // Logs in before the main screen starts so that the screen finds a session.
        login("13800000001");
        main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).view.performClick();
        idle();
        // The tab's fragments are looked up only after the idle above.
        return platform(tabId, type);
    }

    /**
     * A single fragment class serves all three platforms, told apart by its "type" argument (0, 1
     * or 2). The tab is clicked first so that the platform's page exists.
     */
    private View platform(int tabId, int type) {
        click(fragment(DataFragment.class, -1).requireView(), tabId);
        return fragment(DataDyFragment.class, type).requireView();
    }

    /**
     * A negative type matches any instance of the class. The first match in fragment-manager order
     * wins, and AssertionError is thrown when nothing matches.
     */
    private Fragment fragment(Class<?> cls, int type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && (type < 0 || f.requireArguments().getInt("type") == type)) return f;
        }
        throw new AssertionError("no " + cls.getSimpleName() + " " + type);
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.recycler);
    }

    private static List<String> summary(View page) {
        List<String> out = new ArrayList<>();
        // Each quadrant contributes a title id followed by a value id, which is why the expected
        // lists alternate label and amount.
        for (int id : new int[]{R.id.title_left_top, R.id.tv_left_top, R.id.title_right_top, R.id.tv_right_top,
                R.id.title_left_btm, R.id.tv_left_btm, R.id.title_right_btm, R.id.tv_right_btm}) {
            out.add(((TextView) page.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The plan ids of the shown rows, in order. */
    private static List<String> plans(View page) {
        List<String> out = new ArrayList<>();
        ViewGroup rows = list(page);
        // Only rows the RecyclerView has laid out are children, which is why the class asks for a
        // 4000dp-tall screen.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Strips the label, so "推广计划ID：P100008" becomes "P100008".
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_planId)).getText().toString().replace("推广计划ID：", ""));
        }
        return out;
    }

    /** Taps the label of one of the page's selector rows. */
    private void choose(View page, int recyclerId, String label) {
        // Clicks the first child whose texts include the label, then idles. It throws
        // AssertionError when no child matches.
        ViewGroup labels = page.findViewById(recyclerId);
        for (int i = 0; i < labels.getChildCount(); i++) {
            if (texts(labels.getChildAt(i)).contains(label)) {
                labels.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no label " + label);
    }

    /** A finger drag over the list by dy pixels (up is negative), as a swipe to load more or pull to refresh. */
    private void drag(View page, int dy) {
        View layout = page.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // The start point leaves room for the move: an upward drag of 2000 starts at 2400 and ends
        // at 400, and a downward drag starts at 400 and ends at 2400.
        int y = dy < 0 ? 2400 : 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, each a tenth further along; for dy -2000 the y values are
            // 2200, 2000 and so on down to 400.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, y + dy * i / 10f, 0));
        }
        // The finger lifts 110 ms after going down, at the final position.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 300, y + dy, 0));
        idle();
    }

    /** Waits until the page shows the expected value, then compares (so a mismatch names both). */
    private <T> void shows(T expected, Supplier<T> actual) {
        try {
            // await signals a timeout with AssertionError. The fallback then reads the actual
            // value once more, so the failure message carries it. expected must not be null, since
            // equals is called on it.
            await(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
        }
    }
}

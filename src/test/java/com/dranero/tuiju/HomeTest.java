/*
 * Robolectric tests for the home tab. openHome logs in, starts the main screen, finds HomeFragment
 * and waits for its home data; page and play then reach each platform's child page and its rows.
 * main and home are set only by openHome, so every test calls it first. The tests cover the banner
 * and tiles, platform switching, pull to refresh with one success and two failures, the 查看更多
 * buttons, and which screen a play opens.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dranero.tuiju.config.BaseConstants;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.home.DetailActivity;
import com.dranero.tuiju.ui.home.DetailKsActivity;
import com.dranero.tuiju.ui.home.DetailSphActivity;
import com.dranero.tuiju.ui.home.HomeFragment;
import com.dranero.tuiju.ui.like.MoreFragment;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends AppTest {
    private MainActivity main;
    private HomeFragment home;

    /** Logs in, opens the main screen and waits for the home tab's answer. */
    private void openHome() {
        login("13800000001");
        main = start(MainActivity.class);
        home = fragment(main.getSupportFragmentManager().getFragments(), HomeFragment.class);
        // A non-null getHomeInit marks that the home request has answered.
        await(() -> home.getHomeInit() != null);
        idle();
    }

    private static <F> F fragment(List<Fragment> fragments, Class<F> cls) {
        // Returns the first fragment of the class; get() throws NoSuchElementException if there is
        // none.
        return cls.cast(fragments.stream().filter(cls::isInstance).findFirst().get());
    }

    /** The home page of a platform (0 抖音, 1 快手, 2 视频号). */
    private View page(int mediaType) {
        // ViewPager2's FragmentStateAdapter tags its fragments "f" followed by the item id, which
        // here is the platform's position.
        return home.getChildFragmentManager().findFragmentByTag("f" + mediaType).getView();
    }

    private View play(int mediaType, int index) {
        // Only laid-out rows are children, so the index counts visible rows.
        return ((RecyclerView) page(mediaType).findViewById(R.id.bomRecycler)).getChildAt(index);
    }

    @Test
    public void homeShowsBannerTilesAndEachPlatformsPlays() {
        openHome();
        View view = home.getView();
        // The banner view wraps a ViewPager2 as its first child, with three items.
        ViewPager2 banner = (ViewPager2) ((ViewGroup) view.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getItemCount());
        assertEquals(Arrays.asList("公告", "新手教程", "邀请好友", "今日上新", "月度任务", "会员等级", "更多短剧", "帮助中心", "推广规则"),
                texts(view.findViewById(R.id.tabRecycler)));
        // The 抖音 page lists two sections. Each has a header and 查看更多, followed by a platform
        // label, play name and theater for every play.
        assertEquals(Arrays.asList("爆款短剧", "查看更多", "抖音", "重生之我是大富豪", "星河剧场", "抖音", "龙王归来", "追光小剧场",
                        "抖音", "神医下山", "繁花短剧", "最新上架", "查看更多", "抖音", "重生之我是大富豪", "星河剧场",
                        "抖音", "闪婚后总裁他后悔了", "繁花短剧", "抖音", "我在古代当县令", "追光小剧场"),
                texts(page(0)));
        assertTrue(texts(page(1)).containsAll(Arrays.asList("快手", "乡村神医", "最强奶爸", "老板娘的逆袭")));
        assertTrue(texts(page(2)).containsAll(Arrays.asList("视频号", "家和万事兴", "父爱如山", "婆媳之间")));

        ViewPager2 pager = view.findViewById(R.id.viewPager);
        // Each platform tab moves the pager to that platform's position: 1, 2, then 0.
        click(view, R.id.tab_ks);
        assertEquals(1, pager.getCurrentItem());
        click(view, R.id.tab_sph);
        assertEquals(2, pager.getCurrentItem());
        click(view, R.id.tab_dy);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void pullToRefreshReloadsTheHome() throws Exception {
        openHome();
        // The tile name is changed in the server's data, so the refreshed tiles can only come from
        // a new request.
        server.data.getJSONObject("home").getJSONArray("tap").getJSONObject(0).put("name", "最新公告");
        SmartRefreshLayout refresh = home.getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        await(() -> texts(home.getView().findViewById(R.id.tabRecycler)).contains("最新公告"));
        await(() -> refresh.getState() == RefreshState.None);
        // a failed reload ends the spinner too
        UserConfig.getInstance().saveToken("expired");
        refresh.autoRefresh();
        await(() -> "请先登录".equals(toast()) && refresh.getState() == RefreshState.None);
        // and so does one that finds no server
        login("13800000001");
        // Opening a ServerSocket on port 0 gets a free local port; closing it at the end of the
        // try leaves nothing listening at BaseUrl.
        try (ServerSocket closed = new ServerSocket(0)) {
            BaseConstants.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        refresh.autoRefresh();
        // The expected message is the app's own string resource.
        String noServer = app().getString(R.string.net_server_connected_error);
        await(() -> noServer.equals(toast()) && refresh.getState() == RefreshState.None);
    }

    @Test
    public void moreOpensThePromotionTabOnTheMatchingPage() {
        openHome();
        ViewPager2 tabs = main.findViewById(R.id.viewPager);
        MoreFragment more = fragment(main.getSupportFragmentManager().getFragments(), MoreFragment.class);
        ViewPager2 morePager = more.getView().findViewById(R.id.viewPager);

        // The 快手 page's more button moves the main pager to the 推广 tab (1) and that tab's pager to
        // 快手 (1).
        click(page(1), R.id.btn_more);
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(1, morePager.getCurrentItem());

        tabs.setCurrentItem(0, false);
        // btn_more2 on the 抖音 page leads to the 推广 tab's 抖音 page (0).
        click(page(0), R.id.btn_more2);
        assertEquals(1, tabs.getCurrentItem());
        assertEquals(0, morePager.getCurrentItem());
    }

    @Test
    public void playOpensItsPlatformsDetailOrLoginWhenLoggedOut() {
        openHome();
        Class<?>[] details = {DetailActivity.class, DetailKsActivity.class, DetailSphActivity.class};
        String[] ids = {"d1", "k1", "w1"};
        // The first play of each platform starts that platform's detail class, carrying the play's
        // id.
        for (int mediaType = 0; mediaType < 3; mediaType++) {
            play(mediaType, 0).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(details[mediaType].getName(), next.getComponent().getClassName());
            assertEquals(ids[mediaType], next.getStringExtra("id"));
        }

        // Once the user data is cleared, the next play opens the login screen instead of a detail
        // screen.
        UserConfig.getInstance().clear();
        play(0, 1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playCardsShowPlatformLabelAndOneBadge() {
        openHome();
        // shareRecycler holds the 最新上架 list; its first two rows are checked for the badge rule.
        RecyclerView fresh = page(0).findViewById(R.id.shareRecycler);
        // 重生之我是大富豪 is hot and new: only the hot badge; 闪婚后总裁他后悔了 is only new
        View both = fresh.getChildAt(0), onlyNew = fresh.getChildAt(1);
        assertEquals(View.VISIBLE, both.findViewById(R.id.iv_hot).getVisibility());
        assertEquals(View.GONE, both.findViewById(R.id.iv_news).getVisibility());
        assertEquals(View.GONE, onlyNew.findViewById(R.id.iv_hot).getVisibility());
        assertEquals(View.VISIBLE, onlyNew.findViewById(R.id.iv_news).getVisibility());
        // 婆媳之间 (视频号, second of the new list) is neither hot nor new today
        View plain = ((RecyclerView) page(2).findViewById(R.id.shareRecycler)).getChildAt(1);
        assertEquals(View.GONE, plain.findViewById(R.id.iv_hot).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.iv_news).getVisibility());
    }
}

/*
 * Tests the 我的 tab: the user's name, level, avatar and earnings figures from the test server,
 * copying the invite code, the tiles' routes and binding a WeChat account. Each test goes through
 * openMine, which signs in, taps tab 4 and waits until figures from all of the server's answers
 * show. WeChat sign-in results come through the wx.* system properties, which the @After method
 * clears, so a test that sets none sees a cancelled sign-in.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.ui.mine.MineFragment;
import com.dranero.tuiju.ui.sub.team.TeamActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class MineTest extends AppTest {

    /**
     * Kept from openMine so tilesOpenTheirRoutes can check the activities started from the main
     * screen.
     */
    private MainActivity main;

    /** The 我的 tab of the main screen that login opens, once the server's figures and tiles show. */
    private View openMine() {
        login("13800000001");
        main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(4).view.performClick();
        // The MineFragment is found by type among the activity's fragments once tab 4 is tapped;
        // mine stays null if none is attached.
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        // A copy that is never reassigned, since the lambda below may only capture effectively
        // final locals and mine changes in the loop.
        View view = mine;
        // the account, the user, the team and the tiles come back in any order
        await(() -> texts(view).containsAll(Arrays.asList("1288.50", "推广达人", "12人", "我的团队")));
        return view;
    }

    /**
     * Casts the view with the given id to TextView, so a missing id or a view of another type
     * fails the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs after each test, passed or failed, so a bound account's properties never reach the next
     * test.
     */
    @After
    public void noWeChatAccount() {
        System.clearProperty("wx.uid");
        System.clearProperty("wx.name");
        System.clearProperty("wx.iconurl");
    }

    @Test
    public void showsTheUserTheirEarningsAndTeam() {
        View mine = openMine();
        assertEquals("推广达人", text(mine, R.id.tv_username));
        assertEquals("邀请码：TJ8888", text(mine, R.id.tv_inviteCode));
        assertEquals("金牌推手", text(mine, R.id.tv_level));
        // the avatar is loaded from the user's headUrl
        View avatar = mine.findViewById(R.id.iv_avatar);
        // Glide keeps its request in this view tag, and the tag's string form names the model, so
        // the check waits until the server's avatar URL is the one requested.
        await(() -> String.valueOf(avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .contains("model=" + server.baseUrl() + "img/avatar_1.png"));
        await(() -> ((ImageView) mine.findViewById(R.id.iv_level_icon)).getDrawable() != null);
        // balance, today, unsettled, withdrawn (status 1) and their total, as the tip of 累计收益 says
        assertEquals("1288.50", text(mine, R.id.tv_balance));
        assertEquals("128.91", text(mine, R.id.tv_dayAmount));
        assertEquals("100.26", text(mine, R.id.tv_unsettledAmount));
        assertEquals("100.00", text(mine, R.id.tv_withdrawalAmount));
        assertEquals("1488.76", text(mine, R.id.tv_ownAmount));
        // 13800000002..13800000013 registered under TJ8888
        assertEquals("12人", text(mine, R.id.tv_team_count));
        assertEquals("3人", text(mine, R.id.tv_invite_count));
    }

    @Test
    public void invitationCodeIsCopied() {
        View mine = openMine();
        click(mine, R.id.ll_inviteCode);
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the bare code, without the 邀请码： prefix shown on screen.
        assertEquals("TJ8888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
    }

    @Test
    public void inviteCodeAndWeChatTapsWaitForTheUser() {
        View mine = openMine();
        // With the stored user info cleared neither tap does anything: no clip, no toast. It is
        // cleared again before the second tap so that tap too finds none.
        UserConfig.getInstance().saveUserInfo(null);
        click(mine, R.id.ll_inviteCode);
        assertNull(((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        UserConfig.getInstance().saveUserInfo(null);
        click(mine, R.id.btn_bindWx);
        assertNull(toast());
    }

    @Test
    public void tilesOpenTheirRoutes() {
        View mine = openMine();
        RecyclerView tiles = mine.findViewById(R.id.tabRecycler);
        // Tiles are read by position, so the server's tile order fixes these indices; child 1 is
        // 我的团队 and opens TeamActivity.
        assertEquals("我的团队", texts(tiles.getChildAt(1)).get(0));
        tiles.getChildAt(1).performClick();
        next(main, TeamActivity.class);

        // jumpType 2 opens its path in the web view
        tiles.getChildAt(5).performClick();
        WebViewActivity web = next(main, WebViewActivity.class);
        WebView page = web.findViewById(R.id.common_webview);
        assertEquals(server.baseUrl() + "web/faq.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void weChatBarBindsTheAccountThenHides() {
        View mine = openMine();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_wx_bottom).getVisibility());
        // These properties give the uid, name and icon of the WeChat sign-in; after the bind the
        // server holds the uid as the user's wxOpenid.
        System.setProperty("wx.uid", "wx-openid-1");
        System.setProperty("wx.name", "微信昵称");
        System.setProperty("wx.iconurl", server.baseUrl() + "img/wx.png");
        click(mine, R.id.btn_bindWx);
        await(() -> mine.findViewById(R.id.rl_wx_bottom).getVisibility() == View.GONE);
        assertEquals("微信绑定成功", toast());
        assertEquals("wx-openid-1", server.user("13800000001").getString("wxOpenid"));
    }

    @Test
    public void cancelledWeChatSignInKeepsTheBar() {
        View mine = openMine();
        // No wx.* property is set here, so the tap ends in the cancel toast and the server's
        // wxOpenid stays empty.
        click(mine, R.id.btn_bindWx);
        assertEquals("微信绑定取消", toast());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_wx_bottom).getVisibility());
        assertEquals("", server.user("13800000001").getString("wxOpenid"));
    }
}

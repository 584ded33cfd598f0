/*
 * Robolectric tests for the team list and advisor screens, run against the test server with seeded
 * phone numbers. Each test logs in, starts the screen, and uses await until the screen's
 * asynchronous load appears. It then compares on-screen text either with fixed seeded values or
 * with what the server returns for the same request. names reads the rows from the visible
 * RecyclerView. serverNames and serverGet call the server directly with the current token, so the
 * expected lists come from the server rather than from the app.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.sub.advisor.AdvisorActivity;
import com.dranero.tuiju.ui.sub.advisor.EditWechatActivity;
import com.dranero.tuiju.ui.sub.team.TeamActivity;
import com.dranero.tuiju.ui.sub.team.TeamDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** 我的团队 (team list, search, sorts, paging, member detail) and 我的导师 (advisor, own WeChat id). */
@Config(qualifiers = "h7000dp")
public class TeamTest extends AppTest {

    @Test
    public void teamShowsCountsAndFirstPage() throws Exception {
        login("13800000001");
        TeamActivity team = start(TeamActivity.class);
        // Waiting for the first page of ten rows also gives the header counts time to load before
        // they are read.
        await(() -> names(team).size() == 10);
        // Only monthNum is checked against the server's own answer; the other four counts are
        // fixed seeded values.
        JSONObject counts = serverGet("group/mygroup/in");
        assertEquals("12", text(team, R.id.tv_groupNum));
        assertEquals("8", text(team, R.id.tv_directNum));
        assertEquals("4", text(team, R.id.tv_indirectNum));
        assertEquals("3", text(team, R.id.tv_dayNum));
        assertEquals(counts.getString("monthNum"), text(team, R.id.tv_monthNum));
        // With no search text, the first page must match the server's sort 0, page 1, in the same
        // order.
        assertEquals(serverNames("sort=0&pageNum=1"), names(team));
    }

    @Test
    public void searchSortsAndPagingFollowTheServer() throws Exception {
        login("13800000001");
        TeamActivity team = start(TeamActivity.class);
        await(() -> names(team).size() == 10);

        ((EditText) team.findViewById(R.id.edit_search)).setText("周");
        click(team, R.id.btn_search);
        await(() -> names(team).size() == 1);
        assertEquals(List.of("周周"), names(team));
        click(team, R.id.iv_edit_clear);
        await(() -> names(team).size() == 10);

        // sorts and keys are parallel: the tv_sort_N tab must load server sort=N. tv_sort_0 comes
        // last so the list ends in sort 0, which the paging part below relies on.
        int[] sorts = {R.id.tv_sort_1, R.id.tv_sort_2, R.id.tv_sort_3, R.id.tv_sort_0};
        int[] keys = {1, 2, 3, 0};
        for (int i = 0; i < sorts.length; i++) {
            // The expected list is fetched before the click, and outside the lambda, so await
            // compares against a fixed value.
            List<String> expected = serverNames("sort=" + keys[i] + "&pageNum=1");
            click(team, sorts[i]);
            await(() -> names(team).equals(expected));
        }

        SmartRefreshLayout refresh = team.findViewById(R.id.refreshLayout);
        // Twelve members under sort 0 come from page 1 (10 rows) plus page 2 (2 rows).
        List<String> all = new ArrayList<>(serverNames("sort=0&pageNum=1"));
        all.addAll(serverNames("sort=0&pageNum=2"));
        // a failed page is asked for again
        String token = UserConfig.getInstance().getToken();
        // With a bad token the load-more request fails with the login toast. Waiting for state
        // None ensures that load-more has finished, so the next autoLoadMore call can start.
        UserConfig.getInstance().saveToken("expired");
        assertTrue(refresh.autoLoadMore());
        await(() -> ShadowToast.showedToast("请先登录") && refresh.getState() == RefreshState.None);
        UserConfig.getInstance().saveToken(token);
        assertTrue(refresh.autoLoadMore());
        // Twelve rows equal to all, in order, shows that page 2 was loaded once: nothing skipped
        // after the failure and nothing doubled.
        await(() -> names(team).size() == 12);
        assertEquals(all, names(team));
        // idle lets the finish of the last load run before checking that no further load-more
        // starts.
        idle();
        assertFalse("the last page ends load-more", refresh.autoLoadMore());
    }

    @Test
    public void memberOpensDetailWithFigures() throws Exception {
        login("13800000001");
        TeamActivity team = start(TeamActivity.class);
        await(() -> names(team).size() == 10);
        // The search term is URL-encoded because it is sent as non-ASCII query text; the first
        // match supplies the figures expected on the detail screen.
        JSONObject member = serverGet("group/mygroup/pager?condtion=" + URLEncoder.encode("小雨", "UTF-8")).getJSONArray("list").getJSONObject(0);
        RecyclerView recycler = team.findViewById(R.id.recycler);
        // names lists the children in order, so its index is also the child index to click.
        recycler.getChildAt(names(team).indexOf("小雨")).performClick();

        TeamDetailActivity detail = next(team, TeamDetailActivity.class);
        assertEquals("小雨", text(detail, R.id.tv_name));
        // The phone is shown with its middle four digits masked, while the copy button below
        // copies the full number.
        assertEquals("138****0002", text(detail, R.id.tv_phone1));
        assertEquals("推广达人", text(detail, R.id.tv_parentName));
        assertEquals("¥" + member.getString("totalIncome"), text(detail, R.id.tv_totalIncome));
        assertEquals("¥" + member.getString("lastMonthIncome"), text(detail, R.id.tv_lastMonthIncome));
        assertEquals(member.getString("weekDirect"), text(detail, R.id.tv_weekDirect));
        assertEquals(member.getString("regDate"), text(detail, R.id.tv_regDate));
        // the copy buttons copy the full number behind the masked one
        click(detail, R.id.btn_copy_2);
        assertEquals("13800000002", clipboard());
    }

    @Test
    public void advisorShowsBothCardsAndCopiesInviterId() {
        // user is used rather than login because the advisor screen reads the cached profile;
        // 13800000002's inviter is 推广达人.
        user("13800000002");
        AdvisorActivity advisor = start(AdvisorActivity.class);
        await(() -> text(advisor, R.id.tv_nickname).equals("推广达人"));
        assertEquals("小雨", text(advisor, R.id.tv_nickname_my));
        assertEquals("微信号：xiaoyu_wx", text(advisor, R.id.tv_wechat_my));
        assertEquals("微信号：tuiju_star", text(advisor, R.id.tv_wechat));

        click(advisor, R.id.btn_copy);
        assertEquals("tuiju_star", clipboard());
        // Copying the inviter's id also launches WeChat, so only the package of the started intent
        // is checked.
        Intent wechat = shadowOf(advisor).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
    }

    @Test
    public void editedWechatIdShowsOnReturn() {
        user("13800000003");
        // A controller is built by hand so the test can move the advisor through the background
        // and back, as when the edit screen covers it.
        ActivityController<AdvisorActivity> controller = Robolectric.buildActivity(AdvisorActivity.class).setup();
        AdvisorActivity advisor = controller.get();
        await(() -> text(advisor, R.id.tv_wechat_my).equals("微信号：ajie88"));
        click(advisor, R.id.btn_edit);
        EditWechatActivity edit = next(advisor, EditWechatActivity.class);
        controller.pause().stop();

        click(edit, R.id.btn_confim);
        // Confirming with an empty field only shows this toast and leaves the edit screen open.
        assertEquals("请先输入微信号", toast());
        ((EditText) edit.findViewById(R.id.edit)).setText("yu_2024");
        pause();
        click(edit, R.id.btn_confim);
        await(edit::isFinishing);
        // The new id must reach the server's user record, not just local state.
        assertEquals("yu_2024", server.user("13800000003").getString("wxNum"));

        // Only going through restart, start and resume shows the new id here, so the advisor must
        // reload its profile on return.
        controller.restart().start().resume();
        await(() -> text(advisor, R.id.tv_wechat_my).equals("微信号：yu_2024"));
    }

    @Test
    public void missingWechatIdsShowTheirHints() {
        // 晓梅 has no WeChat id, nor has her inviter once it is cleared
        server.user("13800000001").put("wxNum", "");
        user("13800000004");
        AdvisorActivity advisor = start(AdvisorActivity.class);
        await(() -> text(advisor, R.id.tv_nickname).equals("推广达人"));
        assertEquals("暂未填写微信号", text(advisor, R.id.tv_wechat_my));
        assertEquals("您的导师暂未填写微信号", text(advisor, R.id.tv_wechat));
        click(advisor, R.id.btn_copy);
        assertEquals("您的导师未填写联系方式", toast());
        // With no inviter id to copy, WeChat is not launched.
        assertNull(shadowOf(advisor).getNextStartedActivity());
    }

    @Test
    public void userWithoutInviterGetsTheOtherLayout() {
        user("13800000001");
        AdvisorActivity advisor = start(AdvisorActivity.class);
        // 13800000001 has no inviter, so their own name fills the "my" card and the inviter card
        // with its copy button is absent.
        await(() -> text(advisor, R.id.tv_nickname_my).equals("推广达人"));
        assertEquals("微信号：tuiju_star", text(advisor, R.id.tv_wechat_my));
        assertNull(advisor.findViewById(R.id.btn_copy));
        assertTrue(texts(advisor.getWindow().getDecorView()).contains("您暂时没有导师"));
    }

    /** Logs in and loads the profile, as the app has it cached before any of these screens. */
    private void user(String phone) {
        login(phone);
        // refreshUserInfo is asynchronous, so the wait holds until the profile is cached locally.
        UserConfig.getInstance().refreshUserInfo();
        await(() -> UserConfig.getInstance().getLocalUserInfo() != null);
    }

    /** The member names the list shows, top to bottom. */
    private static List<String> names(TeamActivity team) {
        RecyclerView recycler = team.findViewById(R.id.recycler);
        List<String> names = new ArrayList<>();
        // getChildCount counts only rows that have been laid out; the class's h7000dp screen
        // height gives room for all twelve.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(((TextView) recycler.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The names of a page as the server computes it for the logged-in user. */
    private List<String> serverNames(String query) throws Exception {
        List<String> names = new ArrayList<>();
        // pageSize=10 matches the ten rows the app's first page shows.
        for (Object o : serverGet("group/mygroup/pager?pageSize=10&" + query).getJSONArray("list")) {
            names.add(((JSONObject) o).getString("name"));
        }
        return names;
    }

    private JSONObject serverGet(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Sending the app's current token makes the server answer for whichever user is logged in.
        // The payload is read from the response's obj field.
        c.setRequestProperty("token", UserConfig.getInstance().getToken());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("obj");
        }
    }
}

/*
 * Tests the tiles that lead to team, order lookup, advisor, new releases and monthly tasks, then
 * the behaviour of the order lookup, new-release and monthly task screens, against the test server
 * under Robolectric. The 4000dp screen height lets lists lay out more rows at once, which the
 * getChildAt checks rely on. find climbs from a title to its clickable ancestor, and page reaches
 * into a ViewPager2 page. state reads one TextView of a list row. serverGet fetches the response
 * for a given path with the user's token, so expected texts are built from the server's own data.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.home.DetailActivity;
import com.dranero.tuiju.ui.home.DetailKsActivity;
import com.dranero.tuiju.ui.home.DetailSphActivity;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.ui.sub.PreImageActivity;
import com.dranero.tuiju.ui.sub.advisor.AdvisorActivity;
import com.dranero.tuiju.ui.sub.fresh.FreshActivity;
import com.dranero.tuiju.ui.sub.newTask.NewTaskActivity;
import com.dranero.tuiju.ui.sub.orderback.OrderBackActivity;
import com.dranero.tuiju.ui.sub.task.TaskTipDialog;
import com.dranero.tuiju.ui.sub.team.TeamActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The routes of the tiles, 订单找回 (order lookup), 今日上新 (new releases) and 月度任务 (monthly tasks). */
@Config(qualifiers = "h4000dp")
public class TaskTest extends AppTest {

    @Test
    public void tilesAndTaskButtonOpenTheScreens() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        await(() -> find(root, "我的团队") != null && find(root, "今日上新") != null);
        // Each tile is clicked and checked in turn, since each check takes the next started
        // intent.
        Object[][] tiles = {{"我的团队", TeamActivity.class}, {"订单找回", OrderBackActivity.class},
                {"我的导师", AdvisorActivity.class}, {"今日上新", FreshActivity.class}, {"月度任务", NewTaskActivity.class}};
        for (Object[] tile : tiles) {
            find(root, (String) tile[0]).performClick();
            assertStarted(main, (Class<?>) tile[1]);
        }
        // The task button becomes visible only some time after start, so the test waits before
        // clicking it.
        await(() -> main.findViewById(R.id.btn_task).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_task).performClick();
        assertStarted(main, NewTaskActivity.class);
    }

    @Test
    public void orderLookupRequestShowsAsPending() {
        login("13800000001");
        OrderBackActivity order = start(OrderBackActivity.class);
        RecyclerView list = order.findViewById(R.id.recycler);
        // The user starts with two lookup requests.
        await(() -> list.getChildCount() == 2);

        click(order, R.id.btn_guide);
        PreImageActivity guide = next(order, PreImageActivity.class);
        // The guide button opens the image preview with the guide image's server address in the
        // url extra.
        assertEquals(server.baseUrl() + "img/orderback_guide.png", guide.getIntent().getStringExtra("url"));

        click(order, R.id.btn_dy);
        RecyclerView accounts = order.findViewById(R.id.spinner_recycler);
        // The account picker lists both of the user's accounts; picking the second fills tv_dy and
        // hides the picker.
        assertEquals(List.of("推广达人", "星星剧场号"), texts(accounts));
        accounts.getChildAt(1).performClick();
        idle();
        assertEquals("星星剧场号", text(order, R.id.tv_dy));
        assertEquals(View.GONE, order.findViewById(R.id.spinner_view).getVisibility());
        click(order, R.id.btn_time);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String date = text(order, R.id.tv_time);
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        ((EditText) order.findViewById(R.id.edit_dy)).setText("7312345");
        // Submitting with account, date and video ID filled adds a third request.
        click(order, R.id.btn_reback);

        await(() -> list.getChildCount() == 3);
        // The new request heads the list as 处理中, showing the account id and not the nickname that
        // was picked.
        assertEquals(List.of("dy_star02", "处理中", "视频ID：", "7312345", "出单时间：", date), texts(list.getChildAt(0)));
        assertEquals("出单抖音号", text(order, R.id.tv_dy));
        assertEquals("出单时间", text(order, R.id.tv_time));
        // The form then resets to its hint texts and an empty video ID.
        assertEquals("", text(order, R.id.edit_dy));
    }

    @Test
    public void orderLookupHintsAndHandledRequest() {
        login("13800000001");
        OrderBackActivity order = start(OrderBackActivity.class);
        RecyclerView list = order.findViewById(R.id.recycler);
        await(() -> list.getChildCount() > 0);
        // The request count before the attempts lets the end of the test show that none of the
        // refused submits reached the server.
        int requests = server.user("13800000001").getJSONArray("findOrders").size();
        // a handled request shows its result; a pending one has none
        assertEquals(List.of("dy_star01", "处理完成", "视频ID：", "7301234567890", "出单时间：", "2024-06-01",
                "处理结果：已补录订单1笔"), texts(list.getChildAt(list.getChildCount() - 1)));

        click(order, R.id.btn_reback);
        // The checks run in order, account first, then date, then video ID, and each stops at its
        // own toast.
        assertEquals("请选择出单抖音号", toast());
        click(order, R.id.btn_dy);
        ((RecyclerView) order.findViewById(R.id.spinner_recycler)).getChildAt(0).performClick();
        // pause() separates repeated taps on the submit button.
        pause();
        click(order, R.id.btn_reback);
        assertEquals("请选择出单时间", toast());
        click(order, R.id.btn_time);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        pause();
        click(order, R.id.btn_reback);
        assertEquals("请输入抖音视频ID", toast());
        assertEquals(requests, server.user("13800000001").getJSONArray("findOrders").size());
    }

    @Test
    public void freshTabsShowNewPlaysByDateAndOpenTheirDetail() throws Exception {
        login("13800000001");
        FreshActivity fresh = start(FreshActivity.class);
        ViewPager2 pager = fresh.findViewById(R.id.viewPager);
        int[] tabs = {R.id.tab_dy, R.id.tab_ks, R.id.tab_sph};
        String[] paths = {"shortPlay/fresh", "ks/fresh", "wx/fresh"};
        Class<?>[] details = {DetailActivity.class, DetailKsActivity.class, DetailSphActivity.class};
        for (int i = 0; i < 3; i++) {
            List<String> expected = new ArrayList<>();
            // The expected texts follow the server's groups: each date, then for each of its plays
            // the name, the app name and the 去推广 button.
            JSONArray groups = serverGet(paths[i]);
            for (Object g : groups) {
                expected.add(((JSONObject) g).getString("date"));
                for (Object p : ((JSONObject) g).getJSONArray("shortPlays")) {
                    expected.add(((JSONObject) p).getString("name"));
                    expected.add(((JSONObject) p).getString("appName"));
                    expected.add("去推广");
                }
            }
            click(fresh, tabs[i]);
            // Clicking a tab moves the pager to the page with the same index.
            assertEquals(i, pager.getCurrentItem());
            // The loop index is copied into an effectively final local so the lambda can use it.
            int page = i;
            await(() -> texts(page(pager, page)).equals(expected));

            // The first push button on the page opens the detail screen for that platform with the
            // first play's id.
            page(pager, i).findViewById(R.id.btn_push).performClick();
            Intent detail = shadowOf(fresh).getNextStartedActivity();
            assertEquals(details[i].getName(), detail.getComponent().getClassName());
            assertEquals(groups.getJSONObject(0).getJSONArray("shortPlays").getJSONObject(0).getString("id"),
                    detail.getStringExtra("id"));
        }
    }

    @Test
    public void claimableRewardIsClaimedOnce() {
        // The seeded figures come back on screen: 520.00 as this month's 520元 against each charge
        // target, 0.00 as last month, and 5 as 5人 invited.
        JSONObject user = promoter("13900000001", "520.00", "0.00", 5);
        NewTaskActivity tasks = start(NewTaskActivity.class);
        RecyclerView charge = tasks.findViewById(R.id.recycler_charge);
        RecyclerView invite = tasks.findViewById(R.id.recycler_invite);
        RecyclerView video = tasks.findViewById(R.id.recycler_video);
        await(() -> charge.getChildCount() == 4);
        // 520 reaches the 300 target, so that row offers 可领取.
        assertEquals(List.of("300¥", "本月推广充值满300元", "520元/300元", "可领取"), texts(charge.getChildAt(1)));
        assertEquals(List.of("500¥", "本月推广充值满500元", "520元/500元", "审核中"), texts(charge.getChildAt(2)));
        // Below its target, the 1000 row shows its reward instead of a state.
        assertEquals(List.of("1000¥", "本月推广充值满1000元", "520元/1000元", "80元"), texts(charge.getChildAt(3)));
        View bar = charge.getChildAt(3).findViewById(R.id.progress);
        // The progress bar's percent width is 520 / 1000 = 0.52 of its parent.
        assertEquals(0.52f, ((ConstraintLayout.LayoutParams) bar.getLayoutParams()).matchConstraintPercentWidth, 0.001f);
        assertEquals(List.of("10人", "本月邀请10位好友", "5人/10人", "50元"), texts(invite.getChildAt(2)));
        assertEquals(List.of("7天", "连续7天发布推广视频", "7天/7天", "可领取"), texts(video.getChildAt(0)));
        assertEquals(List.of("30条", "本月发布推广视频30条", "30条/30条", "审核中"), texts(video.getChildAt(1)));

        // new records show with the reload after the claim
        recharge(user, "480.00", 0);
        member(user, "139000000016");
        charge.getChildAt(1).performClick();
        await(() -> "已领取".equals(state(charge, 1)));
        assertEquals("领取成功", toast());
        assertEquals("15.00", user.getString("balance"));
        // After the reload the 1000 row is reached and becomes claimable.
        assertEquals(List.of("1000元/1000元", "可领取"), texts(charge.getChildAt(3)).subList(2, 4));
        assertEquals(List.of("6人/10人", "50元"), texts(invite.getChildAt(2)).subList(2, 4));
        // a claimed reward sends nothing more
        pause();
        charge.getChildAt(1).performClick();
        idle();
        // The latest toast is still the earlier one and the balance stays 15.00, so the second tap
        // caused no new claim.
        assertEquals("领取成功", toast());
        assertEquals("15.00", user.getString("balance"));
    }

    @Test
    public void lastMonthTogglesShowAndClaimLastMonth() {
        promoter("13900000002", "0.00", "100.00", 0);
        // the last-month tabs do nothing while no load has come back
        String token = UserConfig.getInstance().getToken();
        // While the token is replaced, this screen's loads fail; the test requires only that
        // tapping both toggles there throws nothing, and the real token is restored before the
        // screen under test starts.
        UserConfig.getInstance().saveToken("expired");
        NewTaskActivity failed = start(NewTaskActivity.class);
        click(failed, R.id.btn_month_video_last);
        click(failed, R.id.btn_month_recharge_last);
        UserConfig.getInstance().saveToken(token);
        NewTaskActivity tasks = start(NewTaskActivity.class);
        RecyclerView charge = tasks.findViewById(R.id.recycler_charge);
        RecyclerView video = tasks.findViewById(R.id.recycler_video);
        await(() -> charge.getChildCount() == 4);
        // This month's recharge is 0 against the first target of 100.
        assertEquals("0元/100元", state(charge, 0, R.id.tv_progress));

        click(tasks, R.id.btn_month_video_last);
        // The video toggle switches at once, while the recharge toggle reloads and is awaited.
        assertEquals(List.of("30条", "上月发布推广视频30条", "30条/30条", "可领取"), texts(video.getChildAt(1)));
        click(tasks, R.id.btn_month_recharge_last);
        await(() -> charge.getChildCount() == 2);
        assertEquals(List.of("100¥", "上月推广充值满100元", "100元/100元", "可领取"), texts(charge.getChildAt(0)));
        // Last month's 100 meets the 100 target but not the 300 one, which shows its 15元 reward.
        assertEquals(List.of("300¥", "上月推广充值满300元", "100元/300元", "15元"), texts(charge.getChildAt(1)));

        // the claim names last month; the reload shows this month again
        charge.getChildAt(0).performClick();
        await(() -> charge.getChildCount() == 4);
        assertEquals("领取成功", toast());
        assertEquals("本月推广充值满100元", state(charge, 0, R.id.tv_content));
        click(tasks, R.id.btn_month_recharge_last);
        // Back on last month, the claimed row now reads 已领取.
        assertEquals("已领取", state(charge, 0));
    }

    @Test
    public void refusedClaimShowsTheServerMessage() {
        JSONObject user = promoter("13900000003", "0.00", "0.00", 5);
        NewTaskActivity tasks = start(NewTaskActivity.class);
        RecyclerView invite = tasks.findViewById(R.id.recycler_invite);
        await(() -> invite.getChildCount() == 3);
        // Five invitees meet the five-person target, so that row offers 可领取.
        assertEquals(List.of("5人/5人", "可领取"), texts(invite.getChildAt(1)).subList(2, 4));
        // claimed elsewhere meanwhile
        user.getJSONArray("claimed").add(202);
        invite.getChildAt(1).performClick();
        // The server refuses the claim and its message is shown as a toast, while the row keeps
        // its state and the balance is unchanged.
        await(() -> "该任务当前不可领取".equals(toast()));
        assertEquals("可领取", state(invite, 1));
        assertEquals("0.00", user.getString("balance"));
    }

    @Test
    public void tipButtonsOpenTheirDialogs() {
        login("13800000001");
        NewTaskActivity tasks = start(NewTaskActivity.class);
        int[] buttons = {R.id.btn_recharge_tip, R.id.btn_invite_tip, R.id.btn_video_tip, R.id.btn_rule};
        String[] titles = {"充值金额任务", "邀请人数任务", "发视频任务", "活动规则"};
        int[] bodies = {R.string.task_recharge, R.string.task_invite, R.string.task_video, R.string.task_rule};
        for (int i = 0; i < buttons.length; i++) {
            click(tasks, buttons[i]);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof TaskTipDialog && dialog.isShowing());
            // Each dialog shows exactly its title and the body from the matching string resource.
            assertEquals(List.of(titles[i], tasks.getString(bodies[i])), texts(dialog.getWindow().getDecorView()));
            dialog.findViewById(R.id.btn_close).performClick();
            // The close button dismisses the dialog before the next one is opened.
            assertFalse(dialog.isShowing());
        }
    }

    private void assertStarted(Activity from, Class<?> cls) {
        // Idling first lets the click's start be recorded; each call consumes one started intent.
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** The clickable tile that shows this title. */
    private static View find(View root, String text) {
        // Any TextView with exactly this text matches, and the climb stops at the first ancestor
        // with a click listener; the result is null when nothing matches, which the await
        // conditions rely on.
        View v = find(root, t -> t instanceof TextView && text.equals(((TextView) t).getText().toString()));
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    private static View page(ViewPager2 pager, int position) {
        // A ViewPager2's first child is its inner RecyclerView, and
        // findViewHolderForAdapterPosition has no holder for a page that is not bound, so the page
        // must already be laid out.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String state(RecyclerView list, int row) {
        return state(list, row, R.id.tv_state);
    }

    private static String state(RecyclerView list, int row, int id) {
        // The row is a child index among the laid-out children, not an adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private JSONArray serverGet(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // The request carries the logged-in user's token in a token header, and only the obj array
        // of the JSON body is returned.
        c.setRequestProperty("token", UserConfig.getInstance().getToken());
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("obj");
        }
    }
}

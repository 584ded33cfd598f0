/*
 * Drives the cash-withdrawal screens against the stub server: binding payout details, submitting a
 * withdrawal and reading the withdrawal log. Each test seeds the server's record for one phone
 * through user(), which fills balance and payout details before logging in and waits for the app
 * to fetch the profile, so screens started afterwards see the seeded state. The returned record is
 * the server's own object, so tests read back what the app's requests changed in it. Screens are
 * started directly or through next(), and a result from CashInfoActivity is handed back to
 * CashActivity by hand.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.ui.sub.CashActivity;
import com.dranero.tuiju.ui.sub.CashInfoActivity;
import com.dranero.tuiju.ui.sub.CashLogActivity;
import com.dranero.tuiju.view.CashEditView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

public class CashTest extends AppTest {

    private static final String PHONE = "13800000001";

    /** The logged-in user with the given balance and payout details (null: none bound). */
    private JSONObject user(String balance, JSONObject withdrawal) {
        // The fields are set on the server's record before the login and profile fetch, so the
        // first profile the app reads already carries them.
        JSONObject user = server.user(PHONE);
        user.put("balance", balance);
        user.put("withdrawal", withdrawal);
        login(PHONE);
        // The refresh answers on another thread; waiting for the cached profile keeps a screen
        // started next from reading an empty user.
        UserConfig.getInstance().refreshUserInfo();
        await(() -> UserConfig.getInstance().getLocalUserInfo() != null);
        return user;
    }

    /**
     * Writes through the view's own getEdit(), unlike the inherited type(), which looks up an
     * inner R.id.edit child.
     */
    private static void type(CashEditView field, String text) {
        field.getEdit().setText(text);
    }

    /**
     * A bound payout record; num is the account that the update tests compare against.
     */
    private static JSONObject details() {
        JSONObject details = new JSONObject();
        details.put("identity", "110101199001011234");
        details.put("num", "star@example.com");
        details.put("relName", "张三");
        return details;
    }

    @Test
    public void payoutDetailsAreBound() {
        JSONObject user = user("1288.50", null);
        CashActivity cash = start(CashActivity.class);
        assertEquals("绑定提现信息", text(cash, R.id.tv_bind_info));
        ((EditText) cash.findViewById(R.id.editText)).setText("50");
        click(cash, R.id.tv_bind_info);
        // The bind link opens CashInfoActivity for a result; its intent is kept so the result can
        // be delivered to that same request below.
        IntentForResult opened = shadowOf(cash).getNextStartedActivityForResult();
        CashInfoActivity info = start(CashInfoActivity.class, opened.intent);

        type(info.findViewById(R.id.ed_relName), "李四");
        type(info.findViewById(R.id.ed_zfb), "lisi@example.com");
        type(info.findViewById(R.id.ed_id), "110101199202022345");
        ((CashEditView) info.findViewById(R.id.ed_code)).getRightView().performClick();
        // The code is sent on the server's thread, so both the stored code and the success toast
        // are waited for before typing it.
        await(() -> server.lastCode(PHONE) != null && "验证码发送成功".equals(toast()));
        type(info.findViewById(R.id.ed_code), server.lastCode(PHONE));
        ((CheckBox) info.findViewById(R.id.checkBox)).setChecked(true);
        click(info, R.id.btn_bind);
        await(info::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("lisi@example.com", user.getJSONObject("withdrawal").getString("num"));

        // The two activities are built separately, so their result is not passed on by itself; the
        // result code and intent are handed to the waiting request here.
        shadowOf(cash).receiveResult(opened.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        await(() -> text(cash, R.id.tv_bind_info).equals("修改绑定信息"));
        // the amount typed before binding can now be submitted
        assertTrue(cash.findViewById(R.id.btn_cash).isSelected());
    }

    @Test
    public void boundDetailsArePrefilledAndUpdatedWithTheRightCode() {
        JSONObject user = user("1288.50", details());
        CashInfoActivity info = start(CashInfoActivity.class);
        CashEditView account = info.findViewById(R.id.ed_zfb);
        // Prefill arrives after the screen starts, so the account field is polled rather than read
        // at once.
        await(() -> "star@example.com".equals(account.getEditText()));
        assertEquals("张三", ((CashEditView) info.findViewById(R.id.ed_relName)).getEditText());
        assertEquals(PHONE, ((CashEditView) info.findViewById(R.id.ed_phone)).getEditText());
        assertTrue(texts(info.getWindow().getDecorView()).contains("《提现服务协议》"));

        type(account, "new@example.com");
        ((CashEditView) info.findViewById(R.id.ed_code)).getRightView().performClick();
        await(() -> server.lastCode(PHONE) != null);
        String code = server.lastCode(PHONE);
        // Picks whichever of the two codes the server did not send, so the first submit is sure to
        // mismatch: a sent 000000 gets 111111 typed, anything else gets 000000.
        type(info.findViewById(R.id.ed_code), code.equals("000000") ? "111111" : "000000");
        // the agreement box is the last gate
        assertFalse(info.findViewById(R.id.btn_bind).isSelected());
        ((CheckBox) info.findViewById(R.id.checkBox)).setChecked(true);
        // The bind button is only selected once every field is filled and the agreement box is
        // ticked.
        assertTrue(info.findViewById(R.id.btn_bind).isSelected());
        click(info, R.id.btn_bind);
        await(() -> "验证码错误".equals(toast()));
        assertFalse(info.isFinishing());

        type(info.findViewById(R.id.ed_code), code);
        // The second tap on the bind button comes soon after the first and would otherwise be
        // ignored.
        pause();
        click(info, R.id.btn_bind);
        await(info::isFinishing);
        assertEquals("new@example.com", user.getJSONObject("withdrawal").getString("num"));
    }

    @Test
    public void allOfTheBalanceIsWithdrawnAndLoggedInReview() {
        JSONObject user = user("1288.50", details());
        // The controller is kept so the main screen can be paused and resumed later, which makes
        // it show the balance again.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(4).view.performClick();
        await(() -> text(main.get(), R.id.tv_balance).equals("1288.50"));
        click(main.get(), R.id.ll_cash);
        CashActivity cash = next(main.get(), CashActivity.class);
        await(() -> text(cash, R.id.tv_bind_info).equals("修改绑定信息"));
        click(cash, R.id.btn_all);
        assertEquals("1288.50", text(cash, R.id.editText));
        click(cash, R.id.btn_cash);
        await(cash::isFinishing);
        assertEquals("申请提现成功", toast());

        // Resuming after the withdrawal must show a zero balance, as the whole balance was
        // requested.
        main.pause().resume();
        await(() -> text(main.get(), R.id.tv_balance).equals("0.00"));
        click(main.get(), R.id.btn_cash_log);
        CashLogActivity log = next(main.get(), CashLogActivity.class);
        RecyclerView list = log.findViewById(R.id.recycler);
        await(() -> list.getChildCount() > 0);
        // The expected time is read from the server's record, where the withdrawal was stamped
        // when it was filed.
        assertEquals(List.of("1288.50元", user.getJSONArray("cashLog").getJSONObject(0).getString("createTime"), "审核中"),
                texts(list.getChildAt(0)));
    }

    @Test
    public void amountAboveTheBalanceOrWithoutDetailsIsNotPaid() {
        JSONObject user = user("100.00", null);
        CashActivity unbound = start(CashActivity.class);
        ((EditText) unbound.findViewById(R.id.editText)).setText("50");
        // With no payout details bound, a submit neither closes the screen nor shows any toast.
        click(unbound, R.id.btn_cash);
        assertFalse(unbound.isFinishing());
        assertNull(toast());

        user.put("withdrawal", details());
        CashActivity cash = start(CashActivity.class);
        await(() -> text(cash, R.id.tv_bind_info).equals("修改绑定信息"));
        ((EditText) cash.findViewById(R.id.editText)).setText("100.01");
        click(cash, R.id.btn_cash);
        await(() -> "提现金额不能大于账户余额".equals(toast()));
        assertFalse(cash.isFinishing());
        assertEquals("100.00", user.getString("balance"));
    }

    @Test
    public void logShowsEachReviewStateOrNothing() {
        JSONObject user = user("0.00", null);
        JSONArray entries = new JSONArray();
        String[] remarks = {"", "", "账号与实名不一致", "其他"};
        // Statuses 0 to 3 get amounts "10.00" to "40.00"; for status 0 that is (0 + 1) + "0.00".
        for (int status = 0; status < 4; status++) {
            JSONObject entry = new JSONObject();
            entry.put("rmb", (status + 1) + "0.00");
            entry.put("createTime", "2024-06-0" + (status + 1) + " 10:00:00");
            entry.put("status", status);
            entry.put("remark", remarks[status]);
            entries.add(entry);
        }
        user.put("cashLog", entries);
        CashLogActivity log = start(CashLogActivity.class);
        RecyclerView list = log.findViewById(R.id.recycler);
        await(() -> list.getChildCount() == 4);
        // Status 0 reads as under review and 1 as paid; status 2 shows its remark instead of a
        // label, while status 3 shows the rejection label and not its remark.
        assertEquals(List.of("10.00元", "2024-06-01 10:00:00", "审核中", "20.00元", "2024-06-02 10:00:00", "提现成功",
                "30.00元", "2024-06-03 10:00:00", "账号与实名不一致", "40.00元", "2024-06-04 10:00:00", "审核未通过"), texts(list));

        // A fresh screen over an empty log must show the empty view and hide the list.
        user.put("cashLog", new JSONArray());
        CashLogActivity empty = start(CashLogActivity.class);
        await(() -> empty.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.recycler).getVisibility());
    }
}

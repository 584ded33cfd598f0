/*
 * Robolectric tests for login, registration, password reset, WeChat login and the splash screen's
 * routing. Tests drive the screens through their views, check toasts and the next started screen,
 * and read the test server's users to see what was saved. clickAgain is used whenever a test
 * presses the same button a second time. front stores the /login/front data ahead of the login
 * screen, and the registration test calls it first.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.login.RegisterActivity;
import com.dranero.tuiju.ui.login.ResetActivity;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.ui.splash.SplashActivity;
import com.dranero.tuiju.ui.splash.vo.LoginFrontVo;
import com.dranero.tuiju.utils.MMKVS;

import org.junit.Test;

public class LoginTest extends AppTest {
    /**
     * The phone of user 1, whose id the first test checks.
     */
    private static final String PHONE = "13800000001";

    /** What the splash screen stores from /login/front before login opens. */
    private void front() {
        // Converts the server's "front" JSON into LoginFrontVo and stores it in UserConfig.
        UserConfig.getInstance().setLoginFront(server.data.getJSONObject("front").to(LoginFrontVo.class));
    }

    /** Clicks a view again once OnSafeClickListener lets the same listener through (500 ms of wall time). */
    private void clickAgain(Activity activity, int id) {
        pause();
        click(activity, id);
    }

    private <A extends Activity> A awaitNext(Activity from, Class<A> cls) {
        // Waits for the current screen to finish, then checks which screen it started.
        await(from::isFinishing);
        return next(from, cls);
    }

    @Test
    public void loginWithCodeOpensMainWithFiveTabs() {
        LoginActivity login = start(LoginActivity.class);
        phoneAndCode(login, PHONE);
        // The code button sits inside the edit_code view. A countdown such as "60s后重发" shows the
        // code was sent.
        TextView codeButton = login.findViewById(R.id.edit_code).findViewById(R.id.btn_code);
        await(() -> codeButton.getText().toString().matches("\\d+s后重发"));
        assertEquals("验证码发送成功", toast());
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        click(login, R.id.btn_login);

        MainActivity main = awaitNext(login, MainActivity.class);
        assertEquals("登录成功", toast());
        // The five bottom tabs, in order.
        assertEquals("[首页, 推广, 数据, 学院, 我的]", texts(main.findViewById(R.id.tabLayout)).toString());
        await(() -> UserConfig.getInstance().getLocalUserInfo() != null);
        assertEquals(1, UserConfig.getInstance().getLocalUserInfo().getId());
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = start(LoginActivity.class);
        // The agreement is checked first: with everything empty, the only refusal is the unchecked
        // box.
        click(login, R.id.btn_login);
        assertEquals("请先勾选同意用户协议", toast());

        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        // A code without a phone is refused before any request is sent.
        type(login, R.id.edit_code, "123456");
        clickAgain(login, R.id.btn_login);
        assertEquals("手机号不能为空", toast());

        type(login, R.id.edit_phone, PHONE);
        clickAgain(login, R.id.btn_login);
        // The wrong code is refused by the server, so the test waits for the toast; login stays
        // open and nobody is logged in.
        await(() -> "验证码错误".equals(toast()));
        assertTrue(!login.isFinishing() && !UserConfig.isLogin());
    }

    @Test
    public void registerFromLoginOpensMain() {
        front();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        // Login starts registration for a result, and the test builds RegisterActivity from that
        // same intent.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = start(RegisterActivity.class, asked);

        EditText invite = register.findViewById(R.id.edit_inviteCode).findViewById(R.id.edit);
        assertEquals("邀请码（必填）", invite.getHint().toString());
        phoneAndCode(register, "13900000077");
        click(register, R.id.btn_register);
        assertEquals("邀请码不能为空", toast());

        type(register, R.id.edit_inviteCode, "TJ8888");
        // After the invite code is typed, the button's background is R.drawable.btn_bg.
        assertEquals(R.drawable.btn_bg, shadowOf(register.findViewById(R.id.btn_register).getBackground()).getCreatedFromResId());
        clickAgain(register, R.id.btn_register);
        await(register::isFinishing);
        assertEquals("注册成功", toast());
        // The new user's parentId of 1 ties the invite code TJ8888 to user 1.
        assertEquals(1, server.user("13900000077").getIntValue("parentId"));
        assertTrue(UserConfig.isLogin());

        // Feeding RESULT_OK back to login makes it finish and open the main screen.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, null);
        awaitNext(login, MainActivity.class);
    }

    @Test
    public void resetPasswordChangesItAndCloses() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_reset);
        ResetActivity reset = next(login, ResetActivity.class);
        phoneAndCode(reset, PHONE);
        type(reset, R.id.edit_password, "abc123");
        // Passwords that differ are refused on the screen.
        type(reset, R.id.edit_password2, "abc124");
        click(reset, R.id.btn_save);
        assertEquals("两次密码输入不一致", toast());

        type(reset, R.id.edit_password2, "abc123");
        clickAgain(reset, R.id.btn_save);
        await(reset::isFinishing);
        assertEquals("修改成功", toast());
        // The server's stored password for user 1 is now the new one.
        assertEquals("abc123", server.user(PHONE).getString("password"));
    }

    @Test
    public void weChatLoginCreatesTheBoundUserAndOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        // With no wx.* properties set, WeChat login reports 微信登录取消.
        click(login, R.id.btn_wx_login);
        assertEquals("微信登录取消", toast());

        // These properties supply the WeChat account that the login uses; the name set here is
        // what the saved user shows afterwards.
        System.setProperty("wx.uid", "wx-open-77");
        System.setProperty("wx.name", "微信用户77");
        System.setProperty("wx.iconurl", "/img/wx77.png");
        try {
            login.findViewById(R.id.btn_wx).performClick();
            awaitNext(login, MainActivity.class);
        } finally {
            // Cleared in finally so the account does not outlive this test.
            System.clearProperty("wx.uid");
            System.clearProperty("wx.name");
            System.clearProperty("wx.iconurl");
        }
        await(() -> UserConfig.getInstance().getLocalUserInfo() != null);
        assertEquals("微信用户77", UserConfig.getInstance().getLocalUserInfo().getName());
    }

    @Test
    public void loggedInStartRefreshesUserAndOpensMain() {
        // Both splash tests set agree_yin_si to "agree" before the splash screen starts.
        MMKVS.getMmkv().encode("agree_yin_si", "agree");
        login(PHONE);
        SplashActivity splash = start(SplashActivity.class);
        awaitNext(splash, MainActivity.class);
        // The user name comes back refreshed from the server as 推广达人.
        assertEquals("推广达人", UserConfig.getInstance().getLocalUserInfo().getName());
    }

    @Test
    public void unknownTokenOpensLogin() {
        MMKVS.getMmkv().encode("agree_yin_si", "agree");
        UserConfig.getInstance().saveToken("no-such-token");
        start(SplashActivity.class);
        // The started intent is read from the application's shadow.
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先登录", toast());
    }
}

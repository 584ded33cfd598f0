/*
 * Covers the splash screen's two starts under Robolectric. With no stored consent it loads the
 * server's front settings into UserConfig, shows AgreeDialog and, once the user agrees, stores
 * consent and opens login. With consent already stored it goes straight to login without creating
 * a dialog.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.splash.AgreeDialog;
import com.dranero.tuiju.ui.splash.SplashActivity;
import com.dranero.tuiju.utils.MMKVS;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    @Test
    public void firstStartAsksForConsentThenOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        await(() -> UserConfig.getInstance().getLoginFront() != null);
        // The closedPattern held in UserConfig must match the server's front data, which shows the
        // settings came from the server.
        assertEquals(server.data.getJSONObject("front").getIntValue("closedPattern"),
                UserConfig.getInstance().getLoginFront().getClosedPattern());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeDialog && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains("《用户协议》"));
        // the back key leaves the choice open
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // Agreeing stores "agree" under the same key RouteScreensTest seeds to skip this dialog.
        dialog.findViewById(R.id.tv_ok).performClick();

        assertEquals("agree", MMKVS.getMmkv().decodeString("agree_yin_si", null));
        next(splash, LoginActivity.class);
    }

    @Test
    public void laterStartGoesToLoginWithoutDialog() {
        MMKVS.getMmkv().encode("agree_yin_si", "agree");
        SplashActivity splash = start(SplashActivity.class);
        await(() -> splash.isFinishing());
        // A null latest dialog means no dialog was created at all during this start.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}

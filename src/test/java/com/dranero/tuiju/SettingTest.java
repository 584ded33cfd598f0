/*
 * Exercises the settings screen and the screens it opens, under Robolectric against the test
 * server: nickname change, avatar pick, crop and upload, WeChat unbinding, the privacy and
 * agreement pages, about, and logout. openSetting logs in, starts SettingActivity and waits until
 * the nickname row shows the name the server stores, so each test begins with the user loaded.
 * confirm presses a button on the newest AlertDialog and then lets the looper run its effects.
 * Results are checked on screen and, where something is sent, in the server's user record as well.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.dranero.tuiju.base.WebViewActivity;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.ui.login.LoginActivity;
import com.dranero.tuiju.ui.sub.AboutActivity;
import com.dranero.tuiju.ui.sub.ChangeNameActivity;
import com.dranero.tuiju.ui.sub.SettingActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

public class SettingTest extends AppTest {

    private SettingActivity openSetting() {
        login("13800000001");
        SettingActivity setting = start(SettingActivity.class);
        // The stored name is read before the wait so the wait compares the screen against the
        // server's value.
        String name = server.user("13800000001").getString("name");
        await(() -> text(setting, R.id.tv_nickname).equals(name));
        return setting;
    }

    /** Presses a button of the latest confirmation dialog. */
    private void confirm(int button) {
        // Only the most recent AlertDialog is reached, so callers open the dialog just before
        // calling this.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling lets the button's work run before the caller asserts on it.
        idle();
    }

    @Test
    public void nicknameIsChanged() {
        SettingActivity setting = openSetting();
        click(setting, R.id.rl_nickname);
        ChangeNameActivity change = next(setting, ChangeNameActivity.class);
        // The edit field opens prefilled with the current nickname.
        assertEquals(text(setting, R.id.tv_nickname), text(change, R.id.editText));
        ((EditText) change.findViewById(R.id.editText)).setText("剧迷小王");
        click(change, R.id.btn_save);
        await(change::isFinishing);
        assertEquals("修改成功", toast());
        await(() -> text(setting, R.id.tv_nickname).equals("剧迷小王"));
        // The new name is checked on the server as well as on the settings screen that stayed
        // behind.
        assertEquals("剧迷小王", server.user("13800000001").getString("name"));
    }

    @Test
    public void refusedNicknameKeepsTheScreenOpen() {
        SettingActivity setting = openSetting();
        click(setting, R.id.rl_nickname);
        ChangeNameActivity change = next(setting, ChangeNameActivity.class);
        String name = text(change, R.id.editText);
        // Clearing the field and saving is refused with a toast before anything is sent.
        click(change, R.id.iv_clear);
        click(change, R.id.btn_save);
        assertEquals("昵称不能为空", toast());

        // the server's refusal is shown too
        ((EditText) change.findViewById(R.id.editText)).setText("一二三四五六七八九十一二三四五六七");
        // pause() separates this save tap from the previous tap on the same button.
        pause();
        // The name has 17 characters, one more than the 16 allowed by the message; the screen
        // stays open and the stored name is unchanged.
        click(change, R.id.btn_save);
        await(() -> "昵称不能超过16个字".equals(toast()));
        assertFalse(change.isFinishing());
        assertEquals(name, server.user("13800000001").getString("name"));
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        SettingActivity setting = openSetting();
        File picked = new File(app().getFilesDir(), "picked.png");
        // A 900×600 solid red PNG in the app's files directory stands in for the photo picked from
        // the gallery.
        BufferedImage photo = new BufferedImage(900, 600, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, 900, 600);
        g.dispose();
        ImageIO.write(photo, "png", picked);

        click(setting, R.id.rl_avatar);
        IntentForResult gallery = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.intent.getData());
        // The avatar row asks for an image with ACTION_PICK on the external images URI, and the
        // reply hands back a file URI to that PNG.
        shadowOf(setting).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
        // The settings screen next starts the cropper for a result; building it from that intent
        // finishes it at once, and its result code and intent are passed back to the settings
        // screen.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        assertTrue(cropper.isFinishing());
        shadowOf(setting).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The upload replaces headUrl with an address under /files/, so the wait ends once the
        // server has the new file.
        await(() -> server.user("13800000001").getString("headUrl").contains("/files/"));
        String url = server.user("13800000001").getString("headUrl");
        BufferedImage uploaded = ImageIO.read(new URL(url));
        assertEquals(500, uploaded.getWidth());
        // The file on the server is 500×500 although the source was 900×600, so what is uploaded
        // is the square cropped and scaled image.
        assertEquals(500, uploaded.getHeight());
        await(() -> "修改成功".equals(toast()));

        ImageView avatar = setting.findViewById(R.id.iv_avatar);
        // Glide keeps its request as a tag on the view; requiring it to be complete with the
        // uploaded URL as its model shows the avatar loaded the new address and not an older one.
        await(() -> {
            Object request = avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return request instanceof Request && ((Request) request).isComplete()
                    && request.toString().contains("model=" + url);
        });
        assertTrue(avatar.getDrawable() != null);
    }

    @Test
    public void weChatIsUnboundAfterConfirming() {
        // A stored openid makes the screen show the account as bound.
        server.user("13800000001").put("wxOpenid", "wx-openid-1");
        SettingActivity setting = openSetting();
        assertEquals("已绑定", text(setting, R.id.tv_wxStatus));
        // a tap before the user is loaded asks nothing
        UserConfig.getInstance().saveUserInfo(null);
        click(setting, R.id.rl_wechat);
        // No dialog at all was created for the tap.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        pause();
        click(setting, R.id.rl_wechat);
        // In this dialog the positive button backs out, so the openid on the server stays as it
        // was.
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertEquals("wx-openid-1", server.user("13800000001").getString("wxOpenid"));

        pause();
        click(setting, R.id.rl_wechat);
        // The negative button confirms the unbinding, after which the server holds an empty
        // openid.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        await(() -> text(setting, R.id.tv_wxStatus).equals("未绑定"));
        assertEquals("已取消微信绑定", toast());
        assertEquals("", server.user("13800000001").getString("wxOpenid"));
    }

    @Test
    public void privacyAndAgreementOpenInTheWebView() {
        SettingActivity setting = openSetting();
        click(setting, R.id.rl_privacy);
        WebViewActivity privacy = next(setting, WebViewActivity.class);
        // Each page opens in WebViewActivity with its title in the title bar and a URL ending in
        // its own file.
        assertTrue(texts(privacy.findViewById(R.id.titleBarView)).contains("隐私政策"));
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.common_webview)).getLastLoadedUrl().endsWith("/privacy.html"));

        click(setting, R.id.rl_agreement);
        WebViewActivity agreement = next(setting, WebViewActivity.class);
        assertTrue(texts(agreement.findViewById(R.id.titleBarView)).contains("用户协议"));
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.common_webview)).getLastLoadedUrl().endsWith("/agreement.html"));
    }

    @Test
    public void aboutShowsTheVersion() {
        SettingActivity setting = openSetting();
        click(setting, R.id.rl_about);
        AboutActivity about = next(setting, AboutActivity.class);
        assertEquals("当前版本：v1.0.0", text(about, R.id.tv_version));
    }

    @Test
    public void logoutAfterConfirmingOpensLogin() {
        SettingActivity setting = openSetting();
        click(setting, R.id.btn_logout);
        // Confirming logout clears the token to an empty string, finishes the settings screen and
        // opens login.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", UserConfig.getInstance().getToken());
        assertTrue(setting.isFinishing());
        next(setting, LoginActivity.class);
    }
}

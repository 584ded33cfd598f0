/*
 * Tests the app-update flow that MainActivity opens once the test server's version record is newer
 * than the app. newerVersion raises the version, sets updateStatus (1 is optional and 2 is forced,
 * as the tests show), logs in, starts MainActivity and waits for the confirm dialog. download runs
 * the DownloadService that MainActivity started, since Robolectric only records started services.
 * It then waits for the installer intent and checks its content URI and the cached file. The
 * @After method puts the version record back so later tests find no update.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.update.DownloadService;
import com.dranero.tuiju.update.dialog.UpdateConfirmDialog;
import com.dranero.tuiju.view.InsertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The update job past the check MainTest covers: notes, download, installer, closing. */
public class UpdateTest extends AppTest {
    /**
     * Set by newerVersion; download and the failing-download test read the started service intent
     * from it.
     */
    private MainActivity main;

    /** FileProvider keeps each authority's roots in a static cache; every test here has new app dirs. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void sameVersionAgain() {
        // This undoes every change this class makes to the server's version record, including the
        // download URL changed at 335.
        version().put("currentVersion", "1.0.0");
        version().put("updateStatus", 1);
        version().put("downloadUrl", "/media/tuiju-1.0.0.apk");
    }

    private JSONObject version() {
        return server.data.getJSONObject("version");
    }

    private UpdateConfirmDialog newerVersion(int updateStatus) {
        version().put("currentVersion", "1.0.1");
        version().put("updateStatus", updateStatus);
        login("13800000001");
        main = start(MainActivity.class);
        // The update check runs asynchronously after MainActivity starts, so the dialog appears
        // only after a wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateConfirmDialog);
        return (UpdateConfirmDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the service the app started, as Android would, and returns the installer it opens. */
    private Intent download() throws Exception {
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
        // Flags 0 and start id 1 are passed, as for a first start of the service.
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
        Intent[] installer = new Intent[1];
        // The installer is started from the application context, not the activity. The one-element
        // array lets the lambda hand the intent out.
        await(() -> (installer[0] = shadowOf(app()).getNextStartedActivity()) != null);
        Intent install = installer[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dranero.tuiju.updateFileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is named after the last segment of downloadUrl and stored in the app cache,
        // served under the provider's cache root.
        assertEquals("/cache/tuiju-1.0.0.apk", install.getData().getPath());
        assertEquals("placeholder tuiju-1.0.0.apk", new String(Files.readAllBytes(
                new File(app().getCacheDir(), "tuiju-1.0.0.apk").toPath()), StandardCharsets.UTF_8));
        return install;
    }

    @Test
    public void optionalUpdateShowsNotesDownloadsAndOpensInstaller() throws Exception {
        UpdateConfirmDialog dialog = newerVersion(1);
        // The decor view's texts are joined into one string so the release notes, including their
        // line break, can be matched.
        String shown = texts(dialog.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("发现新版本V1.0.1") && shown.contains("新增视频号短剧推广\n优化数据页加载速度"));

        click(dialog.getWindow().getDecorView(), R.id.rl_update_btn);
        assertEquals("新版本下载中...", toast());
        // For an optional update, the dialog closes as soon as the download starts.
        assertFalse(dialog.isShowing());
        download();
    }

    @Test
    public void closedOptionalUpdateAsksForPopups() {
        UpdateConfirmDialog dialog = newerVersion(1);
        click(dialog.getWindow().getDecorView(), R.id.iv_close);
        assertFalse(dialog.isShowing());
        // Closing an optional update lets MainActivity go on to its InsertDialog popup.
        await(() -> ShadowDialog.getLatestDialog() instanceof InsertDialog);
    }

    @Test
    public void forcedUpdateCannotBeClosedAndShowsProgressUntilInstall() throws Exception {
        UpdateConfirmDialog dialog = newerVersion(2);
        View root = dialog.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.iv_close).getVisibility());
        // Back is ignored for a forced update, and the close icon is hidden.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        click(root, R.id.rl_update_btn);
        assertEquals("新版本下载中...", toast());
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_seek_bar_root).getVisibility());
        assertTrue(texts(root).contains("升级中..."));
        // the service reports its progress and the finished file to the dialog, which installs it
        download();
        // When the file arrives, the forced dialog hides its progress and offers install, but
        // stays open.
        await(() -> texts(root).contains("点击安装"));
        assertEquals(View.GONE, root.findViewById(R.id.ll_seek_bar_root).getVisibility());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void forcedUpdateWhoseDownloadFailsOffersTheButtonAgain() {
        // A URL for a file the server does not have makes the download fail.
        version().put("downloadUrl", "/files/missing.apk");
        View root = newerVersion(2).getWindow().getDecorView();
        click(root, R.id.rl_update_btn);
        // The service is run directly instead of through download, because no installer is
        // expected here.
        Robolectric.buildService(DownloadService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        await(() -> texts(root).contains("下载失败，请重试"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_update_btn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_seek_bar_root).getVisibility());
    }
}

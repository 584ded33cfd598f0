/*
 * Drives the main screen with a signed-in account and the test server behind it: tab taps and the
 * back key, the choice between the daily popup and the update prompt by the server's version, and
 * a server that answers HTML instead of JSON. Each test starts its own MainActivity and waits on
 * server reports or Robolectric's latest dialog, not on fixed delays.
 */
package com.dranero.tuiju;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dranero.tuiju.config.BaseConstants;
import com.dranero.tuiju.ui.data.DataFragment;
import com.dranero.tuiju.ui.main.MainActivity;
import com.dranero.tuiju.update.dialog.UpdateConfirmDialog;
import com.dranero.tuiju.view.InsertDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainTest extends AppTest {

    @Test
    public void tappedTabShowsItsPageAndBackReturnsHome() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager2 pager = main.findViewById(R.id.viewPager);

        // Tab index 2 is the 数据 page; the click goes through the tab's view as a tap would, and
        // idle lets the page switch and the fragment resume before the asserts.
        tabs.getTabAt(2).view.performClick();
        idle();
        Fragment page = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DataFragment).findFirst().get();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(page.isResumed());
        await(() -> server.reports.stream().anyMatch(r -> "MainIconClick".equals(r.getString("behaviorName"))
                && "数据".equals(r.getString("behaviorVal"))));

        // The first back press only returns the pager to the home tab; the second, from home,
        // shows the exit toast, and the activity still does not finish.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        assertEquals("再按一次后退键退出", toast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void updateCheckShowsPopupOnlyWithoutNewerVersion() {
        login("13800000001");
        start(MainActivity.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof InsertDialog);

        // With the server reporting 1.0.1 the update dialog shows instead of the popup; the
        // finally block puts 1.0.0 back for the other tests.
        server.data.getJSONObject("version").put("currentVersion", "1.0.1");
        try {
            // Clears the dialog of the first start, so the await below sees only dialogs of the
            // second.
            ShadowDialog.reset();
            start(MainActivity.class);
            await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(update instanceof UpdateConfirmDialog && update.isShowing());
        } finally {
            server.data.getJSONObject("version").put("currentVersion", "1.0.0");
        }
    }

    @Test
    public void pageThatIsNoJsonFailsTheRequestWithoutCrashing() {
        // paths without a leading slash, as the popups', now answer with an HTML page, as a gateway's
        BaseConstants.BaseUrl = server.baseUrl() + "web/";
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        // The popup request fails on the HTML body, so no InsertDialog shows and the activity
        // stays open.
        assertFalse(ShadowDialog.getLatestDialog() instanceof InsertDialog);
        assertFalse(main.isFinishing());
    }
}

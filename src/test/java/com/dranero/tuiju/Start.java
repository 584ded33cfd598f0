package com.dranero.tuiju;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README): what Android would do. Launches the manifest's launcher activity against the
 * server replacement, lets the main looper settle, prints each screen it reaches and starts the next
 * activity the app asks for, until the app waits for its user.
 */
public class Start extends AppTest {

    @Test
    public void start() {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Dialog shown = null;
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity activity;
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            idle();
            System.out.println("== screen: " + activity.getClass().getName());
            System.out.println("   " + texts(activity.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shown && dialog.isShowing()) {
                shown = dialog;
                System.out.println("== dialog: " + dialog.getClass().getName());
                System.out.println("   " + texts(dialog.getWindow().getDecorView()));
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) intent = shadowOf(app()).getNextStartedActivity();
        }
    }
}

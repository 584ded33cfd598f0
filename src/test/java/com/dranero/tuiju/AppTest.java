package com.dranero.tuiju;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson2.JSONObject;
import com.dranero.tuiju.config.BaseConstants;
import com.dranero.tuiju.config.UserConfig;
import com.dranero.tuiju.net.RetrofitRequest;
import com.dranero.tuiju.server.StubServer;
import com.dranero.tuiju.ui.login.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Base of the tests: one server replacement per test class, the app pointed at it, and the app's
 * singletons dropped between tests (Robolectric keeps static state across tests of a class loader).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Ends a verification code's countdown: LoginHelper's Timer outlives the test that sent the code, and a tick
     * posted while Robolectric sets up the next test lays out this test's window with no application there.
     * The last task on the timer's own thread cancels it, so no tick is running when this returns.
     */
    @After
    public void stopCountdown() throws Exception {
        Field helper = LoginHelper.class.getDeclaredField("loginHelper");
        helper.setAccessible(true);
        Object instance = helper.get(null);
        if (instance == null) return;
        Field field = LoginHelper.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(instance);
        if (timer == null) return;
        CountDownLatch stopped = new CountDownLatch(1);
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    stopped.countDown();
                }
            }, 0);
            stopped.await(5, TimeUnit.SECONDS);
        } catch (IllegalStateException countdownOver) {
            // the countdown ended by itself
        }
    }

    @Before
    public void pointAtServer() throws Exception {
        BaseConstants.BaseUrl = server.baseUrl();
        String[][] singletons = {
                {"com.dranero.tuiju.config.UserConfig", "instance"},
                {"com.dranero.tuiju.utils.MMKVS", "mmkv"},
                {"com.dranero.tuiju.ui.login.LoginHelper", "loginHelper"},
                {"com.dranero.tuiju.state.WeChatHelper", "helper"},
                {"com.dranero.tuiju.ui.sub.notify.NotifyHelper", "helper"},
                {"com.dranero.tuiju.utils.download.DownloadHelper", "helper"},
                {"com.dranero.tuiju.ui.main.MainActivity", "mainActivity"},
                {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
        };
        for (String[] s : singletons) {
            Field f = Class.forName(s[0]).getDeclaredField(s[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // FileProvider keeps the roots of its first test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Saves a token of the seeded user with this phone, as an earlier login would have. */
    protected void login(String phone) {
        UserConfig.getInstance().saveToken(server.login(phone));
    }

    /**
     * Logs in a new user whose records hold a recharge order (yuan) of today and one of last month's last day,
     * and the given number of direct members who registered today.
     */
    protected JSONObject promoter(String phone, String recharge, String lastRecharge, int members) {
        login(phone);
        JSONObject user = server.user(phone);
        recharge(user, recharge, 0);
        recharge(user, lastRecharge, LocalDate.now().getDayOfMonth());
        for (int i = 1; i <= members; i++) member(user, phone + i);
        return user;
    }

    protected void recharge(JSONObject user, String yuan, int daysAgo) {
        server.data.getJSONArray("orders").add(JSONObject.of("userId", user.get("id"), "daysAgo", daysAgo,
                "time", "12:00", "orderType", 1, "settleStatus", 1, "payAmount", yuan));
    }

    protected void member(JSONObject user, String phone) {
        server.login(phone);
        server.user(phone).put("parentId", user.get("id"));
    }

    protected <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent(app(), cls));
    }

    protected <A extends Activity> A start(Class<A> cls, Intent intent) {
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that {@code from} started last, checking its class, as Android would. */
    protected <A extends Activity> A next(Activity from, Class<A> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
        }
        return start(cls, intent);
    }

    protected void type(Activity activity, int editView, String text) {
        ((EditText) activity.findViewById(editView).findViewById(R.id.edit)).setText(text);
    }

    /** Fills the phone, asks the server for a code and types the code it sent. */
    protected void phoneAndCode(Activity activity, String phone) {
        type(activity, R.id.edit_phone, phone);
        click(activity.findViewById(R.id.edit_code), R.id.btn_code);
        await(() -> server.lastCode(phone) != null);
        type(activity, R.id.edit_code, server.lastCode(phone));
    }

    /** Waits out OnSafeClickListener's 500 ms of wall time between two clicks on one view. */
    protected void pause() {
        long end = System.currentTimeMillis() + 510;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The text on the clipboard. */
    protected String clipboard() {
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests in flight come back and the main looper run what their answers posted. */
    protected void idle() {
        do {
            long end = System.currentTimeMillis() + 300;
            await(() -> System.currentTimeMillis() > end && requestsInFlight() == 0);
            ShadowLooper.idleMainLooper();
        } while (requestsInFlight() > 0);
    }

    private static int requestsInFlight() {
        try {
            Field field = RetrofitRequest.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null ? 0 : ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    protected void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the shown views under root, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The first view under root, in layout order, that matches. */
    public static View find(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

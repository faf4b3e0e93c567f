package com.qr.shandao;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.shandao.config.AppConfig;
import com.qr.shandao.utils.FastUtils;
import com.qr.shandao.utils.HttpUtils;
import com.qr.shandao.utils.UserCacheDataUtils;
import com.qr.shandao.view.activity.HomeActivity;
import com.qr.shandao.view.activity.LoginActivity;
import com.qr.shandao.view.activity.WxPayListenerManager;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Starts the local server for each test, points the app at it, and signs in through the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.start();
        System.setProperty(HttpUtils.SERVER_PROPERTY, server.url());
        // The app's singletons outlive one test's application.
        Field instance = AppConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserCacheDataUtils.clear();
        Field listeners = WxPayListenerManager.class.getDeclaredField("listenerManager");
        listeners.set(null, null);
        Field lastClick = FastUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -1000L);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(HttpUtils.SERVER_PROPERTY);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Taps a view and lets the main thread run, as between two taps of a user. */
    protected static void tap(View view) throws Exception {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void waitForToast(final String part) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.contains(part);
            }
        });
    }

    /** Asks for a code for phone and returns what the toast says it is. */
    protected static String sendCode(LoginActivity login, String phone) throws Exception {
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        login.findViewById(R.id.login_send_code).performClick();
        waitForToast("验证码已发送");
        String toast = ShadowToast.getTextOfLatestToast();
        return toast.substring(toast.length() - 6);
    }

    /**
     * Starts the app and signs in with phone through the sign-in screen, as a user would; returns
     * home once it is back in front and shows the user's name.
     */
    protected static HomeActivity signIn(String phone, final String name) throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        final HomeActivity home = controller.get();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        String code = sendCode(login, phone);
        ((EditText) login.findViewById(R.id.login_code)).setText(code);
        login.findViewById(R.id.login_bt).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.equals(((TextView) home.findViewById(R.id.home_user_name)).getText().toString());
            }
        });
        return home;
    }

    /** Marks an order of the server's data paid, as the payment service would have the server do. */
    protected void markPaid(String orderNo) throws Exception {
        Method find = LocalServer.class.getDeclaredMethod("find", String.class, String.class, String.class);
        find.setAccessible(true);
        ((JSONObject) find.invoke(server, "pay_orders", "orderNo", orderNo)).put("paid", true);
    }

    /** The server's data, which a test changes as the server's other users would. */
    protected JSONObject data() throws Exception {
        Field db = LocalServer.class.getDeclaredField("db");
        db.setAccessible(true);
        return (JSONObject) db.get(server);
    }

    /** A page or file of the server, as text. */
    protected static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** What a text view of an activity shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}

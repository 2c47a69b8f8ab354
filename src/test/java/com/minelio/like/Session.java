package com.minelio.like;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.minelio.cos.FanShopApplication;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.welcome.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test setup: registers a user on the stand-in backend and logs in as LoginActivity does. */
final class Session {
    static final String PASSWORD = "secret1";

    private Session() {
    }

    /** Registers a new user of this nickname and logs in with the app's own login request; returns the phone. */
    static String login(String nickname) throws Exception {
        return logIn(register(nickname));
    }

    /** Logs the registered user of this phone in with the app's own login request, as LoginActivity does. */
    static String logIn(String phone) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new HttpApi(login, phone, PASSWORD);
        await(() -> phone.equals(FanShopApplication.getPhone()));
        return phone;
    }

    static String register(String nickname) throws Exception {
        String phone = "+86139" + (10000000 + Math.abs(System.nanoTime() % 90000000));
        post("/fsverify-gen/", "identifier=" + enc(phone) + "&type=register");
        post("/fsverify/", "identifier=" + enc(phone) + "&type=register&code=" + BackendServer.lastCode(phone));
        post("/fsuser-register/", "phone=" + enc(phone) + "&password=" + PASSWORD + "&nickname=" + enc(nickname));
        return phone;
    }

    /** Runs the main looper (its clock keeping pace) until done holds, for at most 10 s. */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The screen of this class started for a result, waiting for it as await does (others started before it are skipped). */
    static IntentForResult next(Activity activity, Class<?> screen) throws Exception {
        IntentForResult[] found = new IntentForResult[1];
        await(() -> {
            for (IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (started.intent.getComponent().getClassName().equals(screen.getName())) found[0] = started;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The intent that started a screen of this class, or null (others started before it are skipped). */
    static Intent started(Activity activity, Class<?> screen) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(screen.getName())) return started;
        }
        return null;
    }

    /** Opens the screen of this class that activity started, as Android would; fails when it was not started. */
    static <T extends Activity> T open(Activity activity, Class<T> screen) {
        Intent intent = started(activity, screen);
        assertNotNull(screen.getSimpleName() + " not started", intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to, Intent started) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** All texts shown in view and below it. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The texts of every row of a list, as its adapter makes them. */
    static String rows(AbsListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list)));
        return all.toString();
    }

    /** Posts a form to the backend as the logged-in user would from another device. */
    static void postAsUser(String path, String form) throws Exception {
        post(path, form, "sessionid=" + FanShopApplication.getSessionId());
    }

    private static void post(String path, String form) throws Exception {
        post(path, form, "");
    }

    private static void post(String path, String form, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(path, connection.getResponseCode() < 300);
    }

    private static String enc(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }
}

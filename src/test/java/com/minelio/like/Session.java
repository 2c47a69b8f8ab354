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
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test setup: registers a user on the stand-in backend and logs in as LoginActivity does. */
final class Session {
    static final String PASSWORD = "secret1";

    private Session() {
    }

    /** Registers phone (nickname as given) and logs in with the app's own login request. */
    static void login(String phone, String nickname) throws Exception {
        register(phone, nickname);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new HttpApi(login, phone, PASSWORD);
        await(() -> FanShopApplication.getCurrentUser() != null);
    }

    static void register(String phone, String nickname) throws Exception {
        post("/fsverify-gen/", "identifier=" + enc(phone) + "&type=register");
        post("/fsverify/", "identifier=" + enc(phone) + "&type=register&code=" + BackendServer.lastCode(phone));
        post("/fsuser-register/", "phone=" + enc(phone) + "&password=" + PASSWORD + "&nickname=" + enc(nickname));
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

    private static void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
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

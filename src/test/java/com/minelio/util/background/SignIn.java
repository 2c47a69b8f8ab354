package com.minelio.util.background;

import android.content.Intent;
import android.widget.EditText;

import com.minelio.chat.ChatService;
import com.minelio.cos.R;
import com.minelio.stub.backend.BackendServer;
import com.minelio.welcome.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test set-up shared by the service tests: an account on the stand-in backend (made as the register
 * screens make it) and the app's own login screen signing in with it.
 */
public final class SignIn {

    private SignIn() {
    }

    public static void register(String phone, String password) throws IOException {
        send("/fsverify-gen/", "identifier=" + phone + "&type=register", null);
        send("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone), null);
        send("/fsuser-register/", "phone=" + phone + "&password=" + password + "&nickname=u" + phone, null);
    }

    /**
     * Fills in and taps login on LoginActivity, then waits until the login is through: the user's
     * friends, groups and organizations stored and ChatService asked to start.
     */
    public static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.gl)).setText(phone);
        ((EditText) login.findViewById(R.id.gj)).setText(password);
        login.findViewById(R.id.cj).performClick();
        waitFor(() -> {
            for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
                if (started.getComponent().getClassName().equals(ChatService.class.getName())) {
                    return true;
                }
            }
            return false;
        });
        return login;
    }

    /** A session cookie of the user, for acting as that user on the backend from a test. */
    public static String session(String phone, String password) throws IOException {
        HttpURLConnection c = open("/api-auth/login/", "username=" + phone + "&password=" + password, null);
        c.getResponseCode();
        for (Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
            for (String cookie : header.getValue()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey()) && cookie.startsWith("sessionid=")) {
                    return cookie.split(";")[0];
                }
            }
        }
        throw new IOException("no session");
    }

    /** Posts a form to the backend and returns the answer's body. */
    public static String send(String path, String form, String session) throws IOException {
        HttpURLConnection c = open(path, form, session);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static HttpURLConnection open(String path, String form, String session) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (session != null) {
            c.setRequestProperty("Cookie", session);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /**
     * Runs the main looper, its clock keeping pace, until done holds, for up to 10 s. (The sandbox's
     * clock and sleep are the looper's, so the rounds are counted and waited on a latch.)
     */
    public static void waitFor(BooleanSupplier done) {
        CountDownLatch never = new CountDownLatch(1);
        for (int round = 0; round < 500 && !done.getAsBoolean(); round++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                never.await(20, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}

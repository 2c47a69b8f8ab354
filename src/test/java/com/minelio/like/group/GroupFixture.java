/*
 * Creates test accounts on BackendServer through plain HttpURLConnection requests and reads or
 * presses Robolectric views by the text they show. signIn must run first. It registers the phone
 * through the code steps, creates the user, and keeps the user id and the session cookie from the
 * login reply. call then sends requests with that cookie, and logIn uses the kept phone to sign
 * the app in. await pumps the main looper while it polls a condition, which the view helpers need
 * whenever screens load data in the background.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minelio.cos.FanShopApplication;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.welcome.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/** Test setup for the group and post screens: users, groups and posts on the stand-in backend, and the app's login. */
public final class GroupFixture {
    /**
     * Every fixture's account uses this password, for the backend login and for the app login. It
     * goes into forms unencoded, which works because it holds only letters and digits.
     */
    static final String PASSWORD = "secret1";
    /** The user's backend session, phone and id, once signed in. */
    private String session;
    /**
     * phone stays null until signIn runs, and logIn passes it to HttpApi, so logIn needs signIn
     * first.
     */
    private String phone;
    public long id;

    /** Registers phone and signs in on the backend (not the app); returns the user's id. */
    public long signIn(String phone, String nickname) throws Exception {
        // A register code is generated and then confirmed with the code BackendServer last made
        // for this phone. Both steps must come, in this order, before the user is created. These
        // requests carry no session cookie.
        call(null, "POST", "/fsverify-gen/", "identifier=" + enc(phone) + "&type=register");
        call(null, "POST", "/fsverify/", "identifier=" + enc(phone) + "&type=register&code=" + BackendServer.lastCode(phone));
        JsonObject user = call(null, "POST", "/fsuser-register/", "phone=" + enc(phone) + "&password=" + PASSWORD + "&nickname=" + enc(nickname));
        HttpURLConnection login = open(null, "POST", "/api-auth/login/", "username=" + enc(phone) + "&password=" + PASSWORD);
        login.setInstanceFollowRedirects(false);
        // getHeaderFields sends the login and reads its reply. Because redirects are not followed,
        // these Set-Cookie headers belong to the login reply itself. For "sessionid=abc; Path=/"
        // the 10-character prefix and everything from the first ';' are cut, which leaves "abc".
        for (java.util.Map.Entry<String, java.util.List<String>> header : login.getHeaderFields().entrySet()) {
            if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
            for (String cookie : header.getValue()) {
                if (cookie.startsWith("sessionid=")) session = cookie.substring(10, cookie.indexOf(';'));
            }
        }
        this.phone = phone;
        id = user.get("id").getAsLong();
        return id;
    }

    /** Logs the app in as this user, as LoginActivity does. */
    public void logIn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new HttpApi(login, phone, PASSWORD);
        // The HttpApi object is not kept. The login counts as done only when the app has a current
        // user whose id is this fixture's id, and the wait fails after 10 s.
        await(() -> FanShopApplication.getCurrentUser() != null && FanShopApplication.getCurrentUserIntId() == id);
    }

    /** A request of this user; returns the reply's JSON object (or an empty one). */
    public JsonObject call(String method, String path, String form) throws Exception {
        return call(session, method, path, form);
    }

    private static JsonObject call(String session, String method, String path, String form) throws Exception {
        HttpURLConnection connection = open(session, method, path, form);
        int code = connection.getResponseCode();
        // getInputStream throws for codes of 400 and up, so the error stream is read there
        // instead. A missing error body leaves the text empty.
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        }
        // Any code of 300 or above fails the test, redirects included, with the path, code and
        // body in the message.
        assertTrue(path + " " + code + " " + body, code < 300);
        String text = body.toString("UTF-8");
        // A body that does not start with '{', such as an empty body or a JSON array, comes back
        // as an empty JsonObject.
        return text.startsWith("{") ? new JsonParser().parse(text).getAsJsonObject() : new JsonObject();
    }

    private static HttpURLConnection open(String session, String method, String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        if (session != null) connection.setRequestProperty("Cookie", "sessionid=" + session);
        if (form != null) {
            connection.setDoOutput(true);
            // A form starting with '{' is sent as JSON, for example the member invite {"group": 5,
            // "members": [7]}. Anything else is sent as a url-encoded form.
            connection.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    /**
     * "+123" becomes "%2B123", so a phone's '+' is not read back as a space.
     */
    static String enc(String text) throws Exception {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** Runs the main looper (its clock keeping pace) until done holds, for at most 10 s. */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that already holds returns at once.
        // Each round moves the main looper's clock 20 ms and sleeps 20 ms of real time, so posted
        // tasks and background threads both make progress.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** All texts shown in view and below it. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // The walk is depth first, and each TextView adds its text plus a newline. A row showing
        // "x" and then "y" yields "x\ny\n".
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Clicks the view below root that shows text, or its nearest ancestor that listens for clicks. */
    public static void clickText(View root, String text) {
        View found = find(root, text);
        // The first exact match in depth-first order is taken; a text that only contains the
        // wanted text does not match.
        assertTrue("no " + text, found != null);
        while (!found.hasOnClickListeners() && found != root) found = (View) found.getParent();
        // The climb stops at root, so root is clicked even if no view on the way listens for
        // clicks.
        found.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of every row of a list, as its adapter makes them. */
    public static String rows(AbsListView list) {
        StringBuilder all = new StringBuilder();
        // Each row is built anew with getView(i, null, list), so rows out of sight are read too.
        // The list must already have an adapter, which is why some waits check getAdapter() !=
        // null first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list)));
        return all.toString();
    }
}

/*
 * Tests the add menu, LikeAddActivity, against a BackendServer shared by the whole class, whose
 * URL the app reads from a system property. Before each test, openAddScreen logs in Dan, builds
 * MainActivity, clicks the view with id al and builds LikeAddActivity from the intent MainActivity
 * started. The tests go on the same way: Robolectric only records starts, so each next screen is
 * built from the intent its predecessor started. The first test confirms a QR login, with web()
 * playing the web page's side, the second adds a friend by phone, and the third checks refused and
 * unknown phones.
 */
package com.minelio.like;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minelio.chat.NonGroupUserInfoActivity;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.like.addmenu.AddFriend;
import com.minelio.like.addmenu.LikeAddActivity;
import com.minelio.like.addmenu.QrCodeLogin;
import com.minelio.myzxing.ZxingCaptureActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMenuTest {
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        // Set once for the class, before Robolectric creates each test's application.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * Replaced before every test by openAddScreen, so no test sees another's screen.
     */
    private LikeAddActivity addScreen;

    @Before
    public void openAddScreen() throws Exception {
        Session.login("Dan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al).performClick();
        // The intent MainActivity asked to start is replayed into buildActivity, so the add screen
        // gets its extras.
        addScreen = Robolectric.buildActivity(LikeAddActivity.class, Session.next(main, LikeAddActivity.class).intent).setup().get();
    }

    /** A web page's login code, scanned from the add menu, is confirmed and the page is logged in as the user. */
    @Test
    public void qrLoginIsConfirmed() throws Exception {
        // A POST with no query creates a fresh login code, and its id is put into the scanned
        // address below.
        String id = web("POST", "").get("id").getAsString();
        // Granted to the application before the click, which is expected to start
        // ZxingCaptureActivity.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        addScreen.findViewById(R.id.uz).performClick();
        Intent scanner = Session.next(addScreen, ZxingCaptureActivity.class).intent;
        // Delivers RESULT_OK for the intent the add screen started for a result, so Robolectric
        // matches its request code. The extra "result" carries the scanned login address with the
        // code's id.
        shadowOf(addScreen).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("result", "https://ssl.example/fsqrcode-login-state/?id=" + id));

        Intent confirmation = Session.started(addScreen, QrCodeLogin.class);
        assertNotNull(confirmation);
        QrCodeLogin confirm = Robolectric.buildActivity(QrCodeLogin.class, confirmation).setup().get();
        confirm.findViewById(R.id.cj).performClick();
        Session.await(confirm::isFinishing);
        // Reads the code's state back as the web page would, to see that the app's confirmation
        // reached the backend for the logged-in user.
        JsonObject state = web("GET", "?id=" + id);
        assertEquals("confirmed", state.get("state").getAsString());
        assertEquals(FanShopApplication.getCurrentUserId(), state.get("user").getAsLong());

        // The same confirmation intent is replayed, so the second try uses a code that was already
        // confirmed. It must be rejected with the toast, and the screen must stay open.
        QrCodeLogin again = Robolectric.buildActivity(QrCodeLogin.class, confirmation).setup().get();
        again.findViewById(R.id.cj).performClick();
        Session.await(() -> "This login code is not valid.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** A friend is found by phone number in the add menu and asked to be a friend from the profile. */
    @Test
    public void friendIsAddedByPhone() throws Exception {
        // Session.register returns the new user's phone, which becomes the search query.
        String phone = Session.register("Eve");
        addScreen.findViewById(R.id.tf).performClick();
        AddFriend addFriend = Session.open(addScreen, AddFriend.class);
        ((SearchView) addFriend.findViewById(R.id.a0q)).setQuery(phone, false);
        // setQuery with submit false only fills the field, so the search runs from this click.
        addFriend.findViewById(R.id.a4h).performClick();
        // A one-element array lets the lambda store the intent it finds, because a lambda cannot
        // assign a local variable.
        Intent[] profile = new Intent[1];
        Session.await(() -> (profile[0] = Session.started(addFriend, NonGroupUserInfoActivity.class)) != null);
        NonGroupUserInfoActivity user = Robolectric.buildActivity(NonGroupUserInfoActivity.class, profile[0]).setup().get();
        user.findViewById(R.id.c8).performClick();
        List<Button> buttons = new ArrayList<>();
        // Buttons are gathered in depth-first layout order, which makes the last one the send
        // button.
        collectButtons(ShadowDialog.getLatestDialog().getWindow().getDecorView(), buttons);
        buttons.get(buttons.size() - 1).performClick(); // the send button, last of the request dialog's buttons
        Session.await(() -> user.getString(R.string.c_).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The phone search refuses what is no phone number and tells when nobody has the number. */
    @Test
    public void friendSearchRefusesBadAndUnknownPhones() throws Exception {
        // Two searches on one AddFriend screen: text that is not a phone number, then a
        // well-formed number expected to belong to nobody.
        addScreen.findViewById(R.id.tf).performClick();
        AddFriend addFriend = Session.open(addScreen, AddFriend.class);
        SearchView phone = (SearchView) addFriend.findViewById(R.id.a0q);
        phone.setQuery("Eve", false);
        addFriend.findViewById(R.id.a4h).performClick();
        // This is asserted without waiting, so the refusal toast ck is shown during the click
        // itself, before any answer from the backend.
        assertEquals(addFriend.getString(R.string.ck), ShadowToast.getTextOfLatestToast());
        phone.setQuery("+8613000000000", false);
        addFriend.findViewById(R.id.a4h).performClick();
        // The unknown-number toast co comes after the backend answers, hence the wait; afterwards
        // no profile screen may have been started.
        Session.await(() -> addFriend.getString(R.string.co).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Session.started(addFriend, NonGroupUserInfoActivity.class));
    }

    /**
     * Pre-order walk; an invisible or gone view drops its whole subtree, so hidden buttons never
     * count toward the last position.
     */
    private static void collectButtons(View view, List<Button> into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Button) into.add((Button) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectButtons(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The web page's side of a QR login: makes a code (POST) or reads its state (GET ?id=). */
    private static JsonObject web(String method, String query) throws Exception {
        // The query is appended after the path's trailing slash, so "?id=5" requests
        // /fsqrcode-login-state/?id=5. No session cookie is sent, as from a separate browser. An
        // error status makes getInputStream throw, and a reply that is not a JSON object makes
        // getAsJsonObject throw.
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.url() + "/fsqrcode-login-state/" + query).openConnection();
        connection.setRequestMethod(method);
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(), "UTF-8")).getAsJsonObject();
    }
}

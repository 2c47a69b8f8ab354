package com.minelio.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.chat.ChatService;
import com.minelio.commonutil.ResourceIds;
import com.minelio.cos.AppPrefs;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.me.setting.SettingActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.stub.chat.ChatServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: intro, login, registration with the code, the main tabs, logout and the second start. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Port 0 lets the server pick a free port, so the URL must be read back from the server
        // after start rather than built by the test.
        BackendServer.start(0);
        // The app reads the backend address from this property; the unanswered-check test swaps it
        // in the middle of a test and expects the next request to follow, so it is read at request
        // time.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
    }

    @AfterClass
    public static void stop() {
        // Runs once after every test of the class, so the servers and what they hold live across
        // all the tests.
        BackendServer.stop();
        ChatServer.stop();
    }

    /**
     * A new user goes from the intro to login, registers with the code the backend sent, is
     * logged in, agrees, gets the like tab's guide once, sees every tab, logs out in the settings
     * (login keeps the phone), is refused a wrong password, logs in again and on the next start
     * goes straight to the main screen.
     */
    @Test
    public void newUserRegistersUsesTheTabsLogsOutAndComesBack() throws Exception {
        String phone = "13800138001";
        LoginActivity login = open(enter(), LoginActivity.class);

        // Each Robolectric activity here is built on its own, so the register screen exists only
        // once next() hands over the intent this tap queued.
        login.findViewById(R.id.ct).performClick();
        RegisterActivity register = open(next(), RegisterActivity.class);
        type(register, R.id.phone_input, phone);
        register.findViewById(R.id.send_code).performClick();
        awaitToast(register.getString(R.string.send_code_success));
        type(register, R.id.code_input, BackendServer.lastCode(phone));
        register.findViewById(R.id.confirm).performClick();
        RegisterDetailActivity detail = open(awaitNext(), RegisterDetailActivity.class);
        type(detail, R.id.password_input, "secret1");
        type(detail, R.id.confirm_password_input, "secret1");
        detail.findViewById(R.id.confirm).performClick();

        // Registration ends with a login, so the terms dialog comes before the main screen, as
        // after a plain login.
        MainActivity main = agree();
        assertEquals(phone, FanShopApplication.getPhone());
        // This must be the intent queued right after MainActivity; any intent left unread here
        // would be returned by a later next() and break its class check.
        assertEquals(TutorialActivity.class.getName(), awaitNext().getComponent().getClassName());
        int[] tabs = {R.id.main_tab_msg, R.id.main_tab_contact, R.id.main_tab_explore, R.id.main_tab_me, R.id.main_tab_like};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            // The % binds before the +, so the suffix is (i + 1) mod 5: msg gives tab1, contact
            // tab2, explore tab3, me tab4, and like, the last tap, gives tab0.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab" + (i + 1) % tabs.length);
            assertTrue("tab " + i, shown.isVisible() && shown.getView().isShown());
        }

        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab4");
        main.findViewById(R.id.main_tab_me).performClick();
        // The settings entry sits in the me fragment's own view, which exists only after the me
        // tab has been shown.
        me.getView().findViewById(R.id.v4).performClick();
        SettingActivity settings = open(next(), SettingActivity.class);
        settings.findViewById(R.id.vu).performClick();
        // The logout confirmation is found by its button text, so a change to that string resource
        // breaks this step.
        click(ShadowDialog.getLatestDialog(), settings.getString(ResourceIds.StringRes2.btn_text_default));
        login = open(awaitNext(), LoginActivity.class);
        assertFalse(FanShopApplication.hasAccessToken());

        // The login screen opened after logout must refill the phone field with the phone it kept,
        // while the token is gone.
        assertEquals(phone, ((EditText) login.findViewById(R.id.gl)).getText().toString());
        type(login, R.id.gj, "wrong-password");
        login.findViewById(R.id.cj).performClick();
        // The refusal text is matched literally, not through a resource, so it follows the
        // backend's or app's wording exactly.
        awaitToast("Wrong phone number or password.");
        assertFalse(FanShopApplication.hasAccessToken());

        type(login, R.id.gj, "secret1");
        login.findViewById(R.id.cj).performClick();
        agree();

        ((FanShopApplication) RuntimeEnvironment.getApplication()).restoreSession();
        assertEquals(MainActivity.class.getName(), enter().getComponent().getClassName());
    }

    /** An empty phone number at login and a wrong code at registration show the app's messages. */
    @Test
    public void emptyPhoneAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = open(enter(), LoginActivity.class);
        type(login, R.id.gj, "secret1");
        login.findViewById(R.id.cj).performClick();
        // The empty-phone check answers at once without waiting, so the latest toast can be read
        // directly.
        assertEquals(login.getString(R.string.ve), ShadowToast.getTextOfLatestToast());

        String phone = "13800138002";
        login.findViewById(R.id.ct).performClick();
        RegisterActivity register = open(next(), RegisterActivity.class);
        type(register, R.id.phone_input, phone);
        register.findViewById(R.id.send_code).performClick();
        awaitToast(register.getString(R.string.send_code_success));
        // Builds a code that surely differs from the issued one: "000000" unless that was issued,
        // then "111111".
        String wrong = BackendServer.lastCode(phone).equals("000000") ? "111111" : "000000";
        type(register, R.id.code_input, wrong);
        register.findViewById(R.id.confirm).performClick();
        awaitToast(register.getString(R.string.verify_code_error));
        // A refused code must start nothing, so the queue of started activities is empty.
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    /** A registration check no server answers gives the send button back, and the next tap sends the code. */
    @Test
    public void unansweredRegistrationCheckGivesTheSendButtonBack() throws Exception {
        LoginActivity login = open(enter(), LoginActivity.class);
        login.findViewById(R.id.ct).performClick();
        RegisterActivity register = open(next(), RegisterActivity.class);
        type(register, R.id.phone_input, "13800138004");
        // Binding port 0 and closing the socket leaves a loopback port with no listener, so the
        // check fails fast with a refused connection rather than a timeout.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty(HttpApi.BACKEND_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        register.findViewById(R.id.send_code).performClick();
        awaitToast(register.getString(ResourceIds.StringRes2.net_error_toast));
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        // After the failure the send button must accept taps again.
        assertTrue(register.findViewById(R.id.send_code).isClickable());
        register.findViewById(R.id.send_code).performClick();
        awaitToast(register.getString(R.string.send_code_success));
    }

    /** A region picked at login sets the country code the number is sent with. */
    @Test
    public void pickedRegionIsShownAndUsed() throws Exception {
        LoginActivity login = open(enter(), LoginActivity.class);
        login.findViewById(R.id.agr).performClick();
        Intent pick = next();
        SelectRegion picker = open(pick, SelectRegion.class);
        // The picker's first content child is taken to be its list; each item is a display string
        // such as "United Kingdom +44".
        ListView regions = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < regions.getCount(); i++) {
            if ("United Kingdom +44".equals(regions.getItemAtPosition(i))) {
                regions.performItemClick(null, i, i);
            }
        }
        // Robolectric passes no result between separately built activities, so the picker's result
        // is handed to login by hand.
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("+44", ((TextView) login.findViewById(R.id.a_f)).getText().toString());
        type(login, R.id.gl, "7911123456");
        // The region "+44" and the typed "7911123456" combine to "0044-7911123456": the + becomes
        // 00 and a dash separates the national number.
        assertEquals("0044-7911123456", login.getPhoneNumber());
    }

    /** A saved phone of another region comes back with its region, at login and at the registration it opens. */
    @Test
    public void savedPhoneKeepsItsRegion() {
        // Stored in the same "0044-…" form that getPhoneNumber gives, so the region must be parsed
        // back from the prefix.
        new AppPrefs(RuntimeEnvironment.getApplication()).lastUserPrefs().setPhone("0044-7911123456");
        LoginActivity login = open(enter(), LoginActivity.class);
        assertEquals("+44", ((TextView) login.findViewById(R.id.a_f)).getText().toString());
        assertEquals("0044-7911123456", login.getPhoneNumber());
        login.findViewById(R.id.ct).performClick();
        // Registration opened from login receives the full number with its region as its
        // identifier.
        assertEquals("0044-7911123456", open(next(), RegisterActivity.class).getIdentifier());
    }

    /** A saved token whose session cookie is gone is cleared at the start, and login says why. */
    @Test
    public void expiredSessionGoesToLoginWithItsMessage() throws Exception {
        // The session value names no session the backend knows, so the check at start fails and
        // the tokens are dropped.
        FanShopApplication.saveTokens("13800138003", "csrf", "gone");
        LoginActivity login = open(enter(), LoginActivity.class);
        assertFalse(FanShopApplication.hasAccessToken());
        // The message is looked up by its visible text in the dialog's view tree.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.vf)));
    }

    /** Starts the launcher as Android does and taps enter; returns the screen it opens. */
    private static Intent enter() {
        // setup() runs the intro through create, start and resume, as a launch would.
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.ps).performClick();
        ShadowLooper.idleMainLooper();
        // The intro finishes itself when leaving, so back does not return to it.
        assertTrue(intro.isFinishing());
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // activity can be read only once and in order.
        return next();
    }

    /** Agrees to the terms the login shows once it has the user; returns the main screen it opens. */
    private static MainActivity agree() throws Exception {
        // Waiting for the dialog with the right button, rather than any dialog, skips dialogs such
        // as progress shown before the terms.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes2.btn_right) != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        // The agree button is found by its string-resource text within the terms dialog.
        click(terms, terms.getContext().getString(R.string.e9));
        return open(awaitNext(), MainActivity.class);
    }

    /** Taps the shown view of the dialog that reads text. */
    private static void click(Dialog dialog, String text) {
        // Only shown views count, so a hidden button with the same text cannot be tapped by
        // mistake.
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        // Idling lets the click's posted work, such as starting an activity, run before the caller
        // reads the queue.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first shown TextView, in child order, whose text equals
     * the given text; a hidden view hides its whole subtree.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares by characters, so styled (Spanned) text still matches a plain
        // string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitNext() throws Exception {
        // The one-element array lets the lambda keep the intent it pulled, since each next() call
        // consumes what it returns.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = next()) != null);
        return started[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull(intent);
        // Checks the target class before building, so a wrong screen fails here with a clear
        // message rather than later on a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the intent, so the activity sees the extras its caller put there.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void awaitToast(String text) throws Exception {
        // String.valueOf turns a missing toast into "null" instead of throwing, so the wait keeps
        // polling.
        await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // The failure message carries the latest toast, which usually tells why a step
            // stopped.
            assertTrue("timed out: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            // The short sleep gives the app's background threads time to finish network calls
            // between looper runs.
            Thread.sleep(20);
        }
    }
}

package com.minelio.welcome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.minelio.commonutil.ResourceIds;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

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
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * A new user goes from the intro to login, registers with the code the backend sent, is
     * logged in, agrees, sees every tab, logs out, is refused a wrong password, logs in again and
     * on the next start goes straight to the main screen.
     */
    @Test
    public void newUserRegistersUsesTheTabsLogsOutAndComesBack() throws Exception {
        String phone = "13800138001";
        LoginActivity login = open(enter(), LoginActivity.class);

        login.findViewById(R.id.ct).performClick();
        RegisterActivity register = open(next(), RegisterActivity.class);
        type(register, R.id.phone_input, phone);
        register.findViewById(R.id.send_code).performClick();
        await(() -> BackendServer.lastCode(phone) != null);
        type(register, R.id.code_input, BackendServer.lastCode(phone));
        register.findViewById(R.id.confirm).performClick();
        RegisterDetailActivity detail = open(awaitNext(), RegisterDetailActivity.class);
        type(detail, R.id.password_input, "secret1");
        type(detail, R.id.confirm_password_input, "secret1");
        detail.findViewById(R.id.confirm).performClick();

        MainActivity main = agree();
        assertEquals(phone, FanShopApplication.getPhone());
        int[] tabs = {R.id.main_tab_msg, R.id.main_tab_contact, R.id.main_tab_explore, R.id.main_tab_me, R.id.main_tab_like};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("tab" + (i + 1) % tabs.length);
            assertTrue("tab " + i, shown.isVisible() && shown.getView().isShown());
        }

        FanShopApplication.logout(main);
        login = open(awaitNext(), LoginActivity.class);
        assertFalse(FanShopApplication.hasAccessToken());

        type(login, R.id.gl, phone);
        type(login, R.id.gj, "wrong-password");
        login.findViewById(R.id.cj).performClick();
        await(() -> "Wrong phone number or password.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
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
        assertEquals(login.getString(R.string.ve), ShadowToast.getTextOfLatestToast());

        String phone = "13800138002";
        login.findViewById(R.id.ct).performClick();
        RegisterActivity register = open(next(), RegisterActivity.class);
        type(register, R.id.phone_input, phone);
        register.findViewById(R.id.send_code).performClick();
        await(() -> BackendServer.lastCode(phone) != null);
        String wrong = BackendServer.lastCode(phone).equals("000000") ? "111111" : "000000";
        type(register, R.id.code_input, wrong);
        register.findViewById(R.id.confirm).performClick();
        await(() -> register.getString(R.string.verify_code_error).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(register).getNextStartedActivity());
    }

    /** Starts the launcher as Android does and taps enter; returns the screen it opens. */
    private static Intent enter() {
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        intro.findViewById(R.id.ps).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(intro.isFinishing());
        return next();
    }

    /** Agrees to the terms the login shows once it has the user; returns the main screen it opens. */
    private static MainActivity agree() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(ResourceIds.IdRes2.btn_right) != null);
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(ResourceIds.IdRes2.btn_right).performClick();
        return open(awaitNext(), MainActivity.class);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitNext() throws Exception {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = next()) != null);
        return started[0];
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}

/*
 * Robolectric tests that open the me-area screens (identity verification, about, group
 * invitations, password reset, red packet receivers) from the same entry points the app uses, with
 * a local BackendServer started once for the whole class. Each test signs its users in with
 * GroupFixture and logs one of them in. It then builds each next screen from the intent the
 * previous screen started, and hands results back with receiveResult. Work that finishes after
 * network calls is polled with GroupFixture.await instead of being asserted at once. The helpers
 * keep no state of their own; tests share only the backend and the app's stored data.
 */
package com.minelio.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minelio.commonutil.JsonUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.like.group.GroupFixture;
import com.minelio.me.setting.AppAboutActivity;
import com.minelio.me.setting.SettingActivity;
import com.minelio.me.setting.ShopGroupInvitationActivity;
import com.minelio.me.setting.changepwd.ChangePwd2L;
import com.minelio.me.setting.changepwd.ChangePwd3;
import com.minelio.me.wallet.OpenRedPacket;
import com.minelio.me.wallet.RedPacketReceives;
import com.minelio.model.social.FSActivity;
import com.minelio.model.social.GroupMine;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.activity.WebViewActivity;
import com.minelio.welcome.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More me screens, each opened from where the program opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MeMoreScreensTest {

    @BeforeClass
    public static void servers() throws Exception {
        // The server is started and its address published under HttpApi.BACKEND_PROPERTY before
        // any test builds a screen.
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        // Runs once after every test in the class, so the server outlives each single test.
        BackendServer.stop();
    }

    /** The identity form wants both photos; sent with them, it is under review when opened again. */
    @Test
    public void verificationIsSubmittedThenShownUnderReview() throws Exception {
        // signIn creates the account and logIn makes it the app's user; this must happen before
        // meTab builds the main screen.
        GroupFixture user = new GroupFixture();
        user.signIn("+8613900000401", "Ann");
        user.logIn();
        MainActivity main = meTab();
        IntentForResult toVerify = openVerify(main);
        // The form is built from the intent that the me tab started for a result, so its result
        // can be handed back to main below.
        AdstVerifyActivity verify = Robolectric.buildActivity(AdstVerifyActivity.class, toVerify.intent).setup().get();
        ((EditText) verify.findViewById(R.id.gi)).setText("Ann Lee");
        ((EditText) verify.findViewById(R.id.gm)).setText("North School");
        // First send has only the text fields filled in. It must be refused with toast
        // R.string.df, and the loading dialog must not be showing.
        verify.findViewById(R.id.acd).performClick();
        assertEquals(verify.getString(R.string.df), ShadowToast.getTextOfLatestToast());
        // Reads the private field "loadingDialog" by reflection, so renaming that field breaks
        // this test.
        assertFalse(ReflectionHelpers.<Dialog>getField(verify, "loadingDialog").isShowing()); // no waiting on a refused form
        // Both photos go through the image selector. The first file is kept so its bytes can be
        // compared with what the backend stored.
        File idCard = pickPhoto(verify, R.id.py, Color.RED);
        pickPhoto(verify, R.id.p_, Color.BLUE);
        verify.findViewById(R.id.acd).performClick();
        // Sending is asynchronous; the form finishing is the sign that it went through, then toast
        // R.string.dh is expected.
        GroupFixture.await(verify::isFinishing);
        assertEquals(verify.getString(R.string.dh), ShadowToast.getTextOfLatestToast());

        // Delivering the form's result lets the me tab refresh. The test waits for the entry to be
        // clickable again before tapping it a second time.
        shadowOf(main).receiveResult(toVerify.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        GroupFixture.await(() -> main.findViewById(R.id.th).isClickable());
        IntentForResult again = openVerify(main);
        // The "verifyInfo" extra is a JSON array. The first record's first image URL is fetched
        // and must return exactly the PNG bytes written by pickPhoto.
        JsonObject record = new JsonParser().parse(again.intent.getStringExtra("verifyInfo")).getAsJsonArray().get(0).getAsJsonObject();
        try (InputStream in = new URL(record.getAsJsonArray("images").get(0).getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(idCard.toPath()), in.readAllBytes());
        }
        AdstVerifyActivity shown = Robolectric.buildActivity(AdstVerifyActivity.class, again.intent).setup().get();
        // Under review, view a21 shows, and ael reads R.string.db filled with R.string.du.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.a21).getVisibility());
        assertEquals(shown.getString(R.string.db, shown.getString(R.string.du)), ((TextView) shown.findViewById(R.id.ael)).getText().toString());
    }

    @Test
    public void aboutShowsTheAppsVersionChannelAndAgreement() {
        // Needs no signed-in user; the settings screen is built directly.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.l).performClick();
        AppAboutActivity about = Robolectric.buildActivity(AppAboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        TextView version = about.findViewById(R.id.a9b);
        // The expected version text is the app name, a space, then "2.5.2".
        assertEquals(about.getString(R.string.app_name) + " 2.5.2", version.getText().toString());
        // Ten taps come before the long press. Only after that is the toast expected to start with
        // the "channel=official" line.
        for (int i = 0; i < 10; i++) version.performClick();
        version.performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("channel=official\n"));
        about.findViewById(R.id.a9c).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        // The agreement opens in WebViewActivity. Only the extras' string form is checked for
        // "agreement.html", so the extra's key is not pinned.
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(String.valueOf(agreement.getExtras()).contains("agreement.html"));
    }

    /** Group invitations waiting for the user's answer are listed; one is accepted (its group stored on the device and shown on the like tab), the other refused. */
    @Test
    public void invitationsAreListedThenAcceptedAndRefused() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613900000411", "Ann");
        long hikers = owner.call("POST", "/fsgroup/", "name=Hikers").get("id").getAsLong();
        long runners = owner.call("POST", "/fsgroup/", "name=Runners").get("id").getAsLong();
        GroupFixture user = new GroupFixture();
        user.signIn("+8613900000412", "Bob");
        // Invitations are placed straight into the backend, so neither group has the user as a
        // member yet.
        BackendServer.inviteToGroup(hikers, user.id);
        BackendServer.inviteToGroup(runners, user.id);
        user.logIn();
        MainActivity main = meTab();
        main.findViewById(R.id.u3).performClick();
        ShopGroupInvitationActivity screen = Robolectric.buildActivity(ShopGroupInvitationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.it);
        // Exactly two rows: one per invitation and nothing else.
        GroupFixture.await(() -> list.getAdapter().getCount() == 2);
        // The invitation row names the inviter through R.string.qx, here filled with "Ann".
        assertTrue(GroupFixture.texts(row(list, "Hikers")).contains(screen.getString(R.string.qx, "Ann")));

        // Rows are looked up by text each time, so the list's order does not matter. oh is tapped
        // on Hikers and oj on Runners.
        row(list, "Hikers").findViewById(R.id.oh).performClick();
        row(list, "Runners").findViewById(R.id.oj).performClick();
        // Each row's status text changes, to R.string.u2 for the accepted one and R.string.u5 for
        // the refused one.
        GroupFixture.await(() -> GroupFixture.texts(row(list, "Hikers")).contains(screen.getString(R.string.u2))
                && GroupFixture.texts(row(list, "Runners")).contains(screen.getString(R.string.u5)));
        assertTrue(BackendServer.groupMembers(hikers).contains(user.id));
        assertFalse(BackendServer.groupMembers(runners).contains(user.id));
        // Acceptance also stores the group in the local GroupMine table; the like tab's list below
        // is expected to show it after a fresh start.
        GroupFixture.await(() -> GroupMine.getStaticDbHelper().getAll().stream().anyMatch(mine -> Long.valueOf(hikers).equals(mine.getGroupId())));
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get(); // a new start
        again.findViewById(R.id.main_tab_like).performClick();
        again.findViewById(R.id.a2f).performClick();
        GroupFixture.await(() -> GroupFixture.rows((ListView) again.findViewById(R.id.sz)).contains("Hikers"));
    }

    /** From the login screen: a number without an account is refused; a verified one goes on to set the new password. */
    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() throws Exception {
        GroupFixture user = new GroupFixture();
        // The number has no leading "+", the same form the reset screen is given. The id returned
        // is checked at the end.
        long id = user.signIn("13900000421", "Ann");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.cu).performClick();
        ChangePwd2L reset = Robolectric.buildActivity(ChangePwd2L.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) reset.findViewById(R.id.gl)).setText("13900000429");
        reset.findViewById(R.id.a14).performClick();
        GroupFixture.await(() -> reset.getString(R.string.ha).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reset.findViewById(R.id.a14).isEnabled());

        ((EditText) reset.findViewById(R.id.gl)).setText("13900000421");
        reset.findViewById(R.id.a14).performClick();
        // The code is read back from the backend once it has been sent, then typed into a16.
        GroupFixture.await(() -> BackendServer.lastCode("13900000421") != null);
        ((EditText) reset.findViewById(R.id.a16)).setText(BackendServer.lastCode("13900000421"));
        reset.findViewById(R.id.a15).performClick();
        // startedForResult skips any other screens queued first and returns the ChangePwd3 intent.
        IntentForResult toNew = startedForResult(reset, ChangePwd3.class);
        assertEquals("13900000421", toNew.intent.getStringExtra("phone"));
        ChangePwd3 last = Robolectric.buildActivity(ChangePwd3.class, toNew.intent).setup().get();
        ((EditText) last.findViewById(R.id.xf)).setText("newpass1");
        ((EditText) last.findViewById(R.id.xg)).setText("newpass1");
        last.findViewById(R.id.hk).performClick();
        GroupFixture.await(() -> last.getString(R.string.hi).equals(ShadowToast.getTextOfLatestToast()));

        // Logs in with the new password through HttpApi's constructor. Success means the current
        // user becomes the id from signIn.
        new HttpApi(login, "13900000421", "newpass1");
        GroupFixture.await(() -> FanShopApplication.getCurrentUser() != null && FanShopApplication.getCurrentUserIntId() == id);
    }

    /** After a member takes a share, the poster opens the packet too and sees both receivers and the summary, with no more to load. */
    @Test
    public void redPacketReceiversAreListedForItsPoster() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613900000431", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613900000432", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        JsonObject sent;
        try {
            // Payments succeed only inside this block. finally turns them off again even when a
            // call throws.
            BackendServer.setPaymentsSucceed(true);
            owner.call("POST", "/fsewallet-recharge/", "amount=10");
            sent = owner.call("POST", "/fsactivity-new-red-packet/", "{\"group\": " + group + ", \"words\": \"Lunch\", \"money\": 3, \"amount\": 3}");
        } finally {
            BackendServer.setPaymentsSucceed(false);
        }
        // The member opens the packet before the poster does, so the poster's own open makes two
        // receivers.
        member.call("GET", "/fsred-packet-open/?type=activity&target=" + sent.get("id"), null);

        owner.logIn();
        // Extras are built from the FSActivity parsed from the creation response, as the app
        // builds them.
        OpenRedPacket.OpenRedPacketArgs args = new OpenRedPacket.OpenRedPacketArgs();
        args.activity = JsonUtils.fromJson(sent.toString(), FSActivity.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenRedPacket.class).putExtras(args.getExtras());
        OpenRedPacket opened = Robolectric.buildActivity(OpenRedPacket.class, open).setup().get();
        // a30 appears only after the poster's open has completed.
        GroupFixture.await(() -> opened.findViewById(R.id.a30).getVisibility() == View.VISIBLE);
        opened.findViewById(R.id.a30).performClick();
        RedPacketReceives receives = Robolectric.buildActivity(RedPacketReceives.class, shadowOf(opened).getNextStartedActivity()).setup().get();
        ListView list = receives.findViewById(R.id.ai4);
        // R.string.a9x filled with 2, 3, 2.0 and 3.0 is the summary expected after two opens of a
        // packet sent with money 3 and amount 3.
        String summary = receives.getString(R.string.a9x, 2, 3, 2.0, 3.0);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Bob") && GroupFixture.rows(list).contains(summary));
        assertTrue(GroupFixture.rows(list).contains("Lunch"));
        // Data rows only: the header and footer views are subtracted, leaving one row per
        // receiver.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The list's last text is "No more", so no further page is offered.
        GroupFixture.await(() -> GroupFixture.rows(list).endsWith("No more\n"));
    }

    /** Opened without its activity, the receivers screen says the packet cannot be found. */
    @Test
    public void redPacketReceiversWithoutTheirPacketSayItIsNotFound() {
        // Built with no intent extras; setup alone must raise toast R.string.a9v.
        RedPacketReceives receives = Robolectric.buildActivity(RedPacketReceives.class).setup().get();
        assertEquals(receives.getString(R.string.a9v), ShadowToast.getTextOfLatestToast());
    }

    /** The main screen on its me tab, as the signed-in user sees it. */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        // Runs the tasks posted by the tab switch, so the me tab is drawn before the helper
        // returns.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Taps the me tab's verification entry; returns the form it opens once the user's record is in. */
    private static IntentForResult openVerify(MainActivity main) throws Exception {
        // Entry th opens the verification form for a result.
        main.findViewById(R.id.th).performClick();
        return startedForResult(main, AdstVerifyActivity.class);
    }

    /** Waits until a screen of this class is started for a result, skipping others started before (a tutorial); returns it. */
    private static IntentForResult startedForResult(Activity from, Class<? extends Activity> screen) throws Exception {
        GroupFixture.await(() -> {
            // peek leaves an intent queued; the loop's update step removes each one that does not
            // match. On a match it returns true with that intent still queued, otherwise false,
            // and await tries again.
            for (IntentForResult next; (next = shadowOf(from).peekNextStartedActivityForResult()) != null; shadowOf(from).getNextStartedActivityForResult()) {
                if (next.intent.getComponent().getClassName().equals(screen.getName())) return true;
            }
            return false;
        });
        // Removes and returns the matching intent that the peek loop left at the head of the
        // queue.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Taps a photo of the form and picks a new image of this colour in the selector; returns its file. */
    private static File pickPhoto(AdstVerifyActivity verify, int photo, int color) throws IOException {
        verify.findViewById(photo).performClick();
        IntentForResult pick = shadowOf(verify).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Files are named after the view id, so the two photos never overwrite each other. Each
        // holds a 16x10 PNG of one colour.
        File file = new File(verify.getCacheDir(), "photo" + photo + ".png");
        Bitmap image = Bitmap.createBitmap(16, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Mimics the selector's reply: RESULT_OK with a "select_result" list holding the one path.
        shadowOf(verify).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(file.getPath()))));
        return file;
    }

    /** The row of the list that shows text. */
    private static View row(ListView list, String text) {
        // getView is called with no view to reuse, so each call builds a fresh row. The first row
        // showing the text wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (GroupFixture.texts(row).contains(text)) return row;
        }
        // Fails the test when no row shows the text, instead of returning null.
        throw new AssertionError("no row " + text);
    }
}

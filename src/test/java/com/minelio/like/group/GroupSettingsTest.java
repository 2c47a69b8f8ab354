/*
 * Drives the group page, its settings screen and a member's post list in Robolectric against a
 * stub backend, which is started once for the whole class. Each test signs users up through
 * GroupFixture, prepares data with direct backend calls, logs one user into the app and opens
 * screens the way the app does. It then clicks views and polls with GroupFixture.await until the
 * backend's records or the shown text match. Every screen opened is recorded in screens and torn
 * down after each test and on each user switch. Teardown then waits until no thread is inside
 * HttpApi, so a late reply cannot reach the next test or the next user.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.custom.app.CuEditDialog;
import com.minelio.chat.event.ChatUpdateEvent;
import com.minelio.like.addmenu.CreateGroup;
import com.minelio.like.file.FileDownloadActivity;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.me.wallet.OpenRedPacket;
import com.minelio.model.user.GroupUser;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of a group's settings, opened from the group's page as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {
    /**
     * Starts the stub backend with port 0 once for the class, and publishes the address read back
     * from BackendServer.url() under HttpApi.BACKEND_PROPERTY; the address is not built from a
     * fixed port.
     */
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    /**
     * Stops the shared backend only after every test in the class has run; accounts and groups
     * made by one test stay on the backend for the later ones.
     */
    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * Set by hikers or paidGroup at the start of each test; helpers such as charge and switchTo
     * read it afterwards.
     */
    private GroupFixture owner;
    /**
     * Set only by hikers, so it is left unchanged by tests that build their group with paidGroup.
     */
    private GroupFixture member;

    /** Ann's group of type 2 that Bob joined (and so likes); returns its id. */
    private long hikers(String ownerPhone, String memberPhone, String name) throws Exception {
        // Both fixtures are replaced on every call. Because one backend serves the whole class,
        // each test passes phone numbers that no other test uses.
        owner = new GroupFixture();
        owner.signIn(ownerPhone, "Ann");
        member = new GroupFixture();
        member.signIn(memberPhone, "Bob");
        return joined(name);
    }

    private long joined(String name) throws Exception {
        // The owner creates the group through the backend, with the name URL-encoded, and the
        // reply's id is taken as the group id. The member then joins by posting that id to
        // /fsgroup-mine/. No user is logged into the app at this point.
        long group = owner.call("POST", "/fsgroup/", "name=" + GroupFixture.enc(name) + "&show_type=1&type=2").get("id").getAsLong();
        member.call("POST", "/fsgroup-mine/", "group=" + group);
        return group;
    }

    /** The screens this test opened, closed when the user changes. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The group's page, then its settings from the page's settings button. */
    private GroupSettingActivity openSettings(long group) throws Exception {
        // Same group id and show type 1 that joined used when it created the group.
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        // setup() takes the page through create, start and resume, so it begins loading the group
        // at once.
        ActivityController<GroupActivity> pageScreen =
                Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup();
        screens.add(pageScreen);
        GroupActivity page = pageScreen.get();
        // The click is repeated inside await because the first click may not record a start. peek
        // leaves the intent queued, so the getNextStartedActivity call below still takes it.
        GroupFixture.await(() -> {
            page.findViewById(R.id.pv).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        // The settings screen is built from the exact intent the page started, so it gets the
        // extras the app itself put in.
        ActivityController<GroupSettingActivity> settings =
                Robolectric.buildActivity(GroupSettingActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        screens.add(settings);
        return settings.get();
    }

    /** Logs user in with the screens closed and the app's requests back: one cut off by the login would read as an expired session. */
    private void switchTo(GroupFixture user) throws Exception {
        // Screens are closed and pending requests drained before the login, in this order.
        closeScreens();
        user.logIn();
    }

    /** Closes the screens (else they stay on the event bus into the next test) once the app's requests have come back. */
    @After
    public void closeScreens() throws Exception {
        // Each screen goes through pause, stop and destroy in the order it was opened; the list is
        // then emptied so no screen is destroyed twice.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
        // Runs after every test through @After and also inside switchTo.
        GroupFixture.await(GroupSettingsTest::noRequestRunning);
    }

    /** No thread is inside HttpApi: each request the app sent has come back. */
    private static boolean noRequestRunning() {
        // Takes a snapshot of every live thread's stack and looks for a frame whose class name
        // starts with HttpApi's full name. Nested classes match too: a frame in
        // com.minelio.net.HttpApi$1 counts as a request still running.
        return Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(HttpApi.class.getName())));
    }

    /**
     * Reads the given user's own membership record for the group directly from the backend. The
     * tests take privacy, notify_msg, alias and id from it.
     */
    private JsonObject mine(GroupFixture user, long group) throws Exception {
        return user.call("GET", "/fsgroup-mine-v1.7.0/" + group + "/?use_group", null);
    }

    private static void confirm(Dialog dialog, String button) {
        // Clicks the view in the dialog's window that shows the given text; this is how dialog
        // buttons are found by their label.
        GroupFixture.clickText(dialog.getWindow().getDecorView(), button);
    }

    private static CuEditDialog edit(GroupSettingActivity settings, int row, String text) throws Exception {
        // The dialog showing before the click is remembered. The await then needs a different,
        // newer CuEditDialog, which tells a fresh editor apart from one left open by an earlier
        // call.
        Dialog before = ShadowDialog.getLatestDialog();
        GroupFixture.await(() -> {
            settings.findViewById(row).performClick(); // opens once the group has arrived
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof CuEditDialog;
        });
        CuEditDialog dialog = (CuEditDialog) ShadowDialog.getLatestDialog();
        // Only the first edit field is filled in before the confirm button (text R.string.eb) is
        // clicked. The dialog is returned so callers can check whether it stayed open after a
        // refusal.
        dialog.getEditText(0).setText(text);
        confirm(dialog, settings.getString(R.string.eb));
        return dialog;
    }

    /** A member leaves: the group is gone from the member's like tab; the owner is refused with the backend's reason and stays. */
    @Test
    public void memberLeavesOwnerCannot() throws Exception {
        long group = hikers("+8613800000401", "+8613800000402", "Hikers");
        // A second group the member has joined. Its row arriving in the list shows the list has
        // loaded, so the missing "Hikers" row below means something.
        joined("Chess club");
        member.logIn();
        GroupSettingActivity settings = openSettings(group);
        settings.findViewById(R.id.ca).performClick();
        confirm(ShadowDialog.getLatestDialog(), settings.getString(R.string.sa));
        GroupFixture.await(() -> settings.getString(R.string.s8).equals(ShadowToast.getTextOfLatestToast()));
        // The membership is counted with the owner's account: zero rows for the member means the
        // leave reached the backend.
        assertEquals(0, owner.call("GET", "/fsgroup-members/?group=" + group + "&user=" + member.id, null).get("count").getAsInt());
        // The next start is taken from the application, not the settings screen. It has to be
        // MainActivity before the tabs screen is built from that intent.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        ActivityController<MainActivity> tabsScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        screens.add(tabsScreen);
        MainActivity tabs = tabsScreen.get();
        // Clicks R.id.a2f on the tabs screen, then reads ListView R.id.sz and waits for its rows.
        tabs.findViewById(R.id.a2f).performClick();
        ListView liked = (ListView) tabs.findViewById(R.id.sz);
        GroupFixture.await(() -> GroupFixture.rows(liked).contains("Chess club"));
        assertFalse(GroupFixture.rows(liked).contains("Hikers"));

        switchTo(owner);
        GroupSettingActivity mineToo = openSettings(group);
        mineToo.findViewById(R.id.ca).performClick();
        confirm(ShadowDialog.getLatestDialog(), mineToo.getString(R.string.sa));
        // The toast must carry the backend's own refusal text, not a string from the app's
        // resources.
        GroupFixture.await(() -> "The owner can't leave the group.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mineToo.isFinishing());
        // The owner's membership is still counted once, so the refusal changed nothing.
        assertEquals(1, owner.call("GET", "/fsgroup-members/?group=" + group + "&user=" + owner.id, null).get("count").getAsInt());
    }

    /** A member turns chat off and friending and notices on; they are kept for the next opening. Once removed, a change is refused and undone. */
    @Test
    public void memberSwitchesKept() throws Exception {
        long group = hikers("+8613800000403", "+8613800000404", "Hikers");
        // The member's privacy is set to 4 on the backend before any screen opens, so the R.id.ji
        // switch is expected to start checked.
        member.call("PUT", "/fsgroup-mine-v1.7.0/" + group + "/?use_group", "privacy=4");
        member.logIn();
        GroupSettingActivity settings = openSettings(group);
        CompoundButton chat = (CompoundButton) settings.findViewById(R.id.ji);
        CompoundButton friend = (CompoundButton) settings.findViewById(R.id.ig);
        CompoundButton notify = (CompoundButton) settings.findViewById(R.id.j_);
        // Waiting for R.id.ji to become checked shows the membership has been loaded. Clicking
        // before that point would act on an empty screen.
        GroupFixture.await(chat::isChecked); // the membership has arrived
        chat.performClick();
        // Worked trace: privacy starts at 4, is 0 after the R.id.ji click and is 8 after the
        // R.id.ig click. Each value is polled on the backend before the next click.
        GroupFixture.await(() -> mine(member, group).get("privacy").getAsInt() == 0);
        friend.performClick();
        GroupFixture.await(() -> mine(member, group).get("privacy").getAsInt() == 8);
        // R.id.j_ starts unchecked. After it is clicked, the backend's notify_msg is false and the
        // reopened screen shows it checked, so its checked state is the opposite of notify_msg.
        assertFalse(notify.isChecked());
        notify.performClick();
        GroupFixture.await(() -> !mine(member, group).get("notify_msg").getAsBoolean());

        // Opened on top of the first settings screen, which stays open, so the new screen has to
        // load its state from the backend.
        GroupSettingActivity again = openSettings(group);
        CompoundButton friendAgain = (CompoundButton) again.findViewById(R.id.ig);
        GroupFixture.await(friendAgain::isChecked);
        assertFalse(((CompoundButton) again.findViewById(R.id.ji)).isChecked());
        CompoundButton notifyAgain = (CompoundButton) again.findViewById(R.id.j_);
        assertTrue(notifyAgain.isChecked());

        long membership = mine(member, group).get("id").getAsLong();
        // The owner removes the member in bulk by membership id, using a JSON body. The app is not
        // told about the removal.
        owner.call("POST", "/fsgroup-member-delete-bulk/", "{\"members\": [" + membership + "]}");
        notifyAgain.performClick();
        GroupFixture.await(() -> again.getString(R.string.rz).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast R.string.rz, the switch is back to checked: the click's change
        // was undone on screen.
        assertTrue(notifyAgain.isChecked());
    }

    /** The owner lets the group be joined on request, seen, found by id, its posts shared, and changes its privacy level; all kept on reopening. A member can't change the level. */
    @Test
    public void ownerSettingsKept() throws Exception {
        long group = hikers("+8613800000405", "+8613800000406", "Hikers");
        owner.logIn();
        GroupSettingActivity settings = openSettings(group);
        // R.id.a4l becomes visible only after loading, so the test waits for it. Its text must be
        // R.string.sn formatted with the group id as a string.
        GroupFixture.await(() -> settings.findViewById(R.id.a4l).getVisibility() == View.VISIBLE); // the owner's settings arrived
        assertEquals(settings.getString(R.string.sn, String.valueOf(group)), ((TextView) settings.findViewById(R.id.a4l)).getText().toString());
        // All four switches are checked as starting off, then clicked one after another without
        // waiting in between; the backend is polled once for all of them below.
        int[] switches = {R.id.sg, R.id.a0n, R.id.a4j, R.id.aj};
        for (int id : switches) {
            CompoundButton button = (CompoundButton) settings.findViewById(id);
            assertFalse(button.isChecked());
            button.performClick();
        }
        GroupFixture.await(() -> {
            JsonObject edited = owner.call("GET", "/fsshop-edit/" + group + "/?use_group", null);
            // The four fields are joined with spaces and quotes are removed, so a string or a
            // number both compare. Example: "1", true, true, true gives "\"1\" true true true",
            // which becomes "1 true true true".
            return (edited.get("join_mode") + " " + edited.get("visible") + " " + edited.get("id_queriable") + " " + edited.get("activity_shareable"))
                    .replace("\"", "").equals("1 true true true");
        });
        TextView mode = (TextView) settings.findViewById(R.id.zl);
        String before = mode.getText().toString();
        settings.findViewById(R.id.zj).performClick();
        // The first dialog is answered with CreateGroup.PRIVACY_LEVEL_NAMES[2] and the next one
        // with the R.string.eb button. The backend's mode is then expected to be 2, the same as
        // the index.
        confirm(ShadowDialog.getLatestDialog(), CreateGroup.PRIVACY_LEVEL_NAMES[2]);
        confirm(ShadowDialog.getLatestDialog(), settings.getString(R.string.eb));
        GroupFixture.await(() -> owner.call("GET", "/fsgroup/" + group + "/", null).get("mode").getAsInt() == 2);
        // The text is captured before the click, so this waits until the shown level differs from
        // what it was.
        GroupFixture.await(() -> !before.contentEquals(mode.getText()));

        GroupSettingActivity again = openSettings(group);
        GroupFixture.await(() -> again.findViewById(R.id.a4l).getVisibility() == View.VISIBLE);
        // A fresh screen, loaded only from the backend, must show all four switches checked and
        // the same level text.
        for (int id : switches) assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        assertEquals(mode.getText().toString(), ((TextView) again.findViewById(R.id.zl)).getText().toString());

        switchTo(member);
        GroupSettingActivity theirs = openSettings(group);
        Dialog last = ShadowDialog.getLatestDialog();
        theirs.findViewById(R.id.zj).performClick();
        // For the member the same click opens no dialog: the newest dialog is still the very
        // object from before the click.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    /** A member's alias (too long refused), the owner's description (unchanged refused) and slogan: sent, shown, and read back. */
    @Test
    public void aliasDescriptionSlogan() throws Exception {
        long group = hikers("+8613800000407", "+8613800000408", "Hikers");
        member.logIn();
        GroupSettingActivity settings = openSettings(group);
        TextView alias = (TextView) settings.findViewById(R.id.a1d);
        // Waits until the alias text shows "Bob", the member's sign-in name, which means the
        // membership has loaded.
        GroupFixture.await(() -> "Bob".contentEquals(alias.getText()));
        CuEditDialog dialog = edit(settings, R.id.a1a, "Bob the mountain goat");
        // The 21-character alias is refused with R.string.se and its dialog stays open. The
        // 4-character "Goat" is accepted and is read back from the backend.
        assertEquals(settings.getString(R.string.se), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        edit(settings, R.id.a1a, "Goat");
        GroupFixture.await(() -> "Goat".contentEquals(alias.getText()));
        assertEquals("Goat", mine(member, group).get("alias").getAsString());

        switchTo(owner);
        GroupSettingActivity ownerSettings = openSettings(group);
        TextView description = (TextView) ownerSettings.findViewById(R.id.oe);
        edit(ownerSettings, R.id.oc, "Weekend trails");
        GroupFixture.await(() -> "Weekend trails".contentEquals(description.getText()));
        // Sending the same description a second time is refused with R.string.sm. The dialog stays
        // open, so it is dismissed here.
        edit(ownerSettings, R.id.oc, "Weekend trails").dismiss();
        assertEquals(ownerSettings.getString(R.string.sm), ShadowToast.getTextOfLatestToast());
        TextView slogan = (TextView) ownerSettings.findViewById(R.id.a50);
        // Clicks are repeated until a showing CuEditDialog is the newest dialog; unlike edit, this
        // does not require it to differ from the one before.
        GroupFixture.await(() -> {
            ownerSettings.findViewById(R.id.a4y).performClick(); // opens once the group has arrived
            return ShadowDialog.getLatestDialog() instanceof CuEditDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        CuEditDialog sloganDialog = (CuEditDialog) ShadowDialog.getLatestDialog();
        sloganDialog.getEditText(0).setText("Walk with us");
        confirm(sloganDialog, ownerSettings.getString(R.string.eb));
        GroupFixture.await(() -> "Walk with us".contentEquals(slogan.getText()));
        // Read through the member's account, so the owner's edits are visible to others.
        JsonObject read = member.call("GET", "/fsgroup/" + group + "/", null);
        assertEquals("Weekend trails", read.get("description").getAsString());
        assertEquals("Walk with us", read.get("share_slogan").getAsString());
    }

    /** The member's alias, announced before the member list has come back, shows on the settings. */
    @Test
    public void aliasBeforeMemberList() throws Exception {
        long group = hikers("+8613800000414", "+8613800000415", "Hikers");
        member.logIn();
        // Built straight from an intent with int extras groupId and ownerId, and taken only
        // through create and start. The event below therefore arrives before the member list has
        // come back.
        ActivityController<GroupSettingActivity> settings = Robolectric.buildActivity(GroupSettingActivity.class,
                new Intent().putExtra("groupId", (int) group).putExtra("ownerId", (int) owner.id)).create().start();
        screens.add(settings);
        GroupUser alias = new GroupUser();
        alias.setGroupId(group);
        alias.setUserId(member.id);
        alias.setAlias("Goat");
        ChatUpdateEvent event = new ChatUpdateEvent();
        event.setGroupUser(alias);
        // The assertion follows the post with no wait. The alias text must already be set when
        // post returns.
        EventBus.getDefault().post(event);
        assertEquals("Goat", ((TextView) settings.get().findViewById(R.id.a1d)).getText().toString());
    }

    /** The owner picks and crops a portrait in settings; it is uploaded and shown, and a second one takes its place. */
    @Test
    public void ownerChangesPortrait() throws Exception {
        long group = hikers("+8613800000409", "+8613800000410", "Hikers");
        owner.logIn();
        GroupSettingActivity settings = openSettings(group);
        String first = portrait(settings, group, null);
        // Passing the first portrait makes the second round require a different value.
        portrait(settings, group, first); // replaces the first
    }

    /** Portrait row, picker, crop; returns the group's new portrait, which differs from before. */
    private String portrait(GroupSettingActivity settings, long group, String before) throws Exception {
        // Clicks R.id.z_ in settings, then the test answers the picker and crop screens itself.
        settings.findViewById(R.id.z_).performClick();
        File picture = new File(settings.getCacheDir(), "peak.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG written to the cache directory stands in for the chosen picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent chosen = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath())));
        // Answers the first screen started for a result with a result list under select_result
        // holding the one path. The screen then starts the crop, which is taken next.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Moves the picture to the crop's EXTRA_OUTPUT path, as if the crop had written it there;
        // the rename has to succeed.
        assertTrue(picture.renameTo(new File(output.getPath())));
        // Clears old toasts. Without this, the second round would match the first round's
        // R.string.s0 toast before its own upload finished.
        ShadowToast.reset();
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent());
        GroupFixture.await(() -> settings.getString(R.string.s0).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject read = member.call("GET", "/fsgroup/" + group + "/", null);
        // portrait_qc must exist and differ from before. In the first round before is null, so any
        // value passes.
        assertTrue(read.has("portrait_qc") && !read.get("portrait_qc").getAsString().equals(before));
        return read.get("portrait_qc").getAsString();
    }

    /** A member's page lists the member's posts by kind: a file row opens its first file, a red packet's icon opens the packet, a vote shows its title, a row opens its post. */
    @Test
    public void memberPageRowsByKind() throws Exception {
        long group = hikers("+8613800000411", "+8613800000412", "Hikers");
        // Creates one post each of the default, file, vote and red-packet kinds as the member, all
        // through the backend.
        member.call("POST", "/fsactivity-new-default/", "group=" + group + "&words=Bring+water");
        member.call("POST", "/fsactivity-new-file/", "{\"group\": " + group + ", \"words\": \"Maps\", \"files\": ["
                + "{\"id\": 1, \"name\": \"trail-map.pdf\", \"extension\": \"pdf\", \"size\": 2048, \"key\": \"k1\", \"domain\": \"files.example\", \"url\": \"http://files.example/k1\"},"
                + "{\"id\": 2, \"name\": \"notes.txt\", \"extension\": \"txt\", \"size\": 12, \"key\": \"k2\", \"domain\": \"files.example\"}]}");
        member.call("POST", "/fsactivity-new-vote/", "{\"group\": " + group + ", \"words\": \"\", \"vote_w\": {\"title\": \"Which trail?\", "
                + "\"items\": [\"North\", \"South\"], \"choice_limit\": 1, \"deadline\": \"2099-01-01T00:00:00.000Z\"}}");
        try {
            // Payments succeed only for the recharge and the red packet. The finally block turns
            // them off again even if a call throws, so later tests see the default.
            BackendServer.setPaymentsSucceed(true);
            member.call("POST", "/fsewallet-recharge/", "amount=10");
            member.call("POST", "/fsactivity-new-red-packet/", "{\"group\": " + group + ", \"words\": \"\", \"money\": 2.5, \"amount\": 1}");
        } finally {
            BackendServer.setPaymentsSucceed(false);
        }
        // The owner views the page, opened directly rather than through openSettings.
        owner.logIn();
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        ActivityController<GroupActivity> pageScreen =
                Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup();
        screens.add(pageScreen);
        ListView posts = (ListView) pageScreen.get().findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(posts).contains("Bring water"));
        // Clicks R.id.bi in the "Bring water" row. The resulting start is read from the
        // application, which is where it is recorded.
        row(posts, "Bring water").findViewById(R.id.bi).performClick();
        ActivityController<GroupFSActivityForUser> userScreen = Robolectric.buildActivity(GroupFSActivityForUser.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        screens.add(userScreen);
        GroupFSActivityForUser user = userScreen.get();
        ListView list = (ListView) user.findViewById(R.id.ai4);
        // The vote title shows up last in the check, so its arrival is taken to mean the member's
        // list is filled.
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Which trail?"));

        View file = row(list, "trail-map.pdf");
        // The file row must show R.string.is formatted with 2, the number of files in the post.
        assertTrue(GroupFixture.texts(file).contains(string(R.string.is, 2)));
        file.findViewById(R.id.a1y).performClick();
        assertTrue(started(user, FileDownloadActivity.class));
        // Clicks R.id.r6 in every row that has one. Rows are built fresh by the adapter, so rows
        // off screen count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View icon = list.getAdapter().getView(i, null, list).findViewById(R.id.r6);
            if (icon != null) icon.performClick();
        }
        assertTrue(started(user, OpenRedPacket.class));
        // Clicks the text itself in the default post's row, which must start the post's screen.
        GroupFixture.clickText(row(list, "Bring water"), "Bring water");
        assertTrue(started(user, ActivityActivity.class));
    }

    /** The owner of a paid group changes its period, join price and trial (a bad price or trial is refused); all kept on reopening. */
    @Test
    public void ownerChangesChargeArgs() throws Exception {
        // paidGroup leaves the owner logged in, so settings open as the owner.
        long group = paidGroup("+8613800000413");
        GroupSettingActivity settings = openSettings(group);
        TextView price = (TextView) settings.findViewById(R.id.aao);
        TextView trial = (TextView) settings.findViewById(R.id.aed);
        // The price shows as R.string.t6 formatted with 9.9 from paidGroup; this also signals that
        // the charge details have loaded.
        GroupFixture.await(() -> price.getText().toString().equals(string(R.string.t6, 9.9)));
        // "-1" as a price is refused with R.string.mo and "0" as a trial with R.string.n1. Each
        // refused dialog stays open and is dismissed before the next edit.
        CuEditDialog dialog = edit(settings, R.id.ag9, "-1");
        assertEquals(settings.getString(R.string.mo), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        edit(settings, R.id.ag9, "12.5");
        GroupFixture.await(() -> price.getText().toString().equals(string(R.string.t6, 12.5)));
        dialog = edit(settings, R.id.agw, "0");
        assertEquals(settings.getString(R.string.n1), ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        edit(settings, R.id.agw, "120");
        // The trial is formatted with a long, 120L, so it must match the type the app passes to
        // R.string.t_.
        GroupFixture.await(() -> trial.getText().toString().equals(string(R.string.t_, 120L)));
        settings.findViewById(R.id.a0u).performClick();
        // Clicking R.id.a0u is polled until the backend's period_days becomes 90, up from 30.
        // Price and trial are then read from the same record.
        GroupFixture.await(() -> charge(group).get("period_days").getAsInt() == 90);
        JsonObject args = charge(group);
        assertEquals(12.5, args.get("join_price").getAsDouble(), 0);
        assertEquals(120, args.get("try_minutes").getAsInt());

        GroupSettingActivity again = openSettings(group);
        TextView priceAgain = (TextView) again.findViewById(R.id.aao);
        GroupFixture.await(() -> priceAgain.getText().toString().equals(string(R.string.t6, 12.5)));
        assertTrue(((CompoundButton) again.findViewById(R.id.a0u)).isChecked());
        assertEquals(trial.getText().toString(), ((TextView) again.findViewById(R.id.aed)).getText().toString());
    }

    /** The owner of a paid group opened before sees its price from the settings' first replies, before any request they lead to. */
    @Test
    public void ownerSeesChargeArgsAtOnce() throws Exception {
        long group = paidGroup("+8613800000416");
        // A first full opening that is thrown away, so the app holds the group before the second
        // screen.
        openSettings(group); // stores the group
        ActivityController<GroupSettingActivity> settings = Robolectric.buildActivity(GroupSettingActivity.class,
                new Intent().putExtra("groupId", (int) group).putExtra("ownerId", (int) owner.id)).create().start();
        screens.add(settings);
        while (!noRequestRunning()) Thread.sleep(20); // all replies are queued
        String[] price = new String[1]; // read after the queued replies, before replies to requests they send
        // The posted read is queued behind the replies already waiting. idleMainLooper runs them
        // all in order, so the price is read after those replies and before any reply to requests
        // they start.
        new Handler(Looper.getMainLooper()).post(() -> price[0] = ((TextView) settings.get().findViewById(R.id.aao)).getText().toString());
        ShadowLooper.idleMainLooper();
        assertEquals(string(R.string.t6, 9.9), price[0]);
    }

    /** A paid group (30 days, 9.9, an hour's trial) that Ann, signed in with this phone, owns; she is logged in. */
    private long paidGroup(String phone) throws Exception {
        owner = new GroupFixture();
        owner.signIn(phone, "Ann");
        // Created through /fsgroup-edit/ with type "charge": 30 days, price 9.9, 60 trial minutes.
        // The owner is then logged into the app.
        long group = owner.call("POST", "/fsgroup-edit/", "{\"name\": \"Guitar lessons\", \"type\": \"charge\", \"show_type\": 1, "
                + "\"charge_args\": {\"period_days\": 30, \"join_price\": 9.9, \"try_minutes\": 60}}").get("id").getAsLong();
        owner.logIn();
        return group;
    }

    private JsonObject charge(long group) throws Exception {
        // The owner's view of the group's charge details: period_days, join_price and try_minutes.
        return owner.call("GET", "/fscharge-group-args/" + group + "/", null);
    }

    /** Whether the screen started one of screen since last asked (its other starts, like its tutorial, are passed over). */
    private static boolean started(Activity activity, Class<?> screen) {
        // Takes starts one by one until a match is found. The ones taken before it are used up,
        // and later ones stay queued for the next call. Returns false once the queue is empty.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(screen.getName())) return true;
        }
        return false;
    }

    private static String string(int id, Object... args) {
        // Formats the resource with the given arguments, the way the screens under test do.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The row of a list that shows text, as the list shows it. */
    private static View row(ListView list, String text) {
        // Each row is built fresh with a null convertView, so rows not on screen are searched too;
        // the first row showing the text wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (GroupFixture.texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }
}

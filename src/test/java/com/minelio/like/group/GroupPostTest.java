/*
 * Drives the group post screens end to end under Robolectric, against a BackendServer started once
 * for the class. Accounts, groups, members, posts and comments are set up over HTTP through
 * GroupFixture.call, one account is logged in, and screens are then built from the intents the app
 * itself starts. Each test opens the group page with openGroup, then either starts the post editor
 * with startPost or taps into a post with openFirstPost. It checks both what the lists show and
 * what the server holds. startPost saves the editor's request in the started field, and
 * picturePostShowsAndTakesComment later uses it to hand the editor's result back to the page.
 * Screen updates that follow server calls are polled with GroupFixture.await.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.like.group.newpost.NewActivityPostPic;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupPostTest {
    /**
     * Runs once before any test, so the server keeps its state across the whole class; that is why
     * every test here signs in with phone numbers no other test in this file uses. Its url() is
     * set under HttpApi.BACKEND_PROPERTY before any screen is built.
     */
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    /**
     * Stops the shared server only after the last test of the class.
     */
    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * A member posts text with a picture: it shows in the group's page and its picture is uploaded;
     * another member opens it from the group's page, likes it and comments; the comment box's @ lists the group's members.
     */
    @Test
    public void picturePostShowsAndTakesComment() throws Exception {
        // The owner sets up the accounts, the group and its members over HTTP before any screen
        // opens. The invite body is JSON, while the other bodies are form fields.
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000201", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000203", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        // Logs the owner in on the device, so the screens built next act as Ann.
        owner.logIn();
        GroupActivity page = openGroup(group);

        // startPost also records the editor's request in started, which the hand-back further down
        // depends on.
        NewActivityPostPic post = startPost(page, group);
        ((EditText) post.findViewById(R.id.xi)).setText("Trail opens Sunday");
        // The click must come before the queue is read: it starts the picture picker for result,
        // and receiveResult must answer that same request intent.
        post.findViewById(R.id.cy).performClick();
        // Writes a real 8x8 PNG into the editor's cache dir, so the picked path names a readable
        // file that can be uploaded.
        File photo = new File(post.getCacheDir(), "trail.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is the list of paths under select_result, returned with RESULT_OK.
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        post.findViewById(R.id.acd).performClick();
        // The editor finishing, together with the Posted toast, shows the send went through; the
        // server is checked next.
        GroupFixture.await(post::isFinishing);
        assertTrue(ShadowToast.showedToast("Posted"));
        // The group holds only this post, so results[0] is it.
        JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject();
        // Polls until the server reports the post as published, so the URL check below does not
        // run ahead of the picture upload.
        GroupFixture.await(() -> owner.call("GET", "/fsactivity-list/" + sent.get("id") + "/", null).get("published").getAsBoolean());
        String picture = sent.getAsJsonArray("images").get(0).getAsJsonObject().get("url_qc").getAsString();
        // The first image's url_qc must answer HTTP 200, which shows the file really reached the
        // server.
        assertEquals(200, ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode());
        // Hands the editor's result code and intent back to the page against the request saved in
        // started, as Android would when the editor closes; the page should then list the new
        // post.
        shadowOf(page).receiveResult(started.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Trail opens Sunday"));

        // Switches the device login to Bob and opens a fresh GroupActivity for him.
        member.logIn();
        GroupActivity memberPage = openGroup(group);
        ListView memberList = (ListView) memberPage.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(memberList).contains("Trail opens Sunday"));
        // ListView.getAdapter() includes header views, so the first post sits at the position
        // equal to the header count; with two headers, it is position 2.
        int row = memberList.getHeaderViewsCount();
        // A row built with a null convertView carries the same click handler as the shown row, and
        // clicking it starts the post screen for result.
        memberList.getAdapter().getView(row, null, memberList).performClick();
        Intent open = shadowOf(memberPage).getNextStartedActivityForResult().intent;
        ActivityActivity shown = Robolectric.buildActivity(ActivityActivity.class, open).setup().get();
        ListView comments = (ListView) shown.findViewById(R.id.zr);
        // The post's own words load into this list too, so seeing them means the screen has its
        // data.
        GroupFixture.await(() -> GroupFixture.rows(comments).contains("Trail opens Sunday"));
        // Taps like, then checks it through the owner's account: the server's likes count must
        // reach 1.
        shown.findViewById(R.id.q1).performClick();
        GroupFixture.await(() -> owner.call("GET", "/fsactivity-list/" + sent.get("id") + "/", null).get("likes").getAsInt() == 1);
        // Opens the comment box dialog. Its @ icon starts AtListActivity for result from the post
        // screen, not from the dialog, which is why the request is read from shown.
        shown.findViewById(R.id.qh).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(com.minelio.commonutil.ResourceIds.IdRes2.comment_at_icon).performClick();
        AtListActivity at = Robolectric.buildActivity(AtListActivity.class, shadowOf(shown).getNextStartedActivityForResult().intent).setup().get();
        // Ann, the owner, must be among the members listed for Bob.
        GroupFixture.await(() -> GroupFixture.rows((ListView) at.findViewById(R.id.be)).contains("Ann"));
        ((EditText) box.findViewById(R.id.input_comment)).setText("See you there");
        // Publishes the comment. It must appear in the post's list, and the server's comments
        // count must be exactly 1.
        box.findViewById(R.id.btn_publish_comment).performClick();
        GroupFixture.await(() -> GroupFixture.rows(comments).contains("See you there"));
        assertEquals(1, owner.call("GET", "/fsactivity-list/" + sent.get("id") + "/", null).get("comments").getAsInt());
    }

    /** Another viewer sees who wrote each comment: a member's nickname, or the alias the member took in the group. */
    @Test
    public void commentsShowTheirAuthors() throws Exception {
        // Bob and Cat are both invited, but only Bob sets an alias in the group, so Cat's row must
        // fall back to the nickname.
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000205", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000206", "Bob");
        GroupFixture cat = new GroupFixture();
        cat.signIn("+8613800000207", "Cat");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + bob.id + ", " + cat.id + "]}");
        bob.call("PUT", "/fsgroup-mine/" + group + "/?use_group", "alias=Bobby");
        // The post and both comments are made over HTTP before the owner logs in, so the screen
        // only reads them.
        long post = owner.call("POST", "/fsactivity-new-text/", "group=" + group + "&words=Trail+opens+Sunday").get("id").getAsLong();
        bob.call("POST", "/fsactivity-comment/", "activity=" + post + "&comment=See+you+there");
        cat.call("POST", "/fsactivity-comment/", "activity=" + post + "&comment=Count+me+in");
        owner.logIn();

        ActivityActivity shown = openFirstPost(group);
        ListView comments = (ListView) shown.findViewById(R.id.zr);
        // Waiting for Cat's later comment first makes sure both comments are in before the author
        // names are checked.
        GroupFixture.await(() -> GroupFixture.rows(comments).contains("Count me in"));
        GroupFixture.await(() -> GroupFixture.rows(comments).contains("Bobby") && GroupFixture.rows(comments).contains("Cat"));
    }

    /** A comment deleted elsewhere leaves the post's screen when the screen is refreshed. */
    @Test
    public void refreshDropsDeletedComment() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000208", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        long post = owner.call("POST", "/fsactivity-new-text/", "group=" + group + "&words=Trail+opens+Sunday").get("id").getAsLong();
        // Keeps the comment id for the DELETE below.
        long comment = owner.call("POST", "/fsactivity-comment/", "activity=" + post + "&comment=See+you+there").get("id").getAsLong();
        owner.logIn();

        ActivityActivity shown = openFirstPost(group);
        ListView comments = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(comments).contains("See you there"));
        // Deletes the comment over HTTP while the screen stays open. Only onRefresh, called
        // directly, should drop it from the list.
        owner.call("DELETE", "/fsactivity-comment/" + comment + "/", null);
        shown.onRefresh();
        GroupFixture.await(() -> !GroupFixture.rows(comments).contains("See you there"));
    }

    /** A post with neither words nor pictures is refused on the screen and nothing is sent. */
    @Test
    public void emptyPostRefused() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000202", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.logIn();
        // Nothing is typed and no picture is picked, so acd is clicked on an empty editor.
        NewActivityPostPic post = startPost(openGroup(group), group);
        post.findViewById(R.id.acd).performClick();
        // The refusal shows as the a0g toast, the editor stays open, and the group's count on the
        // server stays 0. The count is read at once, with no wait.
        assertEquals(post.getString(R.string.a0g), ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(0, owner.call("GET", "/fsactivity-list/?group=" + group, null).get("count").getAsInt());
    }

    /** Leaving a post with words asks to keep them: a kept draft comes back on the next post, a dropped one doesn't. */
    @Test
    public void savedDraftComesBack() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000204", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.logIn();
        GroupActivity page = openGroup(group);

        NewActivityPostPic post = startPost(page, group);
        ((EditText) post.findViewById(R.id.xi)).setText("Half-written plan");
        // With words typed, a9m brings up a dialog; choosing its zt label keeps the draft and
        // closes the editor.
        post.findViewById(R.id.a9m).performClick();
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), post.getString(R.string.zt));
        assertTrue(post.isFinishing());
        // A new editor opened from the same page must start with the kept words.
        NewActivityPostPic again = startPost(page, group);
        assertEquals("Half-written plan", ((EditText) again.findViewById(R.id.xi)).getText().toString());

        // This time zu drops the draft, so a third editor starts empty. The labels are read
        // through post's resources, which hold the same strings.
        again.findViewById(R.id.a9m).performClick();
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), post.getString(R.string.zu));
        assertEquals("", ((EditText) startPost(page, group).findViewById(R.id.xi)).getText().toString());
    }

    /** The group's page, then its first post ("Trail opens Sunday") tapped open. */
    private static ActivityActivity openFirstPost(long group) throws Exception {
        GroupActivity page = openGroup(group);
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Trail opens Sunday"));
        // getNextStartedActivityForResult removes each request it returns, so this empty loop
        // drains the queue; the request read after the tap is then the tap's own.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        ActivityActivity shown = Robolectric.buildActivity(ActivityActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        return shown;
    }

    /**
     * Show type 1 matches the show_type=1 the groups are created with. Without a show type, the
     * builder's intent targets GssgSwitchActivity instead, as switchOpensGroupPage checks.
     */
    private static GroupActivity openGroup(long group) throws Exception {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        Intent intent = builder.createIntent(RuntimeEnvironment.getApplication());
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        // Waits for the group to load, because startPost passes the loaded group to
        // NewPostLauncher.
        GroupFixture.await(() -> page.groupContext.getGroupLoader().getGroup() != null);
        return page;
    }

    /**
     * Holds the editor's start request from the latest startPost. JUnit makes a new instance for
     * each test, so it never carries over between tests.
     */
    private IntentForResult started;

    /** The picture/text post screen as NewPostLauncher opens it from the group's page. */
    private NewActivityPostPic startPost(GroupActivity page, long group) {
        // Same draining as in openFirstPost, so started is the editor's request and not a screen
        // the page opened by itself.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        // Opens the editor the way the group page does, passing the loaded group; assertTrue
        // checks that it started an activity for result.
        NewPostLauncher.startPost(0, page, 17864, group, page.groupContext.getGroupLoader().getGroup(), null);
        started = shadowOf(page).getNextStartedActivityForResult();
        assertTrue(started != null);
        return Robolectric.buildActivity(NewActivityPostPic.class, started.intent).setup().get();
    }
}

/*
 * Drives each post kind other than words and pictures from start to finish with Robolectric
 * against a stub backend. A post screen is started through NewPostLauncher.startPost with a kind
 * number, and any composer result is replayed to the group page with receiveResult, so the page
 * starts the next screen. The post is then sent, and the backend is queried to check what it
 * stored. Another member is usually logged in to open the post through openPost. Every helper
 * keeps the same order: drain the start-for-result intents the page queued by itself, act, then
 * read the next started intent.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.like.group.fsactivity.ComposeVote;
import com.minelio.like.group.fsactivity.ComposeAudioRecord;
import com.minelio.like.group.fsactivity.ComposeVideo;
import com.minelio.like.group.newpost.NewActivityPostAudio;
import com.minelio.like.group.newpost.NewActivityPostDocument;
import com.minelio.like.group.newpost.NewActivityPostInnerLink;
import com.minelio.like.group.newpost.NewActivityPostQuiz;
import com.minelio.like.group.newpost.NewActivityPostRedPacket;
import com.minelio.like.group.newpost.NewActivityPostSurvey;
import com.minelio.like.group.newpost.NewActivityPostVideo;
import com.minelio.like.group.newpost.NewActivityPostVote;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.me.wallet.ComposeRedPacket;
import com.minelio.me.wallet.MyWalletActivity;
import com.minelio.me.wallet.OpenRedPacket;
import com.minelio.model.social.AudioRecordComposed;
import com.minelio.model.social.VideoComposed;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import cwj.androidfilemanage.activity.MainFragmentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Posts of other kinds than words and pictures, each started from the group's page as it starts them. */
@RunWith(RobolectricTestRunner.class)
public class PostKindsTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Port 0 lets the server choose a free port, and the URL is only read back after the
        // start.
        BackendServer.start(0);
        // The app's HTTP layer reads this property, so every screen built in this class talks to
        // the stub server.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        // Runs once after all tests; the payment switch, which the tests turn on and off, is reset
        // by each test's own finally block.
        BackendServer.stop();
    }

    /**
     * A member composes a vote and posts it: it shows in the group; another member opens it,
     * chooses an item and votes; the count goes up on the backend.
     */
    @Test
    public void voteIsPostedAndVotedOn() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000301", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000302", "Bob");
        // The member is invited through the backend by id, so the membership exists before any
        // screen opens.
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        // openGroup returns only after the group loader holds the group, which start() needs for
        // its group argument.
        GroupActivity page = openGroup(group);

        // Kind 5 opens ComposeVote.
        IntentForResult composer = start(page, 5, group);
        ComposeVote compose = Robolectric.buildActivity(ComposeVote.class, composer.intent).setup().get();
        ((EditText) compose.findViewById(R.id.go)).setText("Which trail?");
        ViewGroup options = (ViewGroup) compose.findViewById(R.id.uc);
        ((EditText) options.getChildAt(0).findViewById(R.id.gs)).setText("North");
        ((EditText) options.getChildAt(1).findViewById(R.id.gs)).setText("South");
        // With a title and two options filled in, the composer accepts the vote and finishes at
        // once, so isFinishing can be checked without waiting.
        compose.findViewById(R.id.a_v).performClick();
        assertTrue(compose.isFinishing());
        // The composer's result code and intent are replayed under the original request, which
        // makes the page start NewActivityPostVote.
        shadowOf(page).receiveResult(composer.intent, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        NewActivityPostVote post = Robolectric.buildActivity(NewActivityPostVote.class, started.intent).setup().get();
        // The button acd sends the post, and the screen finishes only after the send returns,
        // hence the await.
        post.findViewById(R.id.acd).performClick();
        GroupFixture.await(post::isFinishing);
        // results[0] is the newest post, and the group has no other post, so it is the vote just
        // sent.
        JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("vote", sent.get("type").getAsString());
        // Replaying the post screen's result to the page is what leads the page's list to show the
        // new title.
        shadowOf(page).receiveResult(started.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Which trail?"));

        // logIn makes the member the app's current user, so openPost shows the group as the member
        // sees it.
        member.logIn();
        ActivityActivity shown = openPost(group, "Which trail?");
        ListView header = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(header).contains("South"));
        ViewGroup top = null;
        // Rows are built from the adapter one at a time until one shows "South"; that row holds
        // the vote's options and its send button.
        for (int i = 0; top == null; i++) {
            ViewGroup row = (ViewGroup) header.getAdapter().getView(i, null, header);
            if (GroupFixture.texts(row).contains("South")) top = row;
        }
        // The clickable label is string bj formatted with 2 and "South", the label the row shows
        // for the second option.
        GroupFixture.clickText(top, shown.getString(R.string.bj, 2, "South"));
        // The view cb sends the chosen item.
        top.findViewById(R.id.cb).performClick();
        String path = "/fsactivity-list/" + sent.get("id") + "/";
        // The vote is sent off the main thread, so the backend is polled until users_voted reaches
        // 1.
        GroupFixture.await(() -> owner.call("GET", path, null).getAsJsonObject("vote").get("users_voted").getAsInt() == 1);
        // Item index 1 is "South", the second option posted, so its count must be 1.
        JsonObject south = owner.call("GET", path, null).getAsJsonObject("vote").getAsJsonArray("items").get(1).getAsJsonObject();
        assertEquals(1, south.get("count").getAsInt());
    }

    /** A vote with one item is refused in the composer and nothing reaches the post screen. */
    @Test
    public void voteNeedsTwoItems() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000312", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.logIn();
        IntentForResult composer = start(openGroup(group), 5, group);
        ComposeVote compose = Robolectric.buildActivity(ComposeVote.class, composer.intent).setup().get();
        ((EditText) compose.findViewById(R.id.go)).setText("Which trail?");
        ViewGroup options = (ViewGroup) compose.findViewById(R.id.uc);
        ((EditText) options.getChildAt(0).findViewById(R.id.gs)).setText("North");
        // Only the first option is filled in, so the composer refuses the vote with a toast equal
        // to string l5 formatted with 2 and 500.
        compose.findViewById(R.id.a_v).performClick();
        assertEquals(compose.getString(R.string.l5, 2, 500), ShadowToast.getTextOfLatestToast());
        // The composer stays open, so no result reaches the page and no post screen is started.
        assertTrue(!compose.isFinishing());
    }

    /** A member posts a document picked in the file picker: it is uploaded, shows in the group and opens with its name. */
    @Test
    public void documentIsPostedAndOpened() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000303", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.logIn();
        GroupActivity page = openGroup(group);

        // Kind 3 opens NewActivityPostDocument.
        IntentForResult started = start(page, 3, group);
        NewActivityPostDocument post = Robolectric.buildActivity(NewActivityPostDocument.class, started.intent).setup().get();
        // The click starts the file picker. The file is then written into the cache directory, so
        // its path exists when the chosen path is handed back.
        post.findViewById(R.id.a2o).performClick();
        File document = new File(post.getCacheDir(), "route-plan.txt");
        try (FileOutputStream out = new FileOutputStream(document)) {
            out.write("Day 1: ridge".getBytes("UTF-8"));
        }
        // The picker's reply is built by hand as a filepicker.PATHS list holding the one path
        // written above.
        Intent picked = new Intent().putStringArrayListExtra("filepicker.PATHS", new ArrayList<>(Collections.singletonList(document.getPath())));
        IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        // Checks that the screen started by the click is the file manager library's
        // MainFragmentActivity.
        assertEquals(MainFragmentActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // The active network is set to a connected Wi-Fi one before the send is clicked.
        ConnectivityManager network = (ConnectivityManager) post.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        post.findViewById(R.id.acd).performClick();
        GroupFixture.await(post::isFinishing);
        JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("file", sent.get("type").getAsString());
        // The first file of the stored post must keep the picked file's name.
        JsonObject file = sent.getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("route-plan.txt", file.get("name").getAsString());
        // The stored file's url must answer HTTP 200, which shows that the upload reached the
        // backend.
        assertEquals(200, ((HttpURLConnection) new URL(file.get("url").getAsString()).openConnection()).getResponseCode());
        shadowOf(page).receiveResult(started.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("route-plan.txt"));

        // No logIn switch comes before this, so openPost opens the post as the owner.
        ActivityActivity shown = openPost(group, "route-plan.txt");
        ListView header = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(header).contains("route-plan.txt"));
    }

    /** Sharing a group to another group's chat posts a link to it there; a member there opens the post and sees the group named. */
    @Test
    public void innerLinkIsPostedAndOpened() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000304", "Ann");
        long hikers = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        // A second group is needed as the target that the link is posted into.
        long climbers = owner.call("POST", "/fsgroup/", "name=Climbers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000305", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + climbers + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        GroupActivity page = openGroup(hikers);
        // Drains the page's own screens, so the dialog and the chooser read next come from the
        // share click.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }

        page.findViewById(R.id.ru).performClick();
        // Choosing the share option labelled with string ab5 starts a group chooser for result.
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.ab5));
        IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        // The chooser's reply names the climbers group in the group_id extra, and the page then
        // starts NewActivityPostInnerLink.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("group_id", climbers));
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        NewActivityPostInnerLink post = Robolectric.buildActivity(NewActivityPostInnerLink.class, started.intent).setup().get();
        post.findViewById(R.id.acd).performClick();
        GroupFixture.await(post::isFinishing);
        JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + climbers, null).getAsJsonArray("results").get(0).getAsJsonObject();
        // The post is read from the climbers group's list, and its inner_link target must be the
        // hikers group.
        assertEquals(hikers, sent.getAsJsonObject("inner_link").getAsJsonObject("target").get("id").getAsLong());

        member.logIn();
        // The member opens the post in the climbers group by the linked group's name.
        ActivityActivity shown = openPost(climbers, "Hikers");
        ListView header = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(header).contains("Hikers"));
    }

    /** A member posts a recorded clip: it is uploaded and the post opens for another member. */
    @Test
    public void audioIsPostedAndOpened() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000306", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000307", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        GroupActivity page = openGroup(group);

        // Kind 2 starts the audio recorder; the recorder screen itself is never built, and its
        // reply is made up below.
        IntentForResult recorder = start(page, 2, group);
        // A small file in the cache directory serves as the recording whose path the result
        // carries.
        File clip = new File(page.getCacheDir(), "clip.amr");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("#!AMR\n clip".getBytes("UTF-8"));
        }
        // the recorder's result (it needs a microphone): the clip it wrote
        AudioRecordComposed recorded = new AudioRecordComposed();
        recorded.setPath(clip.getPath());
        // A length of 12 is set here, and the backend must later store time_len as 12.
        recorded.setTime_len(12L);
        recorded.setEncoding("amr_nb");
        recorded.setExtension("amr");
        ComposeAudioRecord.ResultParams result = new ComposeAudioRecord.ResultParams();
        result.setComposed(recorded);
        // The extras come from ResultParams.getExtras, so they use the keys that class defines;
        // the page then starts NewActivityPostAudio.
        shadowOf(page).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().putExtras(result.getExtras()));
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        NewActivityPostAudio post = Robolectric.buildActivity(NewActivityPostAudio.class, started.intent).setup().get();
        post.findViewById(R.id.acd).performClick();
        GroupFixture.await(post::isFinishing);
        JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("audio", sent.get("type").getAsString());
        JsonObject audio = sent.getAsJsonArray("audios").get(0).getAsJsonObject();
        assertEquals(12, audio.get("time_len").getAsInt());
        // The stored audio url must answer HTTP 200, which shows that the clip file was uploaded.
        assertEquals(200, ((HttpURLConnection) new URL(audio.get("url").getAsString()).openConnection()).getResponseCode());

        member.logIn();
        // The row is found by the poster's name, since the audio post has no words.
        ActivityActivity shown = openPost(group, "Ann");
        // The opened post must be the one sent: its activity_id extra equals the backend id, and
        // the default of -1 would not match.
        assertEquals(sent.get("id").getAsInt(), shown.getIntent().getIntExtra("activity_id", -1));
        ListView header = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(header).contains("Ann"));
    }

    /** A member posts a recorded video: it is uploaded and the post opens for another member. */
    @Test
    public void videoIsPostedAndOpened() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000308", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000309", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        GroupActivity page = openGroup(group);

        // Kind 1 starts the video recorder, which is never built; its reply is made up from a file
        // in the cache directory.
        IntentForResult recorder = start(page, 1, group);
        File movie = new File(page.getCacheDir(), "summit.mp4");
        try (FileOutputStream out = new FileOutputStream(movie)) {
            out.write("....ftypmp42 summit".getBytes("UTF-8"));
        }
        // the recorder's result (it needs a camera): the video it wrote
        VideoComposed recorded = new VideoComposed();
        recorded.setPath(movie.getPath());
        // 20 seconds is set here, and the backend must store time_len as 20.
        recorded.setTime_len_second(20L);
        recorded.setEncoding("h264");
        recorded.setExtension("mp4");
        ComposeVideo.ComposeState result = new ComposeVideo.ComposeState();
        result.setComposed(recorded);
        // The extras come from ComposeVideo.ComposeState.getExtras, so they use that class's keys;
        // the page then starts NewActivityPostVideo.
        shadowOf(page).receiveResult(recorder.intent, Activity.RESULT_OK, new Intent().putExtras(result.getExtras()));
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        NewActivityPostVideo post = Robolectric.buildActivity(NewActivityPostVideo.class, started.intent).setup().get();
        post.findViewById(R.id.acd).performClick();
        GroupFixture.await(post::isFinishing);
        JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("video", sent.get("type").getAsString());
        JsonObject video = sent.getAsJsonObject("video");
        assertEquals(20, video.get("time_len").getAsInt());
        assertEquals(200, ((HttpURLConnection) new URL(video.get("url").getAsString()).openConnection()).getResponseCode());

        member.logIn();
        // As with audio, the row is found by the poster's name, and the id check below ties it to
        // the video just sent.
        ActivityActivity shown = openPost(group, "Ann");
        assertEquals(sent.get("id").getAsInt(), shown.getIntent().getIntExtra("activity_id", -1));
        ListView header = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(header).contains("Ann"));
    }

    /**
     * A member sends a red packet from a topped-up wallet: unpaid it is refused; paid it shows, and
     * another member opens it and takes the whole of a one-share packet into the wallet.
     */
    @Test
    public void redPacketIsPostedAndOpened() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000310", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000311", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        // Payment success is a switch on the whole server, so the finally block turns it off
        // whatever the outcome.
        try {
            // The recharge of 10 succeeds only while payments are on; turning them off right after
            // makes the first send of the packet fail.
            BackendServer.setPaymentsSucceed(true);
            owner.call("POST", "/fsewallet-recharge/", "amount=10");
            BackendServer.setPaymentsSucceed(false);
            owner.logIn();
            GroupActivity page = openGroup(group);

            // Kind 4 opens ComposeRedPacket.
            IntentForResult composer = start(page, 4, group);
            ComposeRedPacket compose = Robolectric.buildActivity(ComposeRedPacket.class, composer.intent).setup().get();
            // Waits until view af1 shows the recharged 10 and view ac2 shows the group's name; the
            // null check covers the moments before af1 exists.
            GroupFixture.await(() -> compose.findViewById(R.id.af1) != null && GroupFixture.texts(compose.findViewById(R.id.af1)).contains("10")
                    && GroupFixture.texts(compose.findViewById(R.id.ac2)).contains("Hikers"));
            ((EditText) compose.findViewById(R.id.gc)).setText("1");
            ((EditText) compose.findViewById(R.id.g_)).setText("2.50");
            // With a share count of 1 and an amount of 2.50 entered, clicking cc makes the
            // composer set its result and finish.
            compose.findViewById(R.id.cc).performClick();
            assertTrue(compose.isFinishing());
            shadowOf(page).receiveResult(composer.intent, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
            IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
            NewActivityPostRedPacket post = Robolectric.buildActivity(NewActivityPostRedPacket.class, started.intent).setup().get();
            post.findViewById(R.id.acd).performClick();
            // With payments off, the send shows this toast, nothing is posted (the count is 0),
            // and the screen stays open for a retry.
            GroupFixture.await(() -> "Payment not completed.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, owner.call("GET", "/fsactivity-list/?group=" + group, null).get("count").getAsInt());
            assertTrue(!post.isFinishing());

            // Payments are switched on and the same screen sends again, this time finishing.
            BackendServer.setPaymentsSucceed(true);
            post.findViewById(R.id.acd).performClick();
            GroupFixture.await(post::isFinishing);
            JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject();
            assertEquals("red_packet", sent.get("type").getAsString());

            member.logIn();
            ActivityActivity shown = openPost(group, "Ann");
            ListView header = (ListView) shown.findViewById(R.id.zr);
            GroupFixture.await(() -> GroupFixture.rows(header).contains("Ann"));
            android.view.View icon = null;
            // Header rows are built until one contains the view pf, and clicking it starts
            // OpenRedPacket for result.
            for (int i = 0; icon == null; i++) icon = header.getAdapter().getView(i, null, header).findViewById(R.id.pf);
            icon.performClick();
            Intent open = shadowOf(shown).getNextStartedActivityForResult().intent;
            OpenRedPacket opened = Robolectric.buildActivity(OpenRedPacket.class, open).setup().get();
            // With one share of 2.50, the member takes all of it, so view a98 shows 2.5.
            GroupFixture.await(() -> GroupFixture.texts(opened.findViewById(R.id.a98)).contains("2.5"));
            // The backend must list exactly one receipt for the post.
            JsonObject receives = member.call("GET", "/fsactivity-red-packet-receives/?activity=" + sent.get("id"), null);
            assertEquals(1, receives.get("count").getAsInt());
            MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
            // The wallet's a98 text, trimmed, must equal string yl formatted with 2.5, the amount
            // just taken.
            GroupFixture.await(() -> wallet.getString(R.string.yl, 2.5).equals(GroupFixture.texts(wallet.findViewById(R.id.a98)).trim()));
        } finally {
            BackendServer.setPaymentsSucceed(false);
        }
    }

    /**
     * A member posts a quiz (kind 7) and a survey (kind 8): each is sent as its kind, shows in the
     * group with its card, and opens with its card for another member. (The code has no way to answer either: the
     * quiz card only logs a tap, and a survey opens only with a survey file, which nothing composes.)
     */
    @Test
    public void quizAndSurveyArePostedAndOpened() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000313", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000314", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        GroupActivity page = openGroup(group);
        ListView list = (ListView) page.findViewById(R.id.t7);
        // Each pair is the type the backend must store and the words typed; "quiz" maps to kind 7
        // and screen NewActivityPostQuiz, and anything else to kind 8 and NewActivityPostSurvey.
        String[][] kinds = {{"quiz", "Quiz night"}, {"survey", "Trail survey"}};
        for (String[] kind : kinds) {
            IntentForResult started = start(page, kind[0].equals("quiz") ? 7 : 8, group);
            Class<? extends Activity> screen = kind[0].equals("quiz") ? NewActivityPostQuiz.class : NewActivityPostSurvey.class;
            Activity post = Robolectric.buildActivity(screen, started.intent).setup().get();
            ((EditText) post.findViewById(R.id.xi)).setText(kind[1]);
            post.findViewById(R.id.acd).performClick();
            GroupFixture.await(post::isFinishing);
            // results[0] is the newest post, the one this pass just sent.
            JsonObject sent = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject();
            assertEquals(kind[0], sent.get("type").getAsString());
            shadowOf(page).receiveResult(started.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
            GroupFixture.await(() -> GroupFixture.rows(list).contains(kind[1]));
            // The first item after the headers is the newest post, and it must show the card for
            // its kind: agm for a quiz, ags for a survey.
            android.view.View mine = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertEquals(android.view.View.VISIBLE, mine.findViewById(kind[0].equals("quiz") ? R.id.agm : R.id.ags).getVisibility());
        }

        member.logIn();
        GroupActivity memberPage = openGroup(group);
        ListView memberList = (ListView) memberPage.findViewById(R.id.t7);
        // Waiting for the older post, the quiz, shows that the list has loaded both posts.
        GroupFixture.await(() -> GroupFixture.rows(memberList).contains("Quiz night"));
        while (shadowOf(memberPage).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        // newest first: the survey, then the quiz
        int[] cards = {R.id.ags, R.id.agm};
        // Row 0 pairs with kinds[1] and cards[0], and row 1 with kinds[0] and cards[1]; for
        // example, row 0 expects "Trail survey" with card ags.
        for (int row = 0; row < 2; row++) {
            String words = kinds[1 - row][1];
            android.view.View item = memberList.getAdapter().getView(memberList.getHeaderViewsCount() + row, null, memberList);
            assertTrue(GroupFixture.texts(item).contains(words));
            assertEquals(android.view.View.VISIBLE, item.findViewById(cards[row]).getVisibility());
            // Clicking the row opens the post, and the page's shadow yields the intent that
            // ActivityActivity is built from.
            item.performClick();
            Intent open = shadowOf(memberPage).getNextStartedActivityForResult().intent;
            ActivityActivity shown = Robolectric.buildActivity(ActivityActivity.class, open).setup().get();
            ListView header = (ListView) shown.findViewById(R.id.zr);
            GroupFixture.await(() -> GroupFixture.rows(header).contains(words));
            android.view.View card = null;
            // Header rows are built until one contains this kind's card, and that card must be
            // visible.
            for (int i = 0; card == null; i++) card = header.getAdapter().getView(i, null, header).findViewById(cards[row]);
            assertEquals(android.view.View.VISIBLE, card.getVisibility());
        }
    }

    /**
     * The backend refuses a second vote by the same member (one already sent from elsewhere) and a
     * vote sent after the deadline; each time the screen says so and nothing is counted.
     */
    @Test
    public void refusedVotesShowError() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000315", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000316", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        // The member is the app's user for the whole test; the owner posts the votes through the
        // backend.
        member.logIn();

        // 86400000 ms is 24 hours, so this vote is still open when the screen votes.
        JsonObject voted = postVote(owner, group, 86400000L);
        ActivityActivity shown = openPost(group, "Ann");
        long first = voted.getAsJsonObject("vote").getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsLong();
        // The member votes for the first item straight on the backend, which makes the screen's
        // vote a second one.
        member.call("POST", "/fsactivity-vote/?activity=" + voted.get("id"), "{\"items\": [" + first + "]}");
        voteSouth(shown);
        // The refusal shows the toast string bt.
        GroupFixture.await(() -> shown.getString(R.string.bt).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject vote = owner.call("GET", "/fsactivity-list/" + voted.get("id") + "/", null).getAsJsonObject("vote");
        // Still a single voter, and "South" stays at 0, so the refused vote changed nothing.
        assertEquals(1, vote.get("users_voted").getAsInt());
        assertEquals(0, vote.getAsJsonArray("items").get(1).getAsJsonObject().get("count").getAsInt());

        // Clears the toast, so the first refusal's toast cannot satisfy the next await.
        ShadowToast.reset();
        // The deadline is taken just before a post that closes in 6000 ms, so it is at or before
        // the vote's own deadline.
        long deadline = System.currentTimeMillis() + 6000;
        JsonObject late = postVote(owner, group, 6000L);
        ActivityActivity lateShown = openPost(group, "Ann");
        // The post must have opened while the vote was still open, so the screen loaded it as
        // votable.
        assertTrue("opened after the deadline", System.currentTimeMillis() < deadline);
        while (System.currentTimeMillis() <= deadline) Thread.sleep(100);
        // This vote is sent only after the loop above has passed the deadline, polling every 100
        // ms, so the backend gets it late.
        voteSouth(lateShown);
        GroupFixture.await(() -> lateShown.getString(R.string.bt).equals(ShadowToast.getTextOfLatestToast()));
        // No voter is counted for the late vote.
        assertEquals(0, owner.call("GET", "/fsactivity-list/" + late.get("id") + "/", null).getAsJsonObject("vote").get("users_voted").getAsInt());
    }

    /** A member opens a red packet whose every share is already taken: the screen shows it empty. */
    @Test
    public void emptyRedPacketShowsTaken() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000317", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000318", "Bob");
        GroupFixture first = new GroupFixture();
        first.signIn("+8613800000319", "Cat");
        // Both the member and the first taker are invited in one call, so both can open the
        // packet.
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + ", " + first.id + "]}");
        JsonObject sent;
        try {
            BackendServer.setPaymentsSucceed(true);
            owner.call("POST", "/fsewallet-recharge/", "amount=10");
            // A one-share packet of 2.5 is posted straight to the backend while payments are on.
            sent = owner.call("POST", "/fsactivity-new-red-packet/", "{\"group\": " + group + ", \"words\": \"\", \"money\": 2.5, \"amount\": 1}");
        } finally {
            BackendServer.setPaymentsSucceed(false);
        }
        // The first taker opens the packet before the member, taking its only share.
        first.call("GET", "/fsred-packet-open/?type=activity&target=" + sent.get("id"), null);

        member.logIn();
        ActivityActivity shown = openPost(group, "Ann");
        ListView header = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(header).contains("Ann"));
        android.view.View icon = null;
        for (int i = 0; icon == null; i++) icon = header.getAdapter().getView(i, null, header).findViewById(R.id.pf);
        icon.performClick();
        OpenRedPacket opened = Robolectric.buildActivity(OpenRedPacket.class, shadowOf(shown).getNextStartedActivityForResult().intent).setup().get();
        // View adg must show string a39, the text OpenRedPacket shows when the packet is empty.
        GroupFixture.await(() -> GroupFixture.texts(opened.findViewById(R.id.adg)).contains(opened.getString(R.string.a39)));
        // The count stays at 1, the first taker's receipt, so the member's open took nothing.
        assertEquals(1, member.call("GET", "/fsactivity-red-packet-receives/?activity=" + sent.get("id"), null).get("count").getAsInt());
    }

    /** Posts a two-item vote closing in the given time; returns the post. */
    private static JsonObject postVote(GroupFixture owner, long group, long closesIn) throws Exception {
        // The deadline is now plus closesIn, formatted with milliseconds and a zone offset; for
        // example, closesIn 6000 gives the moment six seconds ahead.
        String deadline = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(new java.util.Date(System.currentTimeMillis() + closesIn));
        // The vote has the items "North" and "South", and choice_limit 1 allows one item per
        // voter.
        return owner.call("POST", "/fsactivity-new-vote/", "{\"group\": " + group + ", \"words\": \"\", \"vote_w\": {\"title\": \"Which trail?\", "
                + "\"items\": [\"North\", \"South\"], \"choice_limit\": 1, \"deadline\": \"" + deadline + "\"}}");
    }

    /** Chooses South in the open vote and sends it. */
    private static void voteSouth(ActivityActivity shown) throws Exception {
        ListView header = (ListView) shown.findViewById(R.id.zr);
        // Waits for the options to load, since the rows are searched right after.
        GroupFixture.await(() -> GroupFixture.rows(header).contains("South"));
        ViewGroup top = null;
        for (int i = 0; top == null; i++) {
            ViewGroup row = (ViewGroup) header.getAdapter().getView(i, null, header);
            if (GroupFixture.texts(row).contains("South")) top = row;
        }
        // The label is bj formatted with 2 and "South", as the row shows the second option; cb
        // then sends it.
        GroupFixture.clickText(top, shown.getString(R.string.bj, 2, "South"));
        top.findViewById(R.id.cb).performClick();
    }

    /**
     * Builds the group page with show type 1 and returns it only once its loader holds the group,
     * since start() and the tests read that group.
     */
    private static GroupActivity openGroup(long group) throws Exception {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        Intent intent = builder.createIntent(RuntimeEnvironment.getApplication());
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, intent).setup().get();
        GroupFixture.await(() -> page.groupContext.getGroupLoader().getGroup() != null);
        return page;
    }

    /** Opens the group's page as the logged-in user and the post showing text from its list. */
    private static ActivityActivity openPost(long group, String text) throws Exception {
        GroupActivity page = openGroup(group);
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains(text));
        // Drains the page's own screens, so the next start-for-result read after the click is the
        // post.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        // The waited-for text only shows that the list has loaded; the item clicked is always the
        // first after the headers, the newest post.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent open = shadowOf(page).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ActivityActivity.class, open).setup().get();
    }

    /** Starts a post of a kind as the group's page does; returns the screen it opened. */
    private static IntentForResult start(GroupActivity page, int kind, long group) {
        // Drains the screens the page started by itself, so the intent read after startPost is the
        // one it opened.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        // The page is passed as the starter, so the new screen lands in its shadow's
        // start-for-result queue.
        NewPostLauncher.startPost(kind, page, 17864, group, page.groupContext.getGroupLoader().getGroup(), null);
        IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        // A null here means startPost started no screen for this kind.
        assertTrue(started != null);
        return started;
    }
}

/*
 * Runs the app's screens under Robolectric against a backend server and a chat server that are
 * started once for the class and linked so that notices travel from the backend through the chat
 * server to the app. Each test first sets up users, a group and posts with GroupFixture calls made
 * straight to the backend. It then logs one user into the app, drives that user's screens, and
 * starts ChatService so pushed notices arrive while the app acts as the other user. The notices
 * helper collects the texts of the notifications the app posted, for the checks that follow.
 */
package com.minelio.like;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.chat.ChatService;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.like.group.GroupActivity;
import com.minelio.like.group.GroupFixture;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.group.fsactivity.ActivityActivity;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notices of comments and likes: the backend has the chat server push them to the post's author, whose app shows them. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        // The server's address is only known after start, so it is read back from url() and handed
        // to HttpApi through its system property; the chat address goes to ChatService the same
        // way.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
        // The servers are linked both ways, and only after both are up: the chat server asks the
        // backend for a group's members, and the backend gives its notices to the chat server to
        // push.
        ChatServer.setGroupMembers(BackendServer::groupMembers);
        BackendServer.setNotices(ChatServer::notice);
    }

    @AfterClass
    public static void stop() {
        // The servers are stopped in the reverse of the order they were started in.
        ChatServer.stop();
        BackendServer.stop();
    }

    /**
     * Bob likes and comments on Ann's post from its screen; Ann's app, once connected, gets both
     * notices and shows a notification of each; the like tab and its message box button show a
     * badge, and the message box opened from there lists the comment and the like and clears the badges.
     */
    @Test
    public void commentAndLikeReachTheMessageBox() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000601", "Ann");
        // show_type=1 is the same show type the group screen is opened with below; the new group's
        // id is read from the "group" field of the JSON reply.
        long group = ann.call("POST", "/fsshop-apply/", "name=Hikers&type=2&show_type=1").get("group").getAsLong(); // made and liked as CreateGroup does
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000602", "Bob");
        // bob.id only exists once Bob has signed in, which is why his sign-in comes before this
        // invite.
        ann.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + bob.id + "]}");
        ann.call("POST", "/fsactivity-new-with-image/", "{\"group\": " + group + ", \"words\": \"Trail opens Sunday\"}");

        // From here the app acts as Bob, so the screens below like and comment as him.
        bob.logIn();
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView posts = (ListView) page.findViewById(R.id.t7);
        Session.await(() -> Session.rows(posts).contains("Trail opens Sunday"));
        // The first row after the headers is the only post. Robolectric records the screen this
        // click starts rather than launching it, so the post screen is built by hand from the
        // recorded intent.
        posts.getAdapter().getView(posts.getHeaderViewsCount(), null, posts).performClick();
        ActivityActivity post = Robolectric.buildActivity(ActivityActivity.class, Session.next(page, ActivityActivity.class).intent).setup().get();
        ListView comments = (ListView) post.findViewById(R.id.zr);
        // The post's own words appearing in the comment list shows that the post screen has
        // finished loading.
        Session.await(() -> Session.rows(comments).contains("Trail opens Sunday"));
        post.findViewById(R.id.q1).performClick();
        post.findViewById(R.id.qh).performClick();
        // The latest dialog is the one opened by the qh click, which is why it is read right after
        // that click.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.input_comment)).setText("See you there");
        box.findViewById(R.id.btn_publish_comment).performClick();
        // The comment shows only after the server's reply has been handled on the main looper, so
        // the test waits for it.
        Session.await(() -> Session.rows(comments).contains("See you there"));

        // Ann is logged in before ChatService is created, so the service starts with her session.
        ann.logIn();
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        try {
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // The expected texts come from the app's own format strings, filled with the sender
            // and the group name, so they follow any rewording of those strings.
            String commented = RuntimeEnvironment.getApplication().getString(R.string.a25, "Bob", "Hikers");
            String liked = RuntimeEnvironment.getApplication().getString(R.string.a1q, "Bob", "Hikers");
            // The check holds whatever order the two notices arrive in, since notices joins every
            // text shown.
            Session.await(() -> notices(manager).contains(commented) && notices(manager).contains(liked));
            // MainActivity is built only after both notices have arrived, so its badges already
            // count them.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView tabBadge = (TextView) main.findViewById(R.id.main_badge_like);
            TextView boxBadge = (TextView) main.findViewById(R.id.wz);
            assertEquals(View.VISIBLE, tabBadge.getVisibility());
            // Both badges read 1 even though two notices arrived.
            assertEquals("1", tabBadge.getText().toString());
            assertEquals(View.VISIBLE, boxBadge.getVisibility());
            assertEquals("1", boxBadge.getText().toString());

            main.findViewById(R.id.a84).performClick();
            MessageBoxActivity messages = Session.open(main, MessageBoxActivity.class);
            ListView list = (ListView) messages.findViewById(R.id.b7);
            // The wait ends only when the comment's text and the x_ string both show in the list.
            Session.await(() -> Session.rows(list).contains("See you there") && Session.rows(list).contains(main.getString(R.string.x_)));
            assertTrue(Session.rows(list).contains("Bob"));
            // The badges are read from MainActivity's own views; opening the message box hides
            // them without MainActivity being rebuilt.
            assertEquals(View.GONE, boxBadge.getVisibility());
            assertEquals(View.GONE, tabBadge.getVisibility());
        } finally {
            // The service is destroyed in finally, so it does not outlive a test that fails an
            // assertion.
            service.destroy();
        }
    }

    /**
     * While Ann's like tab is open, Bob posts in her group: the notice reaches her app, and the
     * group's row shows one new post and its tab a badge at once, without leaving the screen.
     */
    @Test
    public void newPostShowsOnTheOpenLikeTab() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000611", "Ann");
        long group = ann.call("POST", "/fsshop-apply/", "name=Climbers&type=2&show_type=1").get("group").getAsLong();
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000612", "Bob");
        ann.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + bob.id + "]}");

        ann.logIn();
        // Ann is logged in before MainActivity is built, so the like tab lists her groups.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Climbers"));
        View tabBadge = main.findViewById(R.id.q6);
        // The badge must start hidden, or the later wait for it to become visible would prove
        // nothing.
        assertEquals(View.GONE, tabBadge.getVisibility());
        // The service starts while the like tab is already open, so the notice arrives on the open
        // screen.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        try {
            // Bob posts straight to the backend through his fixture, not through the app.
            bob.call("POST", "/fsactivity-new-with-image/", "{\"group\": " + group + ", \"words\": \"Crag day\"}");
            Session.await(() -> tabBadge.getVisibility() == View.VISIBLE);
            // A fresh row view is made from the adapter, so it shows the count the adapter holds
            // now rather than the one from an earlier layout.
            TextView count = (TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.xe);
            assertEquals(View.VISIBLE, count.getVisibility());
            assertEquals("1", count.getText().toString());
        } finally {
            service.destroy();
        }
    }

    /** The texts of the notifications shown. */
    private static String notices(NotificationManager manager) {
        // Every notification's text ends with a newline, so a contains check matches any one of
        // them; with no notifications the result is empty.
        StringBuilder shown = new StringBuilder();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            shown.append(shadowOf(notification).getContentText()).append('\n');
        }
        return shown.toString();
    }
}

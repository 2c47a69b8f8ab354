package com.minelio.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.like.group.GroupFixture;
import com.minelio.like.group.GroupMemberJoinActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.stub.chat.ChatServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** System notices the backend has the chat server push when a user acts: friend requests, join requests, removals from a group, a login elsewhere, admin changes. */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeTest {
    private ServiceController<ChatService> service;

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
        ChatServer.setGroupMembers(BackendServer::groupMembers);
        BackendServer.setNotices(ChatServer::notice);
    }

    @AfterClass
    public static void stop() {
        ChatServer.stop();
        BackendServer.stop();
    }

    @After
    public void stopService() {
        if (service != null) service.destroy();
    }

    /**
     * Bob asks Ann to be friends; Ann's app is told: a notification, and on her contacts tab the
     * new-contacts row counts one, which opens the request.
     */
    @Test
    public void friendRequestShowsInNewContacts() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000701", "Ann");
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000702", "Bob");
        bob.call("POST", "/fsfriend/", "friend_to=" + ann.id);

        ann.logIn();
        service = Robolectric.buildService(ChatService.class).create();
        String told = "Bob wants to add you (as friend)";
        GroupFixture.await(() -> notice(told) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_contact).performClick();
        GroupFixture.await(() -> main.findViewById(R.id.a2m) != null);
        View newContacts = main.findViewById(R.id.a2m);
        TextView count = (TextView) newContacts.findViewById(R.id.abt);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        newContacts.performClick();
        NewContacts requests = Robolectric.buildActivity(NewContacts.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) requests.findViewById(R.id.eb);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Bob"));
    }

    /** Ann accepts Bob's request while his contacts tab is open; his app is told and lists her at once. */
    @Test
    public void acceptedFriendJoinsTheContacts() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000707", "Ann");
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000708", "Bob");
        long request = bob.call("POST", "/fsfriend/", "friend_to=" + ann.id).get("id").getAsLong();

        bob.logIn();
        service = Robolectric.buildService(ChatService.class).create();
        GroupFixture.await(ChatService::isConnected);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_contact).performClick();
        GroupFixture.await(() -> main.findViewById(R.id.vv) != null);
        ListView contacts = (ListView) main.findViewById(R.id.vv);
        assertFalse(GroupFixture.rows(contacts).contains("Ann"));
        ann.call("PUT", "/fsfriend/" + request + "/", "status=accepted"); // as NewContacts accepts
        GroupFixture.await(() -> GroupFixture.rows(contacts).contains("Ann"));
    }

    /** Bob asks to join Ann's group; Ann's app shows a notification that opens the group's join requests, Bob's among them. */
    @Test
    public void joinRequestReachesTheOwner() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000703", "Ann");
        long group = ann.call("POST", "/fsgroup/", "name=Divers&show_type=1").get("id").getAsLong();
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000704", "Bob");
        bob.call("POST", "/fsgroup-member-join/", "group=" + group + "&msg=Let+me+in");

        ann.logIn();
        service = Robolectric.buildService(ChatService.class).create();
        String told = RuntimeEnvironment.getApplication().getString(R.string.a2k, "Divers");
        GroupFixture.await(() -> notice(told) != null);
        GroupMemberJoinActivity joins = Robolectric.buildActivity(GroupMemberJoinActivity.class,
                shadowOf(notice(told).contentIntent).getSavedIntent()).setup().get();
        ListView list = (ListView) joins.findViewById(R.id.se);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Let me in"));
    }

    /** Ann accepts Bob's request to join her group (as GroupMemberJoinAdapter does); Bob's app is told he joined. */
    @Test
    public void acceptedJoinReachesTheApplicant() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000713", "Ann");
        long group = ann.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000714", "Bob");
        long join = bob.call("POST", "/fsgroup-member-join/", "group=" + group + "&msg=Let+me+in").get("id").getAsLong();

        bob.logIn();
        service = Robolectric.buildService(ChatService.class).create();
        GroupFixture.await(ChatService::isConnected);
        ann.call("PUT", "/fsgroup-member-join/" + join + "/", "status=active"); // the PATCH GroupMemberJoinAdapter sends
        GroupFixture.await(() -> notice(RuntimeEnvironment.getApplication().getString(R.string.a2i, "Hikers")) != null);
    }

    /** Ann removes Bob from her group while his like tab shows it; his app is told and the group leaves the tab. */
    @Test
    public void removedMemberLosesTheGroup() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000705", "Ann");
        long group = ann.call("POST", "/fsshop-apply/", "name=Rowers&type=2&show_type=1").get("group").getAsLong();
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000706", "Bob");
        bob.call("POST", "/fsgroup-mine/", "group=" + group); // joins and likes it
        long membership = bob.call("GET", "/fsgroup-mine-v1.7.0/" + group + "/?use_group", null).get("id").getAsLong();

        bob.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_like).performClick(); // a notice of an earlier test may have left another tab pending
        GroupFixture.await(() -> main.findViewById(R.id.a2f) != null);
        main.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) main.findViewById(R.id.sz);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Rowers"));
        service = Robolectric.buildService(ChatService.class).create();
        GroupFixture.await(ChatService::isConnected);
        ann.call("POST", "/fsgroup-member-delete-bulk/", "{\"members\": [" + membership + "]}");
        String told = main.getString(R.string.a2m, "Rowers");
        GroupFixture.await(() -> notice(told) != null);
        GroupFixture.await(() -> !GroupFixture.rows(list).contains("Rowers"));
    }

    /**
     * Ann's app logs in while her other device is logged in: the backend tells that device, by its session, that it is
     * replaced. Her app, not named, stays logged in and handles the notices after it. (The named device is kicked to the
     * login screen by FanShopApplication.kickOutToLogin, which ends in System.exit and so can't run in a test.)
     */
    @Test
    public void replacedSessionKicksOnlyThatDevice() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000711", "Ann"); // her other device
        ann.logIn();
        String session = FanShopApplication.getSessionId();
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000712", "Bob");
        bob.call("POST", "/fsfriend/", "friend_to=" + ann.id); // told after the session notice, in the same push

        service = Robolectric.buildService(ChatService.class).create();
        Context app = RuntimeEnvironment.getApplication();
        String told = app.getString(R.string.a2c, "Bob", app.getString(R.string.p9));
        GroupFixture.await(() -> notice(told) != null);
        assertEquals(session, FanShopApplication.getSessionId());
    }

    /** Ann makes Bob an admin of her group, then no longer one; his app is told each time with a notification that opens the main screen. */
    @Test
    public void adminChangeReachesTheMember() throws Exception {
        GroupFixture ann = new GroupFixture();
        ann.signIn("+8613800000709", "Ann");
        long group = ann.call("POST", "/fsshop-apply/", "name=Skaters&type=2&show_type=1").get("group").getAsLong();
        GroupFixture bob = new GroupFixture();
        bob.signIn("+8613800000710", "Bob");
        bob.call("POST", "/fsgroup-mine/", "group=" + group);

        bob.logIn();
        service = Robolectric.buildService(ChatService.class).create();
        GroupFixture.await(ChatService::isConnected);
        Context app = RuntimeEnvironment.getApplication();
        ann.call("POST", "/fsgroup-admin/", "admin=" + bob.id + "&group=" + group); // as GroupUserInfoActivity adds one
        String made = app.getString(R.string.a2e, "Skaters");
        GroupFixture.await(() -> notice(made) != null);
        assertEquals(MainActivity.class.getName(), shadowOf(notice(made).contentIntent).getSavedIntent().getComponent().getClassName());
        ann.call("POST", "/fsgroup-admin-batch-edit/", "{\"group\": " + group + ", \"deletes\": [" + bob.id + "]}"); // as GroupRemoveAdminActivity
        GroupFixture.await(() -> notice(app.getString(R.string.a2f, "Skaters")) != null);
    }

    /** The notification shown with text, or null. */
    private static Notification notice(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (text.equals(String.valueOf(shadowOf(notification).getContentText()))) return notification;
        }
        return null;
    }
}

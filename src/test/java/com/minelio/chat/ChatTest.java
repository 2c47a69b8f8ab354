/*
 * Runs end-to-end chat scenarios under Robolectric against a local backend and chat server, which
 * start once for the whole class. Before each test, two fresh users are registered and made
 * friends both ways. The app signs in as one of them, whose side goes through ChatService and the
 * real screens. The friend connects through its own socket.io client, and every message object it
 * receives lands in a queue that tests poll. Tests drive contacts, chat, chat list, new-contacts,
 * group-list and chat-selection screens, then check what reached the friend's socket, what the
 * screens show, or what the backend reports over HTTP. Small helpers find list rows by the text in
 * a given view and send protobuf frames as the friend.
 */
package com.minelio.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoCosMsg;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgText;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.social.GroupMine;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.stub.chat.ChatServer;
import com.minelio.util.background.SignIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Two users logged in to the stand-in backend chat through the stand-in chat server: the app's user
 * through ChatService and its screens, the other through a socket.io client of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Static so it survives JUnit's new instance per test, while the servers keep every earlier
     * user; each test bumps it once to get unused phone numbers.
     */
    private static int users;
    private long me;
    private long friend;
    /**
     * Equals the nickname register gives ("u" plus the phone), so rows are found by this text.
     */
    private String friendName;
    /**
     * Cookie header value built from the signed-in app's sessionid cookie; used for requests made
     * as the app's user.
     */
    private String mySession;
    private Socket friendSocket;
    /**
     * Filled on the socket's callback thread and drained by tests with timed polls; a new queue
     * per test instance keeps messages from leaking between tests.
     */
    private final BlockingQueue<ComProtoMsgObject.MSGIMOBJECT> friendInbox = new LinkedBlockingQueue<>();
    /**
     * Kept so the service created for this test can be destroyed after it.
     */
    private ServiceController<ChatService> service;

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        // The URL is read back from the running server rather than built from the port argument,
        // and it is set before any HttpApi exists so the app talks to this backend.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
        // Hands the chat server the backend's group membership lookup, which the group tests need
        // for a group message to reach the invited friend.
        ChatServer.setGroupMembers(BackendServer::groupMembers);
    }

    @AfterClass
    public static void stopServers() {
        // Stops in reverse order of start.
        ChatServer.stop();
        BackendServer.stop();
    }

    @Before
    public void twoUsers() throws Exception {
        // With users at 3, "%04d" gives "0003", so the phone is the prefix plus "0003"; the
        // friend's different prefix keeps the two numbers apart.
        String myPhone = "1391000" + String.format("%04d", ++users);
        String friendPhone = "1392000" + String.format("%04d", users);
        me = register(myPhone);
        friend = register(friendPhone);
        friendName = "u" + friendPhone;
        // Building HttpApi with the credentials starts the app's sign-in; the next line waits
        // until the app reports this user as current.
        new HttpApi(Robolectric.buildActivity(Activity.class).setup().get(), myPhone, "secret1");
        SignIn.waitFor(() -> FanShopApplication.getCurrentUserId() == me);
        // Scans the app's cookies for the session; if several are named sessionid, the last one
        // wins.
        for (org.apache.http.cookie.Cookie cookie : HttpApi.getCookies()) {
            if (cookie.getName().equals("sessionid")) mySession = "sessionid=" + cookie.getValue();
        }

        IO.Options options = new IO.Options();
        // Websocket only. forceNew stops socket.io from reusing a cached manager for the same URL,
        // which would carry an earlier test's connection and cookie.
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        friendSocket = IO.socket(ChatServer.url() + "/chat", options);
        // Identifies the friend to the chat server with a "userid=<id>;" Cookie header added to
        // each transport's request headers; registered before connect so the handshake carries it.
        friendSocket.io().on(Manager.EVENT_TRANSPORT, t -> ((Transport) t[0]).on(Transport.EVENT_REQUEST_HEADERS, h ->
                ((Map<String, List<String>>) h[0]).put("Cookie", Collections.singletonList("userid=" + friend + ";"))));
        // Each incoming frame is a COSMSG whose contents each hold a list of message objects; all
        // are flattened into the inbox in order.
        friendSocket.on("fsComProto", data -> {
            try {
                for (ComProtoCosMsg.COSMSGCONTENT content : ComProtoCosMsg.COSMSG.parseFrom((byte[]) data[0]).getCosMsgContentList()) {
                    friendInbox.addAll(content.getMsgObjectListList());
                }
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        });
        friendSocket.connect();
        // The service is created only after the chat server's URL property is set; the next line
        // waits until both the friend's socket and the service are connected.
        service = Robolectric.buildService(ChatService.class).create();
        SignIn.waitFor(() -> friendSocket.connected() && ChatService.isConnected());

        // Friend requests go both ways, mine with my session and the friend's with a freshly
        // signed-in session, so the contacts tab can list the friend.
        post("/fsfriend/", "friend_to=" + friend, "application/x-www-form-urlencoded", mySession);
        post("/fsfriend/", "friend_to=" + me, "application/x-www-form-urlencoded", SignIn.session(friendPhone, "secret1"));
    }

    @After
    public void disconnect() {
        // Closing the socket and destroying the service let the next test start a new pair without
        // the old connections.
        friendSocket.close();
        service.destroy();
    }

    @Test
    public void textBothWays() throws Exception {
        ContactChatActivity chat = openChat();
        send(chat, "hello bob");
        // poll returns null after 10 seconds, so a lost message fails assertNotNull instead of
        // hanging.
        ComProtoMsgObject.MSGIMOBJECT got = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals(me, got.getFromwho());
        assertEquals("hello bob", got.getMsgText().getText().getContent());
        // The sent message reaches the friend before the chat screen has marked it sent, so this
        // waits for success separately.
        SignIn.waitFor(() -> last(chat).getSendStatus() == ChatMessage.SendStatus.E_SUCCESS);

        // Group 0 makes friendSends address the message to me as a single chat.
        friendSends(ComProtoCommon.MsgMode.SINGLE, 0, "hi me");
        SignIn.waitFor(() -> "hi me".equals(last(chat).getText()));
    }

    @Test
    public void groupText() throws Exception {
        // Creates the group as me through the form endpoint and takes its id from the JSON reply;
        // the mode value is passed as the test sets it.
        long group = new JsonParser().parse(post("/fsgroup/", "name=fans&mode=2", "application/x-www-form-urlencoded"))
                .getAsJsonObject().get("id").getAsLong();
        // Inviting the friend is what lets the group message reach the friend's socket.
        post("/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + friend + "]}", "application/json");
        GroupMine mine = new GroupMine();
        // Local membership row for the group, status active, stored before the screen opens; its
        // own id is derived from the group id, so group 7 gives 70.
        mine.setId(group * 10);
        mine.setGroupId(group);
        mine.setStatus("active");
        mine.getDbHelper().insertOrReplace();

        FandomMultiChatActivity.IntentParams params = new FandomMultiChatActivity.IntentParams();
        params.groupId = group;
        FandomMultiChatActivity chat = Robolectric.buildActivity(FandomMultiChatActivity.class,
                params.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Sending waits until the screen has loaded the group and it reports that it can chat.
        SignIn.waitFor(() -> chat.groupMineWrapper.getGroup() != null && chat.groupMineWrapper.getGroup().canFandomChat());
        send(chat, "hello fans");
        ComProtoMsgObject.MSGIMOBJECT got = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals(group, got.getFandomMultipleInfo().getGroupId());
        assertEquals("hello fans", got.getMsgText().getText().getContent());

        // A group id above zero makes friendSends send in group mode with no receiver id.
        friendSends(ComProtoCommon.MsgMode.FANDOM_MULTIPLE, group, "hi all");
        SignIn.waitFor(() -> "hi all".equals(last(chat).getText()));
    }

    @Test
    public void chatListShowsLastMessageAndUnreadCount() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Loading the contacts tab first waits until the friendship is visible before the chat
        // list is built.
        contactsTab(host);
        MsgFragment fragment = new MsgFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.wr);

        friendSends(ComProtoCommon.MsgMode.SINGLE, 0, "first");
        friendSends(ComProtoCommon.MsgMode.SINGLE, 0, "second");
        // Waits until the friend's row exists and its abp view reads "2" after the two messages
        // sent above.
        SignIn.waitFor(() -> rowOf(list, friendName, R.id.abe) != null && "2".equals(((TextView) rowOf(list, friendName, R.id.abe).findViewById(R.id.abp)).getText().toString()));
        assertEquals("second", ((TextView) rowOf(list, friendName, R.id.abe).findViewById(R.id.a_d)).getText().toString());

        // A long press offers to delete the chat, which takes its row away.
        rowOf(list, friendName, R.id.abe).performLongClick();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Walks the dialog's item container and clicks each child whose combined text contains
        // "Delete".
        android.view.ViewGroup items = menu.findViewById(com.minelio.commonutil.ResourceIds.IdRes2.ll_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains("Delete")) items.getChildAt(i).performClick();
        }
        SignIn.waitFor(() -> rowOf(list, friendName, R.id.abe) == null);
    }

    /**
     * At a phone's size the chat screen's controls show: back, voice, picture, file and more a picture each of one size, send
     * a word; a sent and a received message's bubble takes the row beside the avatar, the sent one's avatar and words on
     * the right; the chat list's name and time stand apart.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void controlsAtPhoneSize() throws Exception {
        ContactChatActivity chat = openChat();
        send(chat, "On my way");
        friendSends(ComProtoCommon.MsgMode.SINGLE, 0, "I'll be late");
        SignIn.waitFor(() -> "I'll be late".equals(last(chat).getText()));
        // Runs pending main-looper work so layout passes finish before widths and heights are
        // read.
        ShadowLooper.idleMainLooper();
        // Every control listed must have a nonzero size, and any that is an ImageView must hold a
        // drawable.
        for (int id : new int[]{R.id.p8, R.id.re, R.id.aal, R.id.rm, R.id.rl, R.id.rd, R.id.cq}) {
            View view = chat.findViewById(id);
            String name = chat.getResources().getResourceEntryName(id);
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            if (view instanceof ImageView) assertNotNull(name + " shows no picture", ((ImageView) view).getDrawable());
        }
        assertEquals("Send", ((TextView) chat.findViewById(R.id.cq)).getText().toString());
        assertEquals(chat.findViewById(R.id.rm).getHeight(), chat.findViewById(R.id.re).getHeight());
        View sent = row(chat, "On my way"), received = row(chat, "I'll be late");
        for (View row : new View[]{sent, received}) {
            // For both the sent and the received row, the a3m and sm widths must add up to the
            // row's width exactly, leaving no gap.
            assertEquals(row.getWidth(), row.findViewById(R.id.a3m).getWidth() + row.findViewById(R.id.sm).getWidth());
        }
        // A left edge above zero means the sent row's a3m and ae4 views sit away from the left
        // side.
        assertTrue(sent.findViewById(R.id.a3m).getLeft() > 0 && sent.findViewById(R.id.ae4).getLeft() > 0);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MsgFragment summaries = new MsgFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, summaries).commitNow();
        ListView list = summaries.getView().findViewById(R.id.wr);
        // Waits for the adapter to know the friend's row, then idles again so the list lays out
        // its children before one is read.
        SignIn.waitFor(() -> position(list, friendName, R.id.abe) >= 0);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position(list, friendName, R.id.abe));
        // The ae7 view must start right of where the abe view ends, so the two do not overlap.
        assertTrue(row.findViewById(R.id.ae7).getLeft() > row.findViewById(R.id.abe).getRight());
    }

    /** The laid-out row of the chat's list that shows text. */
    private static View row(Activity chat, String text) {
        // Only searches laid-out children, unlike position, which builds views from the adapter;
        // it throws when no visible row shows the text.
        ListView list = chat.findViewById(R.id.b7);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.ae4);
            if (shown != null && text.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void pictureGoesThroughUpload() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 40 by 30 bitmap written as PNG into the cache directory gives the picker a real file
        // to return.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ContactChatActivity chat = openChat();
        // The click starts a picker; its result is faked with a "select_result" list holding the
        // file's path and delivered back to the chat as that picker's result.
        chat.findViewById(R.id.rm).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath())));
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, picked);

        SignIn.waitFor(() -> last(chat).getSendStatus() == ChatMessage.SendStatus.E_SUCCESS);
        ComProtoMsgObject.MSGIMOBJECT got = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals(ComProtoCommon.MsgType.PICTURE, got.getType());
        // The picture URL the chat holds must serve a non-empty body, showing the upload reached a
        // server.
        String url = last(chat).getPicUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // Exactly one message on screen means sending a picture adds no second entry.
        assertEquals(1, shown(chat).size());
    }

    /** Two friend requests: Chat only accepts one for chat only, Accept takes the other. */
    @Test
    public void newContactsAcceptsOneRequestForChatOnlyAndTheOther() throws Exception {
        // Same counter as this test's own pair, but new prefixes, so these users are new too.
        String thirdPhone = "1393000" + String.format("%04d", users);
        String fourthPhone = "1394000" + String.format("%04d", users);
        // The third user's id is not needed; only its session is used to check acceptance later.
        register(thirdPhone);
        long fourth = register(fourthPhone);
        String thirdSession = SignIn.session(thirdPhone, "secret1");
        String fourthSession = SignIn.session(fourthPhone, "secret1");
        post("/fsfriend/", "friend_to=" + me, "application/x-www-form-urlencoded", thirdSession);
        post("/fsfriend/", "friend_to=" + me, "application/x-www-form-urlencoded", fourthSession);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactFragment contacts = new ContactFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        contacts.getView().findViewById(R.id.a2m).performClick();
        NewContacts screen = Robolectric.buildActivity(NewContacts.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.eb);
        // Waits until both requests are listed and the fourth user's row can be found.
        SignIn.waitFor(() -> list.getAdapter().getCount() == 2 && rowOf(list, "u" + fourthPhone, R.id.af8) != null);
        TextView chatOnly = rowOf(list, "u" + fourthPhone, R.id.af8).findViewById(R.id.ao);
        assertEquals("Chat only", chatOnly.getText().toString());
        chatOnly.performClick();
        // After the click on Chat only, just one request should be left in the list.
        SignIn.waitFor(() -> list.getAdapter().getCount() == 1);
        // Clicks the remaining request's m control.
        list.getAdapter().getView(0, null, list).findViewById(R.id.m).performClick();
        // The trailing comma in the pattern keeps id 12 from matching inside 123. get returns an
        // empty string on an IOException, so the wait just polls again.
        SignIn.waitFor(() -> get("/fsfriend-mine/", thirdSession).contains("\"id\":" + me + ","));
        boolean chatOnlyHeld = false; // my side of the accepted pair holds chat_only
        // Goes through my accepted outgoing friendships; the flag turns true only for the fourth
        // user's entry with chat_only present and true, and |= keeps it true.
        for (com.google.gson.JsonElement f : new JsonParser().parse(get("/fsfriend/?type=from&status=accepted", mySession)).getAsJsonArray()) {
            chatOnlyHeld |= f.getAsJsonObject().get("friend_to").getAsLong() == fourth && f.getAsJsonObject().has("chat_only") && f.getAsJsonObject().get("chat_only").getAsBoolean();
        }
        assertTrue(chatOnlyHeld);
    }

    /** A request's row, long pressed, offers Delete: the request leaves the list and the backend holds it declined. */
    @Test
    public void newContactsDeletesRequestOnLongPress() throws Exception {
        String askerPhone = "1395000" + String.format("%04d", users);
        register(askerPhone);
        post("/fsfriend/", "friend_to=" + me, "application/x-www-form-urlencoded", SignIn.session(askerPhone, "secret1"));
        // Opened directly with no intent, unlike the other new-contacts test.
        NewContacts screen = Robolectric.buildActivity(NewContacts.class).setup().get();
        ListView list = screen.findViewById(R.id.eb);
        SignIn.waitFor(() -> position(list, "u" + askerPhone, R.id.af8) >= 0);
        int row = position(list, "u" + askerPhone, R.id.af8);
        // Calls the long-click listener directly with the row's position and a null view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
        com.minelio.like.group.GroupFixture.clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        SignIn.waitFor(() -> position(list, "u" + askerPhone, R.id.af8) < 0);
        // The backend must list a request to me with status deleted.
        assertTrue(get("/fsfriend/?type=to&status=deleted", mySession).contains("\"status\":\"deleted\""));
    }

    @Test
    public void groupFriendChatReachesMember() throws Exception {
        long group = groupWithFriend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started from a plain activity; its intent is read back from that host and
        // built into the chat activity.
        com.minelio.me.UserInfoActivity.startGroupFriendChat(host, friend, group);
        GroupFriendChatActivity chat = Robolectric.buildActivity(GroupFriendChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        send(chat, "hi member");
        ComProtoMsgObject.MSGIMOBJECT got = friendInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals(me, got.getFromwho());
        assertEquals("hi member", got.getMsgText().getText().getContent());
        SignIn.waitFor(() -> last(chat).getSendStatus() == ChatMessage.SendStatus.E_SUCCESS);
    }

    @Test
    public void forwardPicksChat() throws Exception {
        ContactChatActivity chat = openChat();
        send(chat, "pass it on");
        SignIn.waitFor(() -> last(chat).getSendStatus() == ChatMessage.SendStatus.E_SUCCESS);
        // onForward takes a SingleChatMessage, so the last shown message is cast to it.
        chat.onForward((com.minelio.model.chat.SingleChatMessage) last(chat));
        Intent pick = shadowOf(chat).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SelectChat> controller = Robolectric.buildActivity(SelectChat.class, pick).setup();
        SelectChat select = controller.get();
        ListView list = select.findViewById(R.id.db);
        SignIn.waitFor(() -> rowOf(list, friendName, R.id.abe) != null);
        rowOf(list, friendName, R.id.abe).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirms the dialog by clicking the view whose text equals the default button string.
        clickText(dialog.getWindow().getDecorView(), select.getString(com.minelio.commonutil.ResourceIds.StringRes2.btn_text_default));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // ChatSelection is filled from the result intent, so the assertions read back what the
        // picker returned.
        SelectChat.ChatSelection picked = new SelectChat.ChatSelection();
        picked.prepareIntent(shadowOf(select).getResultIntent());
        assertEquals(friend, picked.getChatId());
        assertEquals("pass it on", picked.getMessage().getText());
    }

    /** A message forwarded into a group picked from the group list (which stores the groups as the backend answers them) reaches the group at once. */
    @Test
    public void forwardIntoGroupReachesIt() throws Exception {
        long group = new JsonParser().parse(post("/fsgroup/", "name=fans&mode=2", "application/x-www-form-urlencoded"))
                .getAsJsonObject().get("id").getAsLong();
        post("/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + friend + "]}", "application/json");
        ContactChatActivity chat = openChat();
        send(chat, "pass it on");
        SignIn.waitFor(() -> last(chat).getSendStatus() == ChatMessage.SendStatus.E_SUCCESS);
        // Clears the direct message sent above so only the forwarded one is checked.
        friendInbox.clear();
        chat.onForward((com.minelio.model.chat.SingleChatMessage) last(chat));
        Intent toSelect = shadowOf(chat).getNextStartedActivity();
        SelectChat select = Robolectric.buildActivity(SelectChat.class, toSelect).setup().get();
        select.findViewById(R.id.a28).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, pick).setup().get();
        ListView list = groups.findViewById(R.id.iw);
        SignIn.waitFor(() -> rowOf(list, "fans", R.id.abe) != null);
        rowOf(list, "fans", R.id.abe).performClick();
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                groups.getString(com.minelio.commonutil.ResourceIds.StringRes2.btn_text_default));
        // Robolectric does not carry results between activities by itself, so each result is
        // handed back by hand: group list to selector, then selector to chat.
        shadowOf(select).receiveResult(pick, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        shadowOf(chat).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The chat then starts the group chat screen, which is built and set up here so the
        // forwarded message is sent.
        Robolectric.buildActivity(FandomMultiChatActivity.class, shadowOf(chat).getNextStartedActivity()).setup();
        SignIn.waitFor(() -> !friendInbox.isEmpty());
        ComProtoMsgObject.MSGIMOBJECT got = friendInbox.poll();
        assertEquals(group, got.getFandomMultipleInfo().getGroupId());
        assertEquals("pass it on", got.getMsgText().getText().getContent());
    }

    @Test
    public void groupListShowsMyGroups() throws Exception {
        post("/fsgroup/", "name=fans&mode=2", "application/x-www-form-urlencoded");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactFragment contacts = new ContactFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        // The a2a control on the contacts tab starts the group list; its intent is taken from the
        // host.
        contacts.getView().findViewById(R.id.a2a).performClick();
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ListView list = groups.findViewById(R.id.iw);
        SignIn.waitFor(() -> position(list, "fans", R.id.abe) >= 0);
    }

    /**
     * Same setup as groupText: create the group as me, invite the friend, and store an active
     * local membership row whose id is group * 10.
     */
    private long groupWithFriend() throws Exception {
        long group = new JsonParser().parse(post("/fsgroup/", "name=fans&mode=2", "application/x-www-form-urlencoded"))
                .getAsJsonObject().get("id").getAsLong();
        post("/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + friend + "]}", "application/json");
        GroupMine mine = new GroupMine();
        mine.setId(group * 10);
        mine.setGroupId(group);
        mine.setStatus("active");
        mine.getDbHelper().insertOrReplace();
        return group;
    }

    /**
     * Depth-first, returning at the first view whose whole text matches. If that view's
     * performClick returns false, the search goes on among the remaining views.
     */
    private static boolean clickText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.performClick();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Any IOException, including HttpURLConnection's failure on error status codes, yields an
     * empty string instead of throwing, so waits that poll this keep polling.
     */
    private static String get(String path, String session) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
            c.setRequestProperty("Cookie", session);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /**
     * Follows the backend's sign-up order: request a code, verify it with the code the server last
     * issued for this phone, then register with a fixed password and a nickname of "u" plus the
     * phone.
     */
    private long register(String phone) throws Exception {
        SignIn.send("/fsverify-gen/", "identifier=" + phone + "&type=register", null);
        SignIn.send("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone), null);
        String user = SignIn.send("/fsuser-register/", "phone=" + phone + "&password=secret1&nickname=u" + phone, null);
        return new JsonParser().parse(user).getAsJsonObject().get("id").getAsLong();
    }

    /**
     * Sends as the app's signed-in user.
     */
    private String post(String path, String body, String type) throws Exception {
        return post(path, body, type, mySession);
    }

    private static String post(String path, String body, String type, String session) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", type);
        c.setRequestProperty("Cookie", session);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        // Any status of 300 or above fails the test with the path as the message.
        assertTrue(path, c.getResponseCode() < 300);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Contacts tab, the friend's row, its profile, then the chat button. */
    private ContactChatActivity openChat() {
        // Each step's next screen is built from the intent the previous screen started.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = contactsTab(host);
        rowOf(list, friendName, R.id.abe).performClick();
        Activity profile = Robolectric.buildActivity(NonGroupUserInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The cr control on the profile starts the chat screen.
        profile.findViewById(R.id.cr).performClick();
        return Robolectric.buildActivity(ContactChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /** The contacts tab, once it has loaded the friend from the backend; returns its list. */
    private ListView contactsTab(FragmentActivity host) {
        ContactFragment contacts = new ContactFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        // Waits for the friend's row because the tab loads contacts from the backend after it is
        // shown.
        ListView list = contacts.getView().findViewById(R.id.vv);
        SignIn.waitFor(() -> rowOf(list, friendName, R.id.abe) != null);
        return list;
    }

    /**
     * Fills the input, then clicks send; the text is sent as typed.
     */
    private static void send(BaseChatActivity<?> chat, String text) {
        ((EditText) chat.findViewById(R.id.aal)).setText(text);
        chat.findViewById(R.id.cq).performClick();
    }

    /**
     * Reads the adapter rather than laid-out rows, and keeps only items that are ChatMessage.
     */
    private static List<ChatMessage> shown(Activity chat) {
        ListView list = chat.findViewById(R.id.b7);
        List<ChatMessage> messages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ChatMessage) messages.add((ChatMessage) list.getAdapter().getItem(i));
        }
        return messages;
    }

    /**
     * Needs at least one ChatMessage item shown; with none, get(-1) throws.
     */
    private static ChatMessage last(Activity chat) {
        return shown(chat).get(shown(chat).size() - 1);
    }

    /**
     * A TextView gives its own text; a ViewGroup joins each child's text, each followed by a
     * newline; any other view gives an empty string.
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    /**
     * Builds a new view from the adapter, not a laid-out child, so it also finds rows outside the
     * visible part; null means no row matched.
     */
    private static android.view.View rowOf(ListView list, String name, int nameId) {
        int position = position(list, name, nameId);
        return position < 0 ? null : list.getAdapter().getView(position, null, list);
    }

    /**
     * Returns the first adapter position whose nameId view's text equals name exactly, or -1.
     */
    private static int position(ListView list, String name, int nameId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView nameView = list.getAdapter().getView(i, null, list).findViewById(nameId);
            if (nameView != null && name.equals(nameView.getText().toString())) return i;
        }
        return -1;
    }

    private void friendSends(ComProtoCommon.MsgMode mode, long group, String text) {
        // System.nanoTime gives each sent message its own client message id.
        ComProtoMsgObject.MSGIMOBJECT.Builder object = ComProtoMsgObject.MSGIMOBJECT.newBuilder().setMode(mode)
                .setType(ComProtoCommon.MsgType.TEXT).setCliMsgId(System.nanoTime()).setWhenCreated(System.currentTimeMillis())
                .setMsgText(ComProtoMsgText.MSGTEXT.newBuilder().setText(ComProtoCommon._TEXT.newBuilder().setContent(text)));
        // A group id above zero addresses the group in group mode; otherwise the message goes to
        // me directly.
        if (group > 0) {
            object.setFandomMultipleInfo(ComProtoCommon.MsgFandomMultipleModeFields.newBuilder().setGroupId(group));
        } else {
            object.setReceiverId(me);
        }
        // Wraps the single object in a single content, and casts the bytes to Object so they go as
        // one argument.
        friendSocket.emit("fsComProto", (Object) ComProtoCosMsg.COSMSG.newBuilder()
                .addCosMsgContent(ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgObjectList(object)).build().toByteArray());
    }
}

/*
 * Runs chat scenarios under Robolectric against a local backend and chat server, started once for
 * the whole class and announced to the app through system properties. Each setup registers a fresh
 * pair of users and signs the app in as the first. The second user is connected as a socket.io
 * client, ChatService is started, and the two are made friends; teardown closes that socket and
 * destroys the service. Tests drive ContactChatActivity through its views and read what reached
 * the friend from two queues that the socket listener fills. In the other direction, the friend's
 * emits test what the app's message list shows. Helpers locate rows by walking list adapters and
 * comparing messages.
 */
package com.minelio.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoCosMsg;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgSysRecall;
import com.minelio.comproto.ComProtoMsgText;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.chat.ChatMessage;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Audio, file and recall in a one-to-one chat: the app's user through ContactChatActivity, the
 * friend through a socket.io client of its own, both on the stand-in chat server and backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {
    /**
     * Shared counter for phone numbers, so each setup registers users that do not collide with
     * earlier ones in the same run.
     */
    private static int users;
    private long me;
    private long friend;
    private String friendName;
    private String mySession;
    private Socket friendSocket;
    /**
     * Filled on the socket's thread and drained by the test thread, hence a blocking, thread-safe
     * queue. It is separate from friendRecalls, so a recall never shows up as a message.
     */
    private final BlockingQueue<ComProtoMsgObject.MSGIMOBJECT> friendInbox = new LinkedBlockingQueue<>();
    private final BlockingQueue<ComProtoMsgSysRecall.MSGSYSRECALL> friendRecalls = new LinkedBlockingQueue<>();
    private ServiceController<ChatService> service;

    @BeforeClass
    public static void servers() throws Exception {
        // The URLs are read only after each server has started and are then set as the properties
        // that HttpApi and ChatService read. The servers must be up before any setup signs in or
        // connects.
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
    }

    @AfterClass
    public static void stopServers() {
        // Stopped in reverse order of starting.
        ChatServer.stop();
        BackendServer.stop();
    }

    @Before
    public void twoFriends() throws Exception {
        // Incrementing users gives each setup a new pair of 11-digit numbers. With users at 1 they
        // are 13961000001 and 13962000001.
        String myPhone = "1396100" + String.format("%04d", ++users);
        String friendPhone = "1396200" + String.format("%04d", users);
        me = register(myPhone);
        friend = register(friendPhone);
        // Matches the nickname that register gives, "u" plus the phone, which friendRow looks for
        // in the contact list.
        friendName = "u" + friendPhone;
        // Building HttpApi with the first phone and password signs the app in. The wait then holds
        // until the app reports that user as current.
        new HttpApi(Robolectric.buildActivity(Activity.class).setup().get(), myPhone, "secret1");
        SignIn.waitFor(() -> FanShopApplication.getCurrentUserId() == me);
        // The session cookie from that sign-in becomes the Cookie value for requests made on the
        // first user's behalf.
        for (org.apache.http.cookie.Cookie cookie : HttpApi.getCookies()) {
            if (cookie.getName().equals("sessionid")) mySession = "sessionid=" + cookie.getValue();
        }

        IO.Options options = new IO.Options();
        // Websocket only, with a new manager, so this client gets its own connection.
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        friendSocket = IO.socket(ChatServer.url() + "/chat", options);
        // Each transport the manager creates adds a Cookie header naming the friend's user id
        // before its request goes out, and this is how the chat server sees this socket as the
        // friend.
        friendSocket.io().on(Manager.EVENT_TRANSPORT, t -> ((Transport) t[0]).on(Transport.EVENT_REQUEST_HEADERS, h ->
                ((Map<String, List<String>>) h[0]).put("Cookie", Collections.singletonList("userid=" + friend + ";"))));
        // Every binary fsComProto payload is parsed as a COSMSG, and its message objects and
        // recalls are queued for the tests. A payload that fails to parse is printed and dropped,
        // so a test waiting on that queue gets nothing.
        friendSocket.on("fsComProto", data -> {
            try {
                for (ComProtoCosMsg.COSMSGCONTENT content : ComProtoCosMsg.COSMSG.parseFrom((byte[]) data[0]).getCosMsgContentList()) {
                    friendInbox.addAll(content.getMsgObjectListList());
                    friendRecalls.addAll(content.getMsgSysRecallListList());
                }
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        });
        friendSocket.connect();
        // The service is created only after the friend's socket is asked to connect. Setup then
        // waits until both the friend's socket and the service report a connection.
        service = Robolectric.buildService(ChatService.class).create();
        SignIn.waitFor(() -> friendSocket.connected() && ChatService.isConnected());

        // Each user sends a friend request to the other, one with the app user's session and one
        // with a fresh session for the friend.
        SignIn.send("/fsfriend/", "friend_to=" + friend, mySession);
        SignIn.send("/fsfriend/", "friend_to=" + me, SignIn.session(friendPhone, "secret1"));
    }

    @After
    public void disconnect() {
        // Both connections are closed, so the next test's setup starts with new ones.
        friendSocket.close();
        service.destroy();
    }

    @Test
    public void audioRecordedSentAndPlayed() throws Exception {
        // The permission is granted on the application shadow before the chat opens, so pressing
        // the record view does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ContactChatActivity chat = openChat();
        chat.findViewById(R.id.re).performClick();
        // The record view must be visible after the preceding click.
        View record = chat.findViewById(R.id.a9k);
        assertEquals(View.VISIBLE, record.getVisibility());

        // Pressing down starts recording. The recorder's file path, read next through reflection,
        // is only known at that point.
        touch(record, MotionEvent.ACTION_DOWN);
        // What the microphone would have written: a 3 s clip.
        String clip = ReflectionHelpers.getField(chat.audioRecordViews.recorder, "filePath");
        byte[] bytes = "clip of three seconds".getBytes("UTF-8");
        Files.write(new File(clip).toPath(), bytes);
        // Registers 3000 ms as the clip's duration metadata. After release, the friend must
        // receive a VOICE message of length 3, so the length goes out in whole seconds.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Releasing ends the recording and sends it.
        touch(record, MotionEvent.ACTION_UP);

        ComProtoMsgObject.MSGIMOBJECT got = next(friendInbox);
        assertEquals(ComProtoCommon.MsgType.VOICE, got.getType());
        ComProtoCommon._VOICE voice = got.getMsgVoice().getVoice().getVoice();
        assertEquals(3, voice.getLength());
        // Fetching the URL in the message must return exactly the bytes written, which shows the
        // clip was uploaded unchanged.
        try (InputStream in = new URL(voice.getObjectProperties().getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        SignIn.waitFor(() -> last(chat).getSendStatus() == ChatMessage.SendStatus.E_SUCCESS);

        // The row shows the clip's length and plays it when tapped.
        View row = rowOf(chat, shown(chat).size() - 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sh).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.a9j)).getText().toString().contains("3"));
        // Gives the player shadow a 3000 ms length and no preparation delay for this path, so
        // tapping the row can play it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(3000, 0));
        row.findViewById(R.id.afn).performClick();
        assertTrue(FanShopApplication.getWbApi().getInstance().isPlaying());
    }

    @Test
    public void fileSentThroughUploadAndOpenedByReceiver() throws Exception {
        // Written into the app's cache directory, the path that is handed to the picker result
        // below.
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "meet at noon".getBytes("UTF-8"));
        ContactChatActivity chat = openChat();
        chat.findViewById(R.id.rl).performClick();
        // The click must have started the file picker. Its result is delivered by hand with the
        // "filepicker.PATHS" list holding the one path.
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(cwj.androidfilemanage.activity.MainFragmentActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("filepicker.PATHS", new ArrayList<>(Collections.singletonList(notes.getPath()))));

        ComProtoMsgObject.MSGIMOBJECT got = next(friendInbox);
        assertEquals(ComProtoCommon.MsgType.FILE, got.getType());
        ComProtoCommon._FILE file = got.getMsgFile().getFile().getFile();
        assertEquals("notes.txt", file.getName());
        // The file's URL must serve the original text, which shows the upload kept the content.
        try (InputStream in = new URL(file.getObjectProperties().getUrl()).openStream()) {
            assertEquals("meet at noon", new String(in.readAllBytes(), "UTF-8"));
        }
        SignIn.waitFor(() -> last(chat).getSendStatus() == ChatMessage.SendStatus.E_SUCCESS);

        // The friend passes it back; tapping the received row downloads the file and opens it.
        friendSocket.emit("fsComProto", (Object) ComProtoCosMsg.COSMSG.newBuilder().addCosMsgContent(ComProtoCosMsg.COSMSGCONTENT.newBuilder()
                .addMsgObjectList(got.toBuilder().clearSrvMsgId().clearFromwho().setReceiverId(me).setCliMsgId(System.nanoTime())))
                .build().toByteArray());
        SignIn.waitFor(() -> last(chat).getSenderId() == friend);
        View row = rowOf(chat, shown(chat).size() - 1);
        assertEquals("notes.txt", ((TextView) row.findViewById(R.id.aa0)).getText().toString());
        row.findViewById(R.id.afx).performClick();
        // FileDownloadActivity is built from the intent that the row click started.
        com.minelio.like.file.FileDownloadActivity download = Robolectric.buildActivity(com.minelio.like.file.FileDownloadActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TextView action = download.findViewById(R.id.ce);
        action.performClick();
        // The action button's text changing to the expected string marks the end of the download.
        SignIn.waitFor(() -> action.getText().toString().equals(download.getString(R.string.a34)));
        // Open does nothing while the loaded file is still being copied into the download folder.
        Intent[] opened = new Intent[1];
        // Keeps clicking the action until a click starts an activity, then keeps that intent. A
        // text file must open in TextViewActivity.
        SignIn.waitFor(() -> {
            action.performClick();
            return (opened[0] = shadowOf(download).getNextStartedActivity()) != null;
        });
        assertEquals(com.minelio.like.file.TextViewActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void recallFromMenuReachesFriendAndFriendsRecallHidesItsMessage() throws Exception {
        ContactChatActivity chat = openChat();
        ComProtoMsgObject.MSGIMOBJECT sent = sendText(chat, "oops");
        // A long press on the message view of the last row opens the dialog that holds the menu.
        rowOf(chat, shown(chat).size() - 1).findViewById(R.id.ae4).performLongClick();
        android.view.ViewGroup items = ShadowDialog.getLatestDialog().findViewById(com.minelio.commonutil.ResourceIds.IdRes2.ll_content);
        // Clicks every dialog item whose combined text contains the wanted menu string.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains(chat.getString(R.string.f_))) items.getChildAt(i).performClick();
        }
        ComProtoMsgSysRecall.MSGSYSRECALL recall = next(friendRecalls);
        // The recall the friend receives must name the server id that the friend saw on the
        // original message.
        assertEquals(sent.getSrvMsgId(), recall.getObject().getOriginSrvMsgId());
        SignIn.waitFor(() -> last(chat).isRecall());

        // The friend takes back what it sent: the row keeps only the recall notice.
        friendSocket.emit("fsComProto", (Object) ComProtoCosMsg.COSMSG.newBuilder().addCosMsgContent(ComProtoCosMsg.COSMSGCONTENT.newBuilder()
                .addMsgObjectList(ComProtoMsgObject.MSGIMOBJECT.newBuilder().setMode(ComProtoCommon.MsgMode.SINGLE).setType(ComProtoCommon.MsgType.TEXT)
                        .setReceiverId(me).setCliMsgId(System.nanoTime()).setWhenCreated(System.currentTimeMillis())
                        .setMsgText(ComProtoMsgText.MSGTEXT.newBuilder().setText(ComProtoCommon._TEXT.newBuilder().setContent("wrong chat")))))
                .build().toByteArray());
        // The wait holds until the friend's text is the last message shown. Its server id,
        // assigned on the way in, is what the recall below refers to.
        SignIn.waitFor(() -> "wrong chat".equals(last(chat).getText()));
        ChatMessage wrong = last(chat);
        // The friend is the original sender and the app user the original receiver, the reverse of
        // the own-device case below.
        friendRecall(wrong.getServerMessageId(), friend, me);
        SignIn.waitFor(() -> last(chat).isRecall() && last(chat).getSenderId() == friend);
        View row = rowOf(chat, shown(chat).size() - 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.sl).getVisibility());
        assertEquals(chat.getString(R.string.fc), ((TextView) row.findViewById(R.id.ad6)).getText().toString());
    }

    /** A recall of a message I sent, passed on from another device of mine, hides it here too. */
    @Test
    public void recallOfMyOwnMessageFromMyOtherDeviceHidesIt() throws Exception {
        ContactChatActivity chat = openChat();
        ComProtoMsgObject.MSGIMOBJECT sent = sendText(chat, "oops");
        // Sent through the friend's socket, but it names the app user as original sender and the
        // friend as original receiver.
        friendRecall(sent.getSrvMsgId(), me, friend);
        SignIn.waitFor(() -> last(chat).isRecall());
    }

    /** Types and sends a text, and returns it as the friend got it once the row shows it sent. */
    private ComProtoMsgObject.MSGIMOBJECT sendText(ContactChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.aal)).setText(text);
        // The click sends the typed text. next then returns the friend's copy, which carries the
        // server id that the recall tests need.
        chat.findViewById(R.id.cq).performClick();
        ComProtoMsgObject.MSGIMOBJECT sent = next(friendInbox);
        SignIn.waitFor(() -> last(chat).getSendStatus() == ChatMessage.SendStatus.E_SUCCESS);
        return sent;
    }

    /** The friend's socket sends me a recall of the single-chat message with this server id. */
    private void friendRecall(long serverMessageId, long originSender, long originReceiver) {
        // One recall, wrapped in a single COSMSG content with mode SINGLE, type TEXT and a new
        // client id from System.nanoTime, addressed to the app user and pointing at the origin
        // server id and its two parties.
        friendSocket.emit("fsComProto", (Object) ComProtoCosMsg.COSMSG.newBuilder().addCosMsgContent(ComProtoCosMsg.COSMSGCONTENT.newBuilder()
                .addMsgSysRecallList(ComProtoMsgSysRecall.MSGSYSRECALL.newBuilder().setMode(ComProtoCommon.MsgMode.SINGLE).setType(ComProtoCommon.MsgType.TEXT)
                        .setReceiverId(me).setCliMsgId(System.nanoTime()).setWhenCreated(System.currentTimeMillis())
                        .setObject(ComProtoMsgSysRecall.MsgSysRecallImobject.newBuilder().setOriginSrvMsgId(serverMessageId)
                                .setOriginMsgSndId(originSender).setOriginMsgRcvId(originReceiver))))
                .build().toByteArray());
    }

    /**
     * Joins the text of every TextView under the view, depth first, with a newline after each
     * child. A layout holding "A" and "B" gives "A\nB\n"; a view that is neither a TextView nor a
     * ViewGroup gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at point (1, 1) with no meta state. The event is
        // recycled once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1f, 1f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The next of what the friend gets, waiting up to 10 s. */
    private static <T> T next(BlockingQueue<T> inbox) {
        // Polls only after the queue is non-empty. The test thread is the only consumer, so poll
        // returns that element.
        SignIn.waitFor(() -> !inbox.isEmpty());
        return inbox.poll();
    }

    private long register(String phone) throws Exception {
        // Registration takes three steps: request a code, verify with the code the backend last
        // issued for the phone, then register. The new user's id is read from the JSON reply.
        SignIn.send("/fsverify-gen/", "identifier=" + phone + "&type=register", null);
        SignIn.send("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone), null);
        String user = SignIn.send("/fsuser-register/", "phone=" + phone + "&password=secret1&nickname=u" + phone, null);
        return new JsonParser().parse(user).getAsJsonObject().get("id").getAsLong();
    }

    /** Contacts tab, the friend's row, its profile, then the chat button (as ChatTest opens it). */
    private ContactChatActivity openChat() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactFragment contacts = new ContactFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        ListView list = contacts.getView().findViewById(R.id.vv);
        // Waits because the contact list fills in after the fragment is shown.
        SignIn.waitFor(() -> friendRow(list) != null);
        friendRow(list).performClick();
        // The profile screen is built from the intent that the row click started, and the chat is
        // built in the same way from the profile's click.
        Activity profile = Robolectric.buildActivity(NonGroupUserInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        profile.findViewById(R.id.cr).performClick();
        return Robolectric.buildActivity(ContactChatActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    private View friendRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view for each adapter position instead of reading the list's
            // children, so rows that are not laid out are still found. The first row whose name
            // matches is returned.
            View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.abe);
            if (name != null && friendName.equals(name.getText().toString())) return row;
        }
        return null;
    }

    private static List<ChatMessage> shown(Activity chat) {
        ListView list = chat.findViewById(R.id.b7);
        List<ChatMessage> messages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only ChatMessage items are kept, so an index into this list can differ from the
            // adapter position. rowOf maps between the two.
            if (list.getAdapter().getItem(i) instanceof ChatMessage) messages.add((ChatMessage) list.getAdapter().getItem(i));
        }
        return messages;
    }

    private static ChatMessage last(Activity chat) {
        // On an empty list this asks for index -1 and throws.
        return shown(chat).get(shown(chat).size() - 1);
    }

    /** The list row of the index-th message. */
    private static View rowOf(Activity chat, int index) {
        ListView list = chat.findViewById(R.id.b7);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by identity against the index-th shown message and returns a newly built
            // view for that position, or null when no item matches.
            if (list.getAdapter().getItem(i) == shown(chat).get(index)) return list.getAdapter().getView(i, null, list);
        }
        return null;
    }
}

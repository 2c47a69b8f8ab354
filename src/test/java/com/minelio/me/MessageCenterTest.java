/*
 * Drives the message center end to end against a backend server and a chat server that start once
 * for the class, with their URLs handed to the app through system properties. The test registers
 * and signs in a user, reads a shop's owner from the backend, and connects that owner as a
 * separate socket.io client. Consult messages the owner emits as protobuf bytes must make the
 * R.id.qb view on the me tab visible. They must also show up in the R.id.wk list of
 * MessageCenterActivity, where a second message from the same shop stays in the same single row.
 * Helpers flatten adapter rows into newline-ended text so that the polling waits can match on
 * substrings.
 */
package com.minelio.me;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.minelio.chat.ChatService;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoCosMsg;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgText;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.stub.chat.ChatServer;
import com.minelio.util.background.SignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.engineio.client.Transport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The message center: a shop's staff writes to the user through the stand-in chat server; the user reads it from the me tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        // The property is set from url() only after start, so the app's HTTP calls reach the
        // server this class just started.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
        // The chat server gets the backend's shopStaff as a method reference, so it looks up shop
        // staff in the same data the backend holds.
        ChatServer.setShopStaff(BackendServer::shopStaff);
    }

    @AfterClass
    public static void stop() {
        // Stops the servers in the reverse of their start order.
        ChatServer.stop();
        BackendServer.stop();
    }

    @Test
    public void shopMessagesShowInTheMessageCenter() throws Exception {
        // The returned id is the receiver of every consult message below.
        long me = register("13900000301");
        long shop = BackendServer.addShop("Tea House");
        SignIn.login("13900000301", "secret1");
        String session = SignIn.session("13900000301", "secret1");
        // The shop GET sends the session cookie; the owner's id in the reply becomes the staff
        // sender of the messages.
        long staff = new JsonParser().parse(get("/fsshop/" + shop + "/", session)).getAsJsonObject() // its owner answers
                .getAsJsonObject("owner").get("id").getAsLong();
        // The app's ChatService is created before the wait that polls ChatService.isConnected, and
        // it is destroyed in the finally block.
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        Socket staffSocket = connect(staff);
        try {
            // The first consult goes out only once both the staff socket and the app's chat
            // service report connected.
            SignIn.waitFor(() -> staffSocket.connected() && ChatService.isConnected());
            ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = mainScreen.get();
            main.findViewById(R.id.main_tab_me).performClick();
            ShadowLooper.idleMainLooper();
            // Before any message arrives, R.id.qb on the me tab is invisible.
            assertEquals(View.INVISIBLE, main.findViewById(R.id.qb).getVisibility());

            consult(staffSocket, me, staff, shop, "Your tea ships today");
            // Each poll pauses and resumes the main screen, giving the me tab a lifecycle pass in
            // which R.id.qb can turn visible.
            SignIn.waitFor(() -> {
                mainScreen.pause().resume();
                return main.findViewById(R.id.qb).getVisibility() == View.VISIBLE;
            });
            main.findViewById(R.id.ug).performClick();
            // Robolectric only records activity starts, so the recorded intent is built into a
            // real MessageCenterActivity on the next lines.
            Intent toCenter = shadowOf(main).getNextStartedActivity();
            assertEquals(MessageCenterActivity.class.getName(), toCenter.getComponent().getClassName());
            MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, toCenter).setup().get();
            ListView list = center.findViewById(R.id.wk);
            // Because rows() ends each TextView's text with a newline, "Tea House\n" matches a row
            // view whose text ends in the shop name.
            SignIn.waitFor(() -> rows(list).contains("Tea House\n") && rows(list).contains("Your tea ships today\n"));

            consult(staffSocket, me, staff, shop, "It arrives on Friday");
            SignIn.waitFor(() -> rows(list).contains("It arrives on Friday\n"));
            // The second message from the same shop must land in the existing row, so the adapter
            // still holds exactly one row.
            assertEquals(1, list.getAdapter().getCount());
        } finally {
            // This runs even when a wait fails, so the staff connection and the service are not
            // left running.
            staffSocket.close();
            service.destroy();
        }
    }

    private static long register(String phone) throws Exception {
        // Request a register code, confirm it with the code the backend recorded for this phone,
        // then register; no session exists yet, hence null.
        SignIn.send("/fsverify-gen/", "identifier=" + phone + "&type=register", null);
        SignIn.send("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone), null);
        String user = SignIn.send("/fsuser-register/", "phone=" + phone + "&password=secret1&nickname=u" + phone, null);
        return new JsonParser().parse(user).getAsJsonObject().get("id").getAsLong();
    }

    private static String get(String path, String session) throws Exception {
        // Plain GET with the session cookie; getInputStream throws on an HTTP error status, which
        // fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        c.setRequestProperty("Cookie", session);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The staff member's own chat client. */
    @SuppressWarnings("unchecked")
    private static Socket connect(long user) throws Exception {
        IO.Options options = new IO.Options();
        // WebSocket only, and forceNew gives this socket its own Manager instead of sharing one
        // with another connection to the same URL.
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        Socket socket = IO.socket(ChatServer.url() + "/chat", options);
        // Each time the manager creates a transport, a listener adds a Cookie header
        // "userid=<user>;" to its request headers, so the connection carries the staff member's
        // id.
        socket.io().on(Manager.EVENT_TRANSPORT, t -> ((Transport) t[0]).on(Transport.EVENT_REQUEST_HEADERS, h ->
                ((Map<String, List<String>>) h[0]).put("Cookie", Collections.singletonList("userid=" + user + ";"))));
        // connect() does not block, so callers wait on connected() before emitting.
        socket.connect();
        return socket;
    }

    /** A consult text from the shop's staff to the user. */
    private static void consult(Socket staffSocket, long to, long staff, long shop, String text) {
        // cliMsgId comes from nanoTime, so two consults sent in a row get different ids. The
        // receiver is the user with receiverType 1, and the consult info names the shop and the
        // staff member.
        ComProtoMsgObject.MSGIMOBJECT object = ComProtoMsgObject.MSGIMOBJECT.newBuilder()
                .setMode(ComProtoCommon.MsgMode.CONSULT).setType(ComProtoCommon.MsgType.TEXT)
                .setCliMsgId(System.nanoTime()).setWhenCreated(System.currentTimeMillis())
                .setReceiverId(to).setReceiverType(1)
                .setConsultInfo(ComProtoCommon.MsgConsultModeFields.newBuilder().setShopID(shop).setStaffID(staff))
                .setMsgText(ComProtoMsgText.MSGTEXT.newBuilder().setText(ComProtoCommon._TEXT.newBuilder().setContent(text)))
                .build();
        // The object goes into one COSMSGCONTENT inside one COSMSG, and that is serialized to
        // bytes and emitted on the "fsComProto" event.
        staffSocket.emit("fsComProto", (Object) ComProtoCosMsg.COSMSG.newBuilder()
                .addCosMsgContent(ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgObjectList(object)).build().toByteArray());
    }

    /** The texts of every row of the list, as its adapter makes them. */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        // Passing null as convertView makes the adapter build a fresh view for each position; row
        // texts are joined in adapter order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list)));
        return all.toString();
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Every TextView adds its text plus a newline. For example, a row with TextViews "Tea
        // House" and "Your tea ships today" yields "Tea House\nYour tea ships today\n".
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        // Depth-first over children; for a view that is not a ViewGroup, the loop condition fails
        // at once and nothing is added.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }
}

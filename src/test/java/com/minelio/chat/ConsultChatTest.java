/*
 * Starts a stub backend and a stub chat server once for the class, and links the chat server to
 * the backend's shop-staff lookup. Before each test it registers a fresh customer and shop owner,
 * gives the owner a shop with one product, and signs the customer into the app. It also connects a
 * separate socket.io client as the owner and starts ChatService. Each test walks from the shop
 * page to the product page to the consult screen and sends a text. It then reads what the owner's
 * socket received through ownerInbox, which the socket listener fills and the test thread polls.
 */
package com.minelio.chat;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.minelio.commonutil.TimeUtils;
import com.minelio.comproto.ComProtoCommon;
import com.minelio.comproto.ComProtoCosMsg;
import com.minelio.comproto.ComProtoMsgObject;
import com.minelio.comproto.ComProtoMsgText;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.like.product.ProductActivity;
import com.minelio.like.shop.ShopActivity;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ConsultChatMessage;
import com.minelio.model.chat.ConsultMainTable;
import com.minelio.net.HttpApi;
import com.minelio.sql.ChatDatabase;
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

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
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
 * A customer (the app's user) consults a shop from its product screen; the shop's owner answers
 * through a socket.io client of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultChatTest {
    /**
     * Counts setups across the class so each test gets distinct phone numbers; the first test uses
     * 13940000001 for the customer and 13950000001 for the owner.
     */
    private static int users;
    private long me;
    private long owner;
    private long shop;
    private Socket ownerSocket;
    /**
     * Written by the socket's listener thread and read by the test thread; a blocking queue lets
     * the test wait with a timeout instead of sleeping.
     */
    private final BlockingQueue<ComProtoMsgObject.MSGIMOBJECT> ownerInbox = new LinkedBlockingQueue<>();
    private ServiceController<ChatService> service;

    @BeforeClass
    public static void servers() throws Exception {
        // Both URLs are published as system properties before any test builds HttpApi or
        // ChatService, which setup does later.
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        ChatServer.start(0);
        System.setProperty(ChatService.CHAT_SERVER_PROPERTY, ChatServer.url());
        // The chat server resolves a shop's staff through the backend stub, so consult messages
        // addressed to the shop can be routed to its owner's socket.
        ChatServer.setShopStaff(BackendServer::shopStaff);
    }

    @AfterClass
    public static void stopServers() {
        ChatServer.stop();
        BackendServer.stop();
    }

    @Before
    public void customerAndShop() throws Exception {
        String myPhone = "1394000" + String.format("%04d", ++users);
        String ownerPhone = "1395000" + String.format("%04d", users);
        me = register(myPhone);
        owner = register(ownerPhone);
        shop = BackendServer.addShop("Tea House", owner);
        BackendServer.addProduct(shop, "Teapot", "30.00", 2);
        // The instance is not kept; constructing it with the customer's phone and password starts
        // the sign-in, and the next line polls until it has finished.
        new HttpApi(Robolectric.buildActivity(Activity.class).setup().get(), myPhone, "secret1");
        SignIn.waitFor(() -> FanShopApplication.getCurrentUserId() == me);

        // Websocket only, and forceNew so each test's owner socket gets its own manager rather
        // than sharing the previous test's connection.
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        options.forceNew = true;
        ownerSocket = IO.socket(ChatServer.url() + "/chat", options);
        // Each new transport adds a Cookie header carrying the owner's id to its handshake
        // request, which is how the chat server knows this socket is the owner.
        ownerSocket.io().on(Manager.EVENT_TRANSPORT, t -> ((Transport) t[0]).on(Transport.EVENT_REQUEST_HEADERS, h ->
                ((Map<String, List<String>>) h[0]).put("Cookie", Collections.singletonList("userid=" + owner + ";"))));
        // Flattens every content block of each incoming COSMSG into the inbox. A parse failure is
        // only printed, because it happens on the socket thread; the test then sees it as a poll
        // timeout.
        ownerSocket.on("fsComProto", data -> {
            try {
                for (ComProtoCosMsg.COSMSGCONTENT content : ComProtoCosMsg.COSMSG.parseFrom((byte[]) data[0]).getCosMsgContentList()) {
                    ownerInbox.addAll(content.getMsgObjectListList());
                }
            } catch (Throwable e) {
                e.printStackTrace(System.out);
            }
        });
        // Both connections must be up before any test sends, so setup waits on the owner's socket
        // and on the service.
        ownerSocket.connect();
        service = Robolectric.buildService(ChatService.class).create();
        SignIn.waitFor(() -> ownerSocket.connected() && ChatService.isConnected());
    }

    @After
    public void disconnect() {
        // Closing the socket and destroying the service lets the next test's setup connect fresh
        // ones for its new users.
        ownerSocket.close();
        service.destroy();
    }

    @Test
    public void customerAndShopExchangeText() throws Exception {
        // openConsult also asserts that the consult screen was opened for the owner as consultant.
        ConsultChatActivity chat = openConsult(owner);
        ((EditText) chat.findViewById(R.id.o2)).setText("is the teapot glazed?");
        chat.findViewById(R.id.a4v).performClick();
        // Returns null if nothing arrives within 10 seconds, which the next assertion turns into a
        // failure.
        ComProtoMsgObject.MSGIMOBJECT got = ownerInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals(me, got.getFromwho());
        assertEquals(shop, got.getConsultInfo().getShopID());
        assertEquals("is the teapot glazed?", got.getMsgText().getText().getContent());
        // A loose check that the stamp is within one day (86400000 ms) of the app's server-time
        // clock; the tighter check is in the time-zone test.
        assertTrue("stamped when sent", Math.abs(got.getWhenCreated() - ChatMessage.timeToServer()) < 86400000L);
        // The last list row's send flag turns 1 once the app records the message as delivered.
        SignIn.waitFor(() -> last(chat).getIsSendSuccessOrIsRead() == 1);

        // The reply must come back into the customer's list as its newest row.
        ownerAnswers("yes, inside and out");
        SignIn.waitFor(() -> "yes, inside and out".equals(last(chat).getMessageContent()));
    }

    /** East of the server's zone, a consult message goes out stamped in server time, converted once. */
    @Test
    public void consultStampedInServerTimeOnce() throws Exception {
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep the
        // change from leaking into other tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            ConsultChatActivity chat = openConsult(owner);
            ((EditText) chat.findViewById(R.id.o2)).setText("open on sunday?");
            chat.findViewById(R.id.a4v).performClick();
            ComProtoMsgObject.MSGIMOBJECT got = ownerInbox.poll(10, TimeUnit.SECONDS);
            assertNotNull(got);
            // At +8 hours, a zone shift applied twice or not at all would move the stamp by hours,
            // far outside this one-minute (60000 ms) window.
            assertTrue(Math.abs(got.getWhenCreated() - ChatMessage.timeToServer()) < 60000L);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void consultOfFormerStaffGoesToTheShop() throws Exception {
        // A third registered user, never made staff of the shop, reusing this test's counter value
        // under another prefix.
        long former = register("1395900" + String.format("%04d", users));
        // Seeds the customer's local consult record for this shop with former as the consultant.
        // openConsult(former) then asserts that the product page picks that earlier consultant.
        ChatDatabase.getInstance().createConsultTable((int) me, shop);
        ChatDatabase.getInstance().saveConsultMainTable((int) me, new ConsultMainTable((int) shop, 0, "earlier", TimeUtils.now(), (int) former, 1));
        ConsultChatActivity chat = openConsult(former);
        ((EditText) chat.findViewById(R.id.o2)).setText("still there?");
        chat.findViewById(R.id.a4v).performClick();
        // Though addressed through the former consultant, the message still reaches the owner's
        // socket, routed by the shop's staff.
        ComProtoMsgObject.MSGIMOBJECT got = ownerInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(got);
        assertEquals("still there?", got.getMsgText().getText().getContent());
        // After sending, the app rewrites its local record for the shop to name the owner as
        // consultant.
        SignIn.waitFor(() -> ChatDatabase.getInstance().loadConsultMainTable((int) me, shop).getUserID() == owner);
    }

    /** The shop's page, its product, then the product's consult button, which asks the chat server for a consultant. */
    private ConsultChatActivity openConsult(long consultant) {
        // The shop id travels as an int extra, so the long is narrowed here.
        Intent shopIntent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("shop_id", (int) shop);
        ShopActivity shopPage = Robolectric.buildActivity(ShopActivity.class, shopIntent).setup().get();
        ListView list = shopPage.findViewById(R.id.ta);
        // Waits until the list holds at least one row besides headers and footers, meaning the
        // shop's products have loaded.
        SignIn.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Builds the first data row's view and clicks R.id.a57 in it; Robolectric records the
        // activity this starts instead of launching it.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.a57).performClick();
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, shadowOf(shopPage).getNextStartedActivity()).setup().get();
        SignIn.waitFor(() -> "Teapot".equals(((TextView) product.findViewById(R.id.abf)).getText().toString()));
        // The chat screen is started only after the server answers, so this polls with peek, which
        // leaves the intent in place, before taking it.
        product.findViewById(R.id.a7z).performClick();
        SignIn.waitFor(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent chat = shadowOf(product).getNextStartedActivity();
        assertEquals(ConsultChatActivity.class.getName(), chat.getComponent().getClassName());
        // The consultant id is a long extra; an absent extra reads as 0 and fails against any
        // registered id.
        assertEquals(consultant, chat.getLongExtra("user_id", 0L));
        return Robolectric.buildActivity(ConsultChatActivity.class, chat).setup().get();
    }

    private void ownerAnswers(String text) {
        // A consult-mode text message to the customer, naming the shop and the owner as staff;
        // nanoTime gives each call its own client message id.
        ComProtoMsgObject.MSGIMOBJECT.Builder object = ComProtoMsgObject.MSGIMOBJECT.newBuilder().setMode(ComProtoCommon.MsgMode.CONSULT)
                .setType(ComProtoCommon.MsgType.TEXT).setCliMsgId(System.nanoTime()).setWhenCreated(System.currentTimeMillis())
                .setReceiverId(me).setReceiverType(1)
                .setConsultInfo(ComProtoCommon.MsgConsultModeFields.newBuilder().setShopID(shop).setStaffID(owner))
                .setMsgText(ComProtoMsgText.MSGTEXT.newBuilder().setText(ComProtoCommon._TEXT.newBuilder().setContent(text)));
        // Wraps the object in a one-content COSMSG and emits its bytes on the same event name the
        // listener reads.
        ownerSocket.emit("fsComProto", (Object) ComProtoCosMsg.COSMSG.newBuilder()
                .addCosMsgContent(ComProtoCosMsg.COSMSGCONTENT.newBuilder().addMsgObjectList(object)).build().toByteArray());
    }

    /**
     * Reads the newest message as the adapter's last item; an empty list would ask for index -1.
     */
    private static ConsultChatMessage last(ConsultChatActivity chat) {
        ListView list = chat.findViewById(R.id.wj);
        return (ConsultChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    /**
     * Requests a verification code, answers with the code the stub recorded, then registers with
     * password secret1 and nickname "u" plus the phone. The user id is taken from the JSON the
     * registration returns.
     */
    private static long register(String phone) throws Exception {
        SignIn.send("/fsverify-gen/", "identifier=" + phone + "&type=register", null);
        SignIn.send("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone), null);
        String user = SignIn.send("/fsuser-register/", "phone=" + phone + "&password=secret1&nickname=u" + phone, null);
        return new JsonParser().parse(user).getAsJsonObject().get("id").getAsLong();
    }
}

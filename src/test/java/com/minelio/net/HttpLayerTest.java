/*
 * Checks the app's HTTP layer against BackendServer, which is started once for the class with its
 * URL placed in the HttpApi.BACKEND_PROPERTY system property. HttpApi's static calls answer by
 * posting a Message to a main-looper Handler, which files a copy under its what code. answer(what)
 * idles the main looper through await until that code is filed, and the test then reads the HTTP
 * status from arg1 and the body from obj. HttpManager.execute instead fills the result object
 * passed to it. The first test's steps build on each other: verify, register and log in, then
 * create, change, read and delete one address, then upload a file.
 */
package com.minelio.net;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.request.ApiRequest;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.model.cart.FSAddress;
import com.minelio.model.chat.FSQcToken;
import com.minelio.net.result.ObjectResult;
import com.minelio.stub.backend.BackendServer;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each kind of request the app sends, through HttpApi and HttpManager, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * Keyed by what. JUnit makes a new instance for each test method, so what 1, used in both
     * tests, never finds the other test's reply.
     */
    private final Map<Integer, Message> answers = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a Message after handleMessage returns, so a copy is kept;
            // storing msg itself would let arg1 and obj change before they are read.
            answers.put(msg.what, Message.obtain(msg));
        }
    };

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        // The second test swaps this property to reach a dead port and then restores it.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * Form posts register a user, who logs in (a session cookie that ends); a JSON post creates an address that a patch and a
     * put change, HttpManager reads back and a delete removes (reading it then shows the server's
     * error text); a multipart upload stores a file.
     */
    @Test
    public void eachKindOfRequestChangesWhatTheBackendHolds() throws Exception {
        String phone = "13900139001";
        HttpApi.postForm(handler, "https://ssl.api.example/fsverify-gen/", 1, form("identifier", phone, "type", "register"));
        // Waiting for reply 1 makes sure the code exists before lastCode(phone) reads it.
        answer(1);
        HttpApi.postForm(handler, "https://ssl.api.example/fsverify/", 2,
                form("identifier", phone, "type", "register", "code", BackendServer.lastCode(phone)));
        assertTrue(answer(2).obj.toString().contains("\"error_code\":0"));
        HttpApi.postForm(handler, "https://ssl.api.example/fsuser-register/", 3, form("phone", phone, "nickname", "Ann", "password", "secret1"));
        assertEquals(201, answer(3).arg1);
        // The constructor starts the login; await polls until a legal current user id shows that
        // it finished.
        new HttpApi(Robolectric.buildActivity(Activity.class).setup().get(), phone, "secret1");
        await(() -> AbsModel.isLegalId(FanShopApplication.getCurrentUserId()));
        assertFalse(HttpApi.isSessionExpired()); // the session cookie ends as sessions do, in two weeks
        // 15 days is past the two-week expiry, so only the later date counts as expired.
        assertTrue(HttpApi.isSessionExpiredAt(new Date(System.currentTimeMillis() + 15 * 86400000L)));

        HttpApi.getAsync(handler, "https://api.service.example/fsuser/", 4);
        assertTrue(answer(4).obj.toString().contains("\"phone\":\"" + phone + "\""));

        HttpApi.postJson(handler, "https://api.service.example/fsaddress/", 5, "{\"acceptor\":\"Ann\",\"phone\":\"13800000000\",\"city\":{\"name\":\"Town\"},\"detailed\":\"1 Road\"}");
        Message created = answer(5);
        assertEquals(201, created.arg1);
        // The new address's id, parsed from the JSON in obj, gives the address its own URL for the
        // calls below.
        String address = "https://api.service.example/fsaddress/" + JsonUtils.fromJson((String) created.obj, FSAddress.class).getId() + "/";
        HttpApi.patchJson(handler, address, 6, "{\"detailed\":\"2 Road\"}");
        assertEquals(200, answer(6).arg1);
        HttpApi.putForm(handler, address, 7, form("acceptor", "Bob"));
        assertEquals(200, answer(7).arg1);

        ObjectResult<FSAddress> read = new ObjectResult<>(FSAddress.class);
        // Filing this handler's call in answers lets answer(8) wait for it before read is checked;
        // read must show both the patch and the put.
        HttpManager.getInstance().execute(new ApiRequest(new ApiHandler<Object>(this) {
            @Override
            protected boolean handleApiResult(int what, ApiArgs args) {
                answers.put(what, Message.obtain(this, what, args));
                return true;
            }
        }, address, 8), read);
        answer(8);
        assertEquals("2 Road", read.getObject().getDetailed());
        assertEquals("Bob", read.getObject().getAcceptor());

        HttpApi.deleteAsync(handler, address, 9);
        assertEquals(204, answer(9).arg1);
        ObjectResult<FSAddress> gone = new ObjectResult<>(FSAddress.class);
        // There is no handler, so gone is read straight after execute; its code is the 404 of the
        // deleted address.
        HttpManager.getInstance().execute(new ApiRequest(null, address, 10), gone);
        assertEquals(404, gone.getCode());
        gone.showError();
        assertEquals("Not found.", ShadowToast.getTextOfLatestToast());

        ObjectResult<FSQcToken> token = new ObjectResult<>(FSQcToken.class);
        HttpManager.getInstance().execute(new ApiRequest(null, FSQcToken.genUrl("c0ffee", FSQcToken.REQ_PARAM_TYPE_FILE), 11), token);
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("token", new StringBody(token.getObject().getUptoken()));
        entity.addPart("file", new FileBody(file));
        HttpApi.postMultipart(handler, "https://upload.example/", 12, entity);
        assertEquals(200, answer(12).arg1);
        ApiResponse stored = new ApiResponse();
        // The file is fetched back over plain http from the token's bucket domain and key.
        HttpManager.getInstance().execute(new ApiRequest(null, "http://" + token.getObject().getBucket_domain() + "/" + token.getObject().getKey(), 13), stored);
        assertEquals("picture bytes", stored.getBody());
    }

    /** A request no server answers comes back as 900, which the app's check turns down. */
    @Test
    public void unansweredRequestComesBackAs900() throws Exception {
        String backend = System.getProperty(HttpApi.BACKEND_PROPERTY);
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Closing the freshly bound loopback port leaves a port that nothing listens on, so the
        // request is refused.
        closed.close();
        System.setProperty(HttpApi.BACKEND_PROPERTY, "http://127.0.0.1:" + closed.getLocalPort());
        try {
            HttpApi.getAsync(handler, "https://api.service.example/fsuser/", 1);
            Message none = answer(1);
            // 900 is the arg1 value when no HTTP status came back.
            assertEquals(900, none.arg1);
            assertFalse(Utils.checkNetMessage(none));
        } finally {
            // Restored in finally so that a failed assertion cannot leave later requests pointing
            // at the dead port.
            System.setProperty(HttpApi.BACKEND_PROPERTY, backend);
        }
    }

    /**
     * Names and values alternate: form("a", "1", "b", "2") gives a=1 and b=2. An odd count throws
     * ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    private static List<NameValuePair> form(String... pairs) {
        List<NameValuePair> params = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return params;
    }

    private Message answer(int what) throws Exception {
        await(() -> answers.containsKey(what));
        return answers.get(what);
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // A condition already met returns without idling. Each miss idles the looper and sleeps 20
        // ms, and the wait fails once the 10000 ms deadline passes.
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}

/*
 * Robolectric tests that drive the app's personal-section screens (nickname, password steps,
 * wallet, privacy and notification switches, red packets, QR code, complaints, posts, card and
 * portrait) against a BackendServer started once for the whole class. Each test registers and logs
 * in with its own phone number, so tests sharing the one server keep separate accounts. A flow is
 * followed screen by screen: the intent a screen starts is read from its shadow and handed to
 * Robolectric.buildActivity for the next screen, so extras pass along as the app set them. Backend
 * state is prepared and checked outside the UI through SignIn.send, the private get helper and
 * BackendServer's hooks. Payment success is a server-wide flag, and every test that turns it on
 * turns it off again.
 */
package com.minelio.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.me.setting.ChangeNickName;
import com.minelio.me.setting.MyQRCode;
import com.minelio.me.setting.NewMessageNotification;
import com.minelio.me.setting.PrivacyActivity;
import com.minelio.me.setting.changepwd.ChangePwd;
import com.minelio.me.setting.changepwd.ChangePwd2;
import com.minelio.me.setting.changepwd.ChangePwd3;
import com.minelio.me.wallet.ComposeRedPacket;
import com.minelio.me.wallet.MyWalletActivity;
import com.minelio.me.wallet.MyWalletDetail;
import com.minelio.me.wallet.MyWalletRecharge;
import com.minelio.me.wallet.MyWalletRechargeResult;
import com.minelio.net.HttpApi;
import com.minelio.util.AppUtils;
import com.minelio.util.activity.CiiiWebsiteActivity;
import com.minelio.util.activity.WebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.background.SignIn;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The me screens: nickname, password change and wallet, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * Runs once before any test, so every test shares one server and its accounts.
     */
    @BeforeClass
    public static void servers() throws Exception {
        // Passing 0 leaves the port choice to BackendServer; the address is read back afterwards
        // instead of being assumed.
        BackendServer.start(0);
        // Must come after start so that url() gives the address the server actually got; the app
        // code reaches the backend through the property HttpApi names.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        // Runs once after the last test in the class.
        BackendServer.stop();
    }

    /**
     * Saving without editing is refused and the screen stays open. Saving a new name closes the
     * screen and updates both the app's copy and the server's user record.
     */
    @Test
    public void nicknameIsChangedAndAnUnchangedOneRefused() throws Exception {
        SignIn.register("13900000201", "secret1");
        SignIn.login("13900000201", "secret1");
        MeInfoActivity info = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        // The info screen only starts the next activity; the test reads that intent and builds the
        // screen from it.
        info.findViewById(R.id.uo).performClick();
        Intent toNickname = shadowOf(info).getNextStartedActivity();
        assertEquals(ChangeNickName.class.getName(), toNickname.getComponent().getClassName());
        // Built from the started intent, so any extras the info screen put on it reach the
        // nickname screen.
        ChangeNickName screen = Robolectric.buildActivity(ChangeNickName.class, toNickname).setup().get();
        // The field is still untouched here, so this save must be refused with the gx toast.
        screen.findViewById(R.id.k).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.gx), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.d8)).setText("Newname");
        screen.findViewById(R.id.k).performClick();
        // The save goes to the backend, so the screen finishes some time after the click rather
        // than at once.
        SignIn.waitFor(screen::isFinishing);
        assertEquals("Newname", FanShopApplication.getNickname());
        // A fresh session reads the user record directly from the server, so this checks what was
        // stored and not the app's cached nickname.
        assertTrue(SignIn.send("/fsuser/", "", SignIn.session("13900000201", "secret1")).contains("Newname"));
    }

    /**
     * Walks all three password screens: request a code, enter it, then type the new password
     * twice. It checks that a mismatched pair is refused, that the old password stops working and
     * that the new one logs in.
     */
    @Test
    public void passwordIsChangedThroughTheStepsAndTheOldOneRefused() throws Exception {
        String phone = "13900000202";
        SignIn.register(phone, "oldpass1");
        SignIn.login(phone, "oldpass1");
        ChangePwd first = Robolectric.buildActivity(ChangePwd.class).setup().get();
        // Tapping yv on the first screen must lead to the code screen.
        first.findViewById(R.id.yv).performClick();
        Intent toCode = shadowOf(first).getNextStartedActivity();
        assertEquals(ChangePwd2.class.getName(), toCode.getComponent().getClassName());

        ChangePwd2 code = Robolectric.buildActivity(ChangePwd2.class, toCode).setup().get();
        // The code screen asks the backend to send a code when it opens, so the code only appears
        // in BackendServer.lastCode after that request arrives.
        SignIn.waitFor(() -> BackendServer.lastCode(phone) != null);
        ((EditText) code.findViewById(R.id.d_)).setText(BackendServer.lastCode(phone));
        code.findViewById(R.id.xj).performClick();
        // Checking the code is a server round trip; peek leaves the intent in place so that the
        // getNextStartedActivity call below can still take it.
        SignIn.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        Intent toNew = shadowOf(code).getNextStartedActivity();
        assertEquals(ChangePwd3.class.getName(), toNew.getComponent().getClassName());

        // The two fields get newpass1 and newpass2, which differ, so the first save must fail
        // locally with the hg toast.
        ChangePwd3 last = Robolectric.buildActivity(ChangePwd3.class, toNew).setup().get();
        ((EditText) last.findViewById(R.id.xf)).setText("newpass1");
        ((EditText) last.findViewById(R.id.xg)).setText("newpass2");
        last.findViewById(R.id.hk).performClick();
        // The toast is checked straight after the click, so the mismatch is caught before any
        // request is sent.
        assertEquals(last.getString(R.string.hg), ShadowToast.getTextOfLatestToast());
        ((EditText) last.findViewById(R.id.xg)).setText("newpass1");
        last.findViewById(R.id.hk).performClick();
        SignIn.waitFor(() -> last.getString(R.string.hi).equals(ShadowToast.getTextOfLatestToast()));

        // SignIn.session must throw IOException for the old password; if it returns a session
        // instead, fail() ends the test.
        try {
            SignIn.session(phone, "oldpass1");
            fail("old password still works");
        } catch (IOException expected) {
        }
        // The new password must now log in.
        SignIn.login(phone, "newpass1");
    }

    /**
     * A recharge with payments off shows the zf result text and leaves the balance alone. The same
     * recharge with payments on shows zg, and the balance goes from 0.0 to 12.5.
     */
    @Test
    public void walletRechargeIsPaidOnlyWhenTheBackendConfirmsIt() throws Exception {
        SignIn.register("13900000203", "secret1");
        SignIn.login("13900000203", "secret1");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView amount = wallet.findViewById(R.id.a98);
        // The balance label is formatted through string yl, so the expected text is built with the
        // same format and the value 0.0.
        String shown = wallet.getString(R.string.yl, 0.0);
        SignIn.waitFor(() -> shown.equals(amount.getText().toString()));

        assertEquals(wallet.getString(R.string.zf), recharge(wallet).getText().toString());
        // The flag is cleared in finally so a failed assertion cannot leave payments succeeding
        // for later tests.
        BackendServer.setPaymentsSucceed(true);
        try {
            assertEquals(wallet.getString(R.string.zg), recharge(wallet).getText().toString());
        } finally {
            BackendServer.setPaymentsSucceed(false);
        }
        // Only the confirmed recharge counts: 0.0 plus 12.5 from the paid attempt, with nothing
        // from the refused one, gives 12.5.
        String topped = wallet.getString(R.string.yl, 12.5);
        SignIn.waitFor(() -> topped.equals(amount.getText().toString()));
    }

    /** A pay method tapped again after the loading dialog was closed while the first payment is pending sends no second recharge. */
    @Test
    public void walletRechargeTappedTwiceIsPaidOnce() throws Exception {
        // Tapping the pay method, cancelling the loading dialog and tapping again must still send
        // only one recharge to the server.
        SignIn.register("13900000230", "secret1");
        SignIn.login("13900000230", "secret1");
        MyWalletRecharge recharge = Robolectric.buildActivity(MyWalletRecharge.class).setup().get();
        ((EditText) recharge.findViewById(R.id.g_)).setText("12.5");
        // The first child of the uv container is used as the pay method; the helper below picks it
        // the same way.
        View payMethod = ((ViewGroup) recharge.findViewById(R.id.uv)).getChildAt(0);
        BackendServer.setPaymentsSucceed(true);
        try {
            payMethod.performClick();
            // Cancelling the dialog is what lets the second tap reach the screen while the first
            // payment is still pending.
            ShadowDialog.getLatestDialog().cancel();
            payMethod.performClick();
            SignIn.waitFor(recharge::isFinishing);
            // After the screen finishes, the extra second leaves time for any second recharge
            // request to land before the server is asked.
            Thread.sleep(1000);
        } finally {
            BackendServer.setPaymentsSucceed(false);
        }
        // Read straight from the server with this user's session; the check expects 12.5, the
        // amount of a single recharge.
        String rest = get("/fsewallet-rest/", SignIn.session("13900000230", "secret1"));
        assertTrue(rest, rest.contains("\"amount\":12.5"));
    }

    /** Recharges 12.5 from the wallet through the first pay method; returns the result screen's text. */
    private static TextView recharge(MyWalletActivity wallet) throws Exception {
        // Tapping cn must open the recharge screen, which is then built from that very intent.
        wallet.findViewById(R.id.cn).performClick();
        Intent toRecharge = shadowOf(wallet).getNextStartedActivity();
        assertEquals(MyWalletRecharge.class.getName(), toRecharge.getComponent().getClassName());
        MyWalletRecharge recharge = Robolectric.buildActivity(MyWalletRecharge.class, toRecharge).setup().get();
        ((EditText) recharge.findViewById(R.id.g_)).setText("12.5");
        ((ViewGroup) recharge.findViewById(R.id.uv)).getChildAt(0).performClick();
        // The recharge screen finishes only after the backend answers.
        SignIn.waitFor(recharge::isFinishing);
        // Delivers the recharge screen's result code and intent back to the wallet, as the
        // framework would when the screen closes.
        shadowOf(wallet).receiveResult(toRecharge, shadowOf(recharge).getResultCode(), shadowOf(recharge).getResultIntent());
        // The result screen is started by the recharge screen, not by the wallet, so its intent is
        // read from the recharge screen's shadow.
        Intent toResult = shadowOf(recharge).getNextStartedActivity();
        MyWalletRechargeResult result = Robolectric.buildActivity(MyWalletRechargeResult.class, toResult).setup().get();
        // Returns the adv view, whose text tells the paid and refused outcomes apart.
        return result.findViewById(R.id.adv);
    }

    /**
     * The privacy switch starts off. Tapping ack saves a new level on the server, and a newly
     * opened screen shows the switch on.
     */
    @Test
    public void privacyLevelIsKeptForTheNextVisit() throws Exception {
        SignIn.register("13900000204", "secret1");
        SignIn.login("13900000204", "secret1");
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertFalse(((Switch) privacy.findViewById(R.id.a6i)).isChecked());
        privacy.findViewById(R.id.ack).performClick();
        // The a7q toast appears once the backend has accepted the change.
        SignIn.waitFor(() -> privacy.getString(R.string.a7q).equals(ShadowToast.getTextOfLatestToast()));

        // The regex accepts the privacy value in the user record whether it is written as a quoted
        // string or as a bare number, as long as it starts with 62.
        assertTrue(SignIn.send("/fsuser/", "", SignIn.session("13900000204", "secret1")).matches(".*\"privacy\":\"?62.*"));
        // A second instance reads the level again rather than sharing state with the first screen.
        PrivacyActivity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.a6i)).isChecked());
    }

    /**
     * Both switches are changed on one screen and must show the same state on a newly opened one.
     */
    @Test
    public void notificationSettingsAreKeptForTheNextVisit() throws Exception {
        SignIn.register("13900000205", "secret1");
        SignIn.login("13900000205", "secret1");
        NewMessageNotification screen = Robolectric.buildActivity(NewMessageNotification.class).setup().get();
        Switch noDisturb = screen.findViewById(R.id.a6h);
        Switch push = screen.findViewById(R.id.a6o);
        // The push switch's starting state is saved so the test can flip it whatever it was, and
        // still compare against a known value afterwards.
        boolean pushWas = push.isChecked();
        assertFalse(noDisturb.isChecked());
        // setChecked fires the switches' change handling just as a tap would, which is what
        // triggers the save.
        noDisturb.setChecked(true);
        push.setChecked(!pushWas);
        // The a16 toast marks that the settings were saved.
        SignIn.waitFor(() -> screen.getString(R.string.a16).equals(ShadowToast.getTextOfLatestToast()));

        // The screen is reopened to check that the saved values are read back, not left over from
        // the first instance.
        NewMessageNotification again = Robolectric.buildActivity(NewMessageNotification.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.a6h)).isChecked());
        assertEquals(!pushWas, ((Switch) again.findViewById(R.id.a6o)).isChecked());
    }

    /**
     * The wallet is funded with 50 through the API and a group is created. An amount above the
     * balance is refused with a dialog, and one within it closes the screen with the amount and
     * count as its result.
     */
    @Test
    public void redPacketIsComposedWithinTheBalanceATestPaidIn() throws Exception {
        SignIn.register("13900000206", "secret1");
        SignIn.login("13900000206", "secret1");
        String session = SignIn.session("13900000206", "secret1");
        BackendServer.setPaymentsSucceed(true);
        // The recharge is sent directly while payments succeed, so the balance is 50 before the
        // screen opens.
        SignIn.send("/fsewallet-recharge/", "amount=50", session);
        BackendServer.setPaymentsSucceed(false);
        long groupId = new JSONObject(SignIn.send("/fsgroup/", "name=Friends", session)).getLong("id");

        ComposeRedPacket.RedPacketBuilder builder = new ComposeRedPacket.RedPacketBuilder();
        builder.groupId = groupId;
        // The builder's extras carry the group id into the screen's intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposeRedPacket.class).putExtras(builder.getExtras());
        ComposeRedPacket compose = Robolectric.buildActivity(ComposeRedPacket.class, intent).setup().get();
        TextView balance = compose.findViewById(R.id.af1);
        TextView group = compose.findViewById(R.id.ac2);
        // Both the balance and the group name load from the backend, so the test continues only
        // once both labels show their formatted text.
        SignIn.waitFor(() -> balance.getText().toString().equals(compose.getString(R.string.kh, 50.0))
                && group.getText().toString().equals(compose.getString(R.string.kd, "Friends")));

        ((EditText) compose.findViewById(R.id.gc)).setText("2");
        ((EditText) compose.findViewById(R.id.g_)).setText("60");
        compose.findViewById(R.id.cc).performClick();
        assertFalse(compose.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The dialog is dismissed so that the next attempt starts from a clean screen.
        ShadowDialog.getLatestDialog().dismiss();
        ((EditText) compose.findViewById(R.id.g_)).setText("10");
        compose.findViewById(R.id.cc).performClick();
        // With 10, which is within 50, the screen finishes at once without a server round trip, so
        // no wait is needed.
        assertTrue(compose.isFinishing());
        // The result extras must carry 10.0 and 2; the defaults of -1 would show that the extras
        // are missing.
        assertEquals(10.0, shadowOf(compose).getResultIntent().getDoubleExtra("amount", -1), 0.001);
        assertEquals(2, shadowOf(compose).getResultIntent().getIntExtra("count", -1));
    }

    /** A wallet answer that comes empty is passed over: the screen stays open with the wallet it has. */
    @Test
    public void redPacketKeepsItsWalletWhenAnAnswerComesEmpty() throws Exception {
        // No recharge is made here, so the loaded balance is 0.0.
        SignIn.register("13900000214", "secret1");
        SignIn.login("13900000214", "secret1");
        ComposeRedPacket.RedPacketBuilder builder = new ComposeRedPacket.RedPacketBuilder();
        builder.groupId = new JSONObject(SignIn.send("/fsgroup/", "name=Friends", SignIn.session("13900000214", "secret1"))).getLong("id");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComposeRedPacket.class).putExtras(builder.getExtras());
        ComposeRedPacket compose = Robolectric.buildActivity(ComposeRedPacket.class, intent).setup().get();
        TextView balance = compose.findViewById(R.id.af1);
        // Waits for the balance to load and for the group label to be filled, so the handler call
        // below comes after the real answers.
        SignIn.waitFor(() -> balance.getText().toString().equals(compose.getString(R.string.kh, 0.0))
                && !((TextView) compose.findViewById(R.id.ac2)).getText().toString().isEmpty());
        // A handler for this screen gets a message with what set to lf, arg1 set to 200 and an
        // empty string as obj; the balance label must keep its 0.0.
        new ComposeRedPacket.RedPacketRequestHandler(compose).handleMessage(Message.obtain(null, R.id.lf, 200, 0, ""));
        assertEquals(compose.getString(R.string.kh, 0.0), balance.getText().toString());
    }

    /**
     * NATIVE graphics mode renders real pixels into the bitmap, which the ZXing decode below
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeCarriesTheUsersFriendLink() throws Exception {
        SignIn.register("13900000207", "secret1");
        SignIn.login("13900000207", "secret1");
        MeInfoActivity info = Robolectric.buildActivity(MeInfoActivity.class).setup().get();
        // Tapping ul on the info screen must open the QR code screen.
        info.findViewById(R.id.ul).performClick();
        Intent toCode = shadowOf(info).getNextStartedActivity();
        assertEquals(MyQRCode.class.getName(), toCode.getComponent().getClassName());
        MyQRCode screen = Robolectric.buildActivity(MyQRCode.class, toCode).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.wt)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the luminance values into black and white before MultiFormatReader
        // looks for a code; decode throws if it finds none.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The decoded text must be exactly the app's friend download link.
        assertEquals(AppUtils.getFriendDownloadUrl(), text);
        // The link must end with "=" followed by the signed-in user's id, which ties the code to
        // this user.
        assertTrue(text.endsWith("=" + FanShopApplication.getCurrentUserId()));
    }

    @Test
    public void walletDetailListsATestPaidRecharge() throws Exception {
        // A 30 recharge is paid through the API. The detail list must hold exactly one row, and
        // its header must show 30.0 in the yn format.
        SignIn.register("13900000208", "secret1");
        SignIn.login("13900000208", "secret1");
        BackendServer.setPaymentsSucceed(true);
        SignIn.send("/fsewallet-recharge/", "amount=30", SignIn.session("13900000208", "secret1"));
        BackendServer.setPaymentsSucceed(false);

        MyWalletDetail detail = Robolectric.buildActivity(MyWalletDetail.class).setup().get();
        ListView list = detail.findViewById(R.id.ai4);
        String shown = detail.getString(R.string.yn, 30.0);
        // Exactly one row besides headers and footers, and that row's data must be loaded, not
        // null.
        SignIn.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 1
                && list.getAdapter().getItem(list.getHeaderViewsCount()) != null);
        TextView amount = null;
        // Header positions come first in the adapter, so asking it for each header's view and
        // looking for a98 finds the header holding the amount.
        for (int i = 0; i < list.getHeaderViewsCount() && amount == null; i++) {
            amount = list.getAdapter().getView(i, null, list).findViewById(R.id.a98);
        }
        // A final copy is needed because the lambda below can capture only an effectively final
        // variable, and amount is reassigned in the loop.
        TextView header = amount;
        SignIn.waitFor(() -> shown.equals(header.getText().toString()));
    }

    /** The details page opens at the backend's address with the app's session cookie, which shows the user's own top-ups only. */
    @Test
    public void walletDetailsPageListsTheUsersOwnRecharges() throws Exception {
        // Two users each pay in a different amount, 30 and 55. The details page, opened with the
        // first user's cookie, must list 30.0 and not 55.0.
        SignIn.register("13900000220", "secret1");
        SignIn.register("13900000221", "secret1");
        SignIn.login("13900000220", "secret1");
        BackendServer.setPaymentsSucceed(true);
        SignIn.send("/fsewallet-recharge/", "amount=30", SignIn.session("13900000220", "secret1"));
        SignIn.send("/fsewallet-recharge/", "amount=55", SignIn.session("13900000221", "secret1"));
        BackendServer.setPaymentsSucceed(false);

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // Tapping a_r opens the details page in CiiiWebsiteActivity.
        wallet.findViewById(R.id.a_r).performClick();
        Intent toPage = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CiiiWebsiteActivity.class.getName(), toPage.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(CiiiWebsiteActivity.class, toPage).setup().get();
        // The address the WebView last loaded must be the backend's detail path.
        String loaded = shadowOf((WebView) page.findViewById(R.id.bm)).getLastLoadedUrl();
        assertEquals(BackendServer.url() + "/ewallet/detail/", loaded);
        // The cookie the app set for that address is sent back as the session, so the page is
        // fetched as the app's WebView would fetch it.
        String html = get("/ewallet/detail/", CookieManager.getInstance().getCookie(loaded));
        assertTrue(html, html.contains(" 30.0</li>"));
        assertFalse(html, html.contains("55.0"));
    }

    /**
     * An order is placed through the API. It is then opened from the order list, and a complaint
     * is filed from its details screen, which closes that screen.
     */
    @Test
    public void complaintAboutAnOrderIsFiled() throws Exception {
        SignIn.register("13900000209", "secret1");
        SignIn.login("13900000209", "secret1");
        String session = SignIn.session("13900000209", "secret1");
        // Adds a shop and a product in it, then puts one of that product in the cart.
        long mug = BackendServer.addProduct(BackendServer.addShop("Corner Shop"), "Mug", "8.50", 3);
        SignIn.send("/fscart/", "product=" + mug + "&amount=1", session);
        long address = new JSONObject(SignIn.send("/fsaddress/", "{\"acceptor\": \"Ann\", \"phone\": \"13800000000\", \"detailed\": \"1 Main St\","
                + " \"city\": {\"province\": \"North\", \"name\": \"Town\"}}", session)).getLong("id");
        // Ordering from the cart returns an array; the id of its first order is what the complaint
        // screen must receive.
        long order = new JSONArray(SignIn.send("/fsorder-from-cart/", "{\"address\": \"" + address + "\"}", session)).getJSONObject(0).getLong("id");

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.ai4);
        // Continues once the list holds at least one row besides headers and footers.
        SignIn.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The position right after the headers is the first real row, here the one order.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        OrderItemsDetails details = Robolectric.buildActivity(OrderItemsDetails.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        details.findViewById(R.id.vd).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        // The int extra is widened to long for the comparison with the order id; -1 would mean the
        // extra was missing.
        assertEquals(order, intent.getIntExtra("order_id", -1));
        NewComplaintPost complaint = Robolectric.buildActivity(NewComplaintPost.class, intent).setup().get();
        ((EditText) complaint.findViewById(R.id.x0)).setText("Late delivery");
        complaint.findViewById(R.id.acd).performClick();
        // The complaint is sent to the server, so the test waits for this exact toast text before
        // checking that the screen closed.
        SignIn.waitFor(() -> "\u6295\u8bc9\u6210\u529f".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(complaint.isFinishing());
    }

    @Test
    public void myPostsListOnlyTheUsersOwnPosts() throws Exception {
        // Each of two users posts in a group of their own, and the list must show only the
        // signed-in user's one post.
        SignIn.register("13900000210", "secret1");
        SignIn.register("13900000211", "secret1");
        String mine = SignIn.session("13900000210", "secret1");
        long groupId = new JSONObject(SignIn.send("/fsgroup/", "name=Club", mine)).getLong("id");
        SignIn.send("/fsactivity-new-text/", "group=" + groupId + "&content=Hello", mine);
        String other = SignIn.session("13900000211", "secret1");
        long otherGroup = new JSONObject(SignIn.send("/fsgroup/", "name=Other", other)).getLong("id");
        SignIn.send("/fsactivity-new-text/", "group=" + otherGroup + "&content=Hi", other);
        // Logs in as the first user only after both posts exist, so the screen sees the other
        // user's post on the server but must leave it out.
        SignIn.login("13900000210", "secret1");

        MyPostActivity posts = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        ListView list = posts.findViewById(R.id.ai4);
        // Exactly one row besides headers and footers.
        SignIn.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    @Test
    public void cardIsEditedThenShown() throws Exception {
        // A card whose gk field holds letters is refused with the gn toast. With digits it saves,
        // the editor closes and the show screen displays the text typed into gi.
        SignIn.register("13900000212", "secret1");
        SignIn.login("13900000212", "secret1");
        CardEditActivity edit = Robolectric.buildActivity(CardEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.gi)).setText("Ann Lee");
        ((EditText) edit.findViewById(R.id.gk)).setText("call me");
        ((EditText) edit.findViewById(R.id.gb)).setText("Acme");
        ((EditText) edit.findViewById(R.id.ga)).setText("Buyer");
        edit.findViewById(R.id.acd).performClick();
        // The refusal is checked right after the click, so it happens before any request.
        assertEquals(edit.getString(R.string.gn), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.gk)).setText("13900000212");
        edit.findViewById(R.id.acd).performClick();
        SignIn.waitFor(edit::isFinishing);

        // After saving, the editor starts the show screen, which must display the card's gi text
        // in abe.
        Intent toShow = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShowCardActivity.class.getName(), toShow.getComponent().getClassName());
        ShowCardActivity show = Robolectric.buildActivity(ShowCardActivity.class, toShow).setup().get();
        assertEquals("Ann Lee", ((TextView) show.findViewById(R.id.abe)).getText().toString());
    }

    @Test
    public void cardIsTheUsersOwnAndCarriesItsCode() throws Exception {
        // Another user creates a card through the API first. The signed-in user, who has none yet,
        // is sent to the editor from the me tab, and the saved card's show screen offers a way
        // back to the editor.
        SignIn.register("13900000221", "secret1");
        SignIn.send("/fscard-edit/", "{\"name\": \"Bob Roe\", \"cell_phone\": \"13900000221\", \"company\": \"Acme\", \"title\": \"Boss\"}",
                SignIn.session("13900000221", "secret1"));
        SignIn.register("13900000222", "secret1");
        SignIn.login("13900000222", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_me).performClick();
        // Runs pending main-looper work so the me tab's views exist before uh is tapped.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.uh).performClick();
        // A one-slot array so that the lambda can store the editor intent it finds.
        IntentForResult[] toEdit = new IntentForResult[1]; // the card editor, as the user has no card yet (a tutorial may come first)
        SignIn.waitFor(() -> {
            // Drains every started-for-result intent and keeps the editor's, since other screens
            // may be started before it.
            for (IntentForResult next; (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent().getClassName().equals(CardEditActivity.class.getName())) toEdit[0] = next;
            }
            return toEdit[0] != null;
        });
        CardEditActivity edit = Robolectric.buildActivity(CardEditActivity.class, toEdit[0].intent).setup().get();
        ((EditText) edit.findViewById(R.id.gi)).setText("Ann Lee");
        ((EditText) edit.findViewById(R.id.gk)).setText("13900000222");
        ((EditText) edit.findViewById(R.id.gb)).setText("Acme");
        ((EditText) edit.findViewById(R.id.ga)).setText("Buyer");
        edit.findViewById(R.id.acd).performClick();
        SignIn.waitFor(edit::isFinishing);
        ShowCardActivity show = Robolectric.buildActivity(ShowCardActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        // The a2u view must be visible on the user's own card.
        assertEquals(View.VISIBLE, show.findViewById(R.id.a2u).getVisibility());
        show.findViewById(R.id.a_w).performClick();
        // Tapping a_w must start the editor again, for a result.
        assertEquals(CardEditActivity.class.getName(), shadowOf(show).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void portraitIsChangedFromTheMeTabThenReplaced() throws Exception {
        // The portrait is changed twice from the me tab. The second replaces the first on the
        // server, in the info screen and, after the main screen pauses and resumes, in the tab as
        // well.
        SignIn.register("13900000213", "secret1");
        SignIn.login("13900000213", "secret1");
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.main_tab_me).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.uf).performClick();
        MeInfoActivity info = Robolectric.buildActivity(MeInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // Different colours give two different image files for the two uploads.
        String first = changePortrait(info, Color.RED);
        String second = changePortrait(info, Color.BLUE);
        assertNotEquals(first, second);
        assertTrue(String.valueOf(((SimpleDraweeView) info.findViewById(R.id.a3m)).getController()).contains(second));
        JSONArray portraits = new JSONArray(get("/fsuser-portrait/", SignIn.session("13900000213", "secret1")));
        // A single stored portrait means the second upload replaced the first rather than adding
        // to it.
        assertEquals(1, portraits.length());
        assertEquals(second, portraits.getJSONObject(0).getString("path_qc"));
        assertTrue(SignIn.send("/fsuser/", "", SignIn.session("13900000213", "secret1")).contains(second));

        // Pausing and resuming makes the main screen show its portrait again, which must now be
        // the second URL.
        mainScreen.pause().resume();
        assertTrue(String.valueOf(((SimpleDraweeView) main.findViewById(R.id.a3m)).getController()).contains(second));
    }

    /** Opens the portrait screen from the info screen, picks and crops an image of this colour; returns the new portrait's URL. */
    private static String changePortrait(MeInfoActivity info, int color) throws Exception {
        // Tapping tk opens the portrait screen for a result.
        info.findViewById(R.id.tk).performClick();
        IntentForResult toPortrait = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(ChangeUserPortrait.class.getName(), toPortrait.intent.getComponent().getClassName());
        ChangeUserPortrait screen = Robolectric.buildActivity(ChangeUserPortrait.class, toPortrait.intent).setup().get();
        // Reads the screen's private portraits field through reflection; the test goes on only
        // once it is set, so the pick below comes after the load.
        SignIn.waitFor(() -> ReflectionHelpers.getField(screen, "portraits") != null); // the user's portraits are loaded
        // Tapping ch must ask for content with ACTION_GET_CONTENT.
        screen.findViewById(R.id.ch).performClick();
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(screen.getCacheDir(), "photo.png");
        // A 16 by 16 image is handed back as the picked file.
        writeImage(photo, color, 16);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // resolveActivityInfo returning non-null means the cropper is declared in the manifest, so
        // the intent could really be started.
        assertNotNull(crop.intent.resolveActivityInfo(screen.getPackageManager(), 0)); // the cropper is declared
        assertEquals(Uri.fromFile(photo), crop.intent.getData());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = new File(output.getPath());
        // The cropper is not run; an 8 by 8 image is written to the output URI it was given, so
        // the upload can be told apart from the 16 by 16 original.
        writeImage(cropped, color, 8); // what the cropper writes
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The upload finishes after the crop result, and the screen then sets RESULT_OK.
        SignIn.waitFor(() -> shadowOf(screen).getResultCode() == Activity.RESULT_OK);
        assertEquals(screen.getString(R.string.hv), ShadowToast.getTextOfLatestToast());
        String url = shadowOf(screen).getResultIntent().getStringExtra("portrait_url");
        try (InputStream in = new URL(url).openStream()) {
            // The bytes served at the returned URL must equal the cropped file, which shows that
            // the crop and not the original picked file was uploaded.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }

        // Tapping bo closes the portrait screen.
        screen.findViewById(R.id.bo).performClick();
        assertTrue(screen.isFinishing());
        // Hands the portrait screen's result back to the info screen, which must then put the new
        // URL on the app's current user.
        shadowOf(info).receiveResult(toPortrait.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(url, FanShopApplication.getCurrentUser().getPortrait_qc());
        return url;
    }

    /**
     * Writes a square PNG of the given side filled with one colour; the colour and the size are
     * what make two calls give different files.
     */
    private static void writeImage(File file, int color, int size) throws IOException {
        Bitmap image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Sends a GET to the backend path with the given value as the Cookie header and returns the
     * body as UTF-8 text; HttpURLConnection throws IOException when the answer is an error status.
     */
    private static String get(String path, String session) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        c.setRequestProperty("Cookie", session);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

/*
 * Drives the app's shopping screens under Robolectric against BackendServer, which is started once
 * for the class and given to HttpApi through BACKEND_PROPERTY, so its users, shops and orders pile
 * up from test to test. Before each test a fresh user registers and logs in, payments are set to
 * fail, and a new shop with two shirt options and a mug is added. Data that would be slow to build
 * through screens (cart lines, addresses, orders, payments) is posted straight to the backend by
 * post() in the user's session cookie, while the steps under test are clicks. Robolectric neither
 * runs a started activity nor returns its result, so each test builds the next screen from
 * started() and hands results back with receiveResult. waitFor idles the main looper until replies
 * land.
 */
package com.minelio.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.address.ChangeAddressActivity;
import com.minelio.me.MyOrderActivity;
import com.minelio.me.OrderItemsDetails;
import com.minelio.me.OrderReturnItem;
import com.minelio.me.ProductComment;
import com.minelio.like.product.ProductActivity;
import com.minelio.like.shop.ShopActivity;
import com.minelio.model.shop.FSProductComment;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A logged-in user shops against the stand-in backend: a shop and its products, options, the cart,
 * a coupon, the order with its address, the payment (unpaid unless the test answers paid), and
 * the order afterwards in MyOrderActivity: a refund, a comment and a return.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {
    /**
     * Static, so every registration in the class gets a new phone; the server keeps earlier users
     * until the class ends.
     */
    private static int users;
    private long shop;
    private long mug;

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** Registers a new user through the backend's API and logs in as LoginActivity does. */
    @Before
    public void login() throws Exception {
        // Reset before every test, because some tests turn payments on and the server keeps the
        // setting across tests.
        BackendServer.setPaymentsSucceed(false);
        String phone = register();
        new HttpApi(Robolectric.buildActivity(Activity.class).setup().get(), phone, "secret1");
        // The HttpApi constructor starts the login; waitFor polls until the application reports
        // this phone as the logged-in user.
        waitFor(() -> phone.equals(FanShopApplication.getPhone()));
        // The tests see Shirt/Red and Shirt/Blue as one product "Shirt" with options Red and Blue.
        // The mug's stock of 3 is what soldOutOrderRefused uses up.
        shop = BackendServer.addShop("Corner Shop");
        BackendServer.addProduct(shop, "Shirt/Red", "20.00", 5);
        BackendServer.addProduct(shop, "Shirt/Blue", "21.00", 5);
        mug = BackendServer.addProduct(shop, "Mug", "8.50", 3);
    }

    @Test
    public void shopProductCart() throws Exception {
        ProductActivity product = openProduct(0, R.id.a57);
        TextView name = product.findViewById(R.id.abf);
        waitFor(() -> "Shirt".equals(name.getText().toString()));
        product.findViewById(R.id.a2s).performClick();
        // The options selector is a popup window, not a dialog, so it is read from the
        // application's latest popup.
        View selector = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(click(selector, "Blue"));
        selector.findViewById(R.id.a03).performClick();
        // The 去结算 dialog shows only after the add-to-cart reply, so clickInDialog is retried until
        // it finds the dialog showing.
        waitFor(() -> clickInDialog("去结算"));
        Intent cart = started(product);
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());

        ProductActivity mug = openProduct(1, R.id.a57);
        waitFor(() -> "Mug".equals(((TextView) mug.findViewById(R.id.abf)).getText().toString()));
        mug.findViewById(R.id.ar).performClick();
        waitFor(() -> clickInDialog("去结算"));
        CartActivity cartPage = Robolectric.buildActivity(CartActivity.class, started(mug)).setup().get();
        ListView cartList = cartPage.findViewById(R.id.ai5);
        // Three rows past the headers and footers: the shop row, the blue shirt and the mug, which
        // puts the mug row at header count + 2.
        waitFor(() -> cartList.getAdapter().getCount() == cartList.getHeaderViewsCount() + cartList.getFooterViewsCount() + 3);
        View mugRow = cartList.getAdapter().getView(cartList.getHeaderViewsCount() + 2, null, cartList);
        assertTrue(click(mugRow, "+"));
        TextView total = cartPage.findViewById(R.id.bv);
        // 38.00 is 21.00 for the blue shirt plus 2 × 8.50 for the mug after the + click, so the
        // total uses the picked option's price and the new amount.
        waitFor(() -> total.getText().toString().contains("38.00"));
    }

    /** The option picked in the options window is the one whose stock the product page's add to cart checks. */
    @Test
    public void pickedOptionAddedToCart() throws Exception {
        // Red has no stock and Blue has 4, so add to cart reaches the 去结算 dialog only if the Blue
        // pick is what it checks.
        BackendServer.addProduct(shop, "Cap/Red", "9.00", 0);
        BackendServer.addProduct(shop, "Cap/Blue", "9.00", 4);
        ProductActivity cap = openProduct(1, R.id.a58);
        waitFor(() -> "Cap".equals(((TextView) cap.findViewById(R.id.abf)).getText().toString()));
        cap.findViewById(R.id.a2s).performClick();
        View selector = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(click(selector, "Blue"));
        // Unlike shopProductCart, which adds through a03 inside the popup, here qx is clicked and
        // the add goes through the product page's own ar button.
        selector.findViewById(R.id.qx).performClick();
        cap.findViewById(R.id.ar).performClick();
        waitFor(() -> clickInDialog("去结算"));
    }

    @Test
    public void selectAllAndShopBox() throws Exception {
        // The line is posted unselected, so a checked box later can only come from the select-all
        // click on R.id.de.
        post("/fscart/", "product=" + mug + "&amount=1&selected=false");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView cartList = cart.findViewById(R.id.ai5);
        int shopRow = cartList.getHeaderViewsCount();
        // Calling getView afresh on each check reads the adapter's current state rather than a row
        // built earlier; child 0 of the row after the shop row is the mug's check box.
        Callable<CheckBox> mugBox = () -> (CheckBox) ((ViewGroup) cartList.getAdapter().getView(shopRow + 1, null, cartList)).getChildAt(0);
        waitFor(() -> cartList.getAdapter().getCount() > shopRow + 1 + cartList.getFooterViewsCount());
        cart.findViewById(R.id.de).performClick();
        waitFor(() -> mugBox.call().isChecked());
        cart.findViewById(R.id.a9p).performClick();
        assertEquals(OrderConfirmActivity.class.getName(), started(cart).getComponent().getClassName());
        ((ViewGroup) cartList.getAdapter().getView(shopRow, null, cartList)).getChildAt(0).performClick();
        // The click on child 0 of the shop row just above must uncheck the mug again.
        waitFor(() -> !mugBox.call().isChecked());
    }

    @Test
    public void orderKeepsNoteAndPayMethod() throws Exception {
        OrderConfirmActivity confirm = confirmFromCart(1);
        // fill removes texts from the list as it types, so it needs a mutable ArrayList; the list
        // from Arrays.asList throws on remove.
        fill(confirm.findViewById(R.id.uu), new ArrayList<>(Arrays.asList("Leave at the door")));
        confirm.findViewById(R.id.a_9).performClick();
        // peek leaves the queue as it is, so started() below can still drain it for the payment
        // intent.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        BackendServer.setPaymentsSucceed(true);
        // Payments were switched on just above, so this pay click succeeds and the payment screen
        // finishes.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, started(confirm)).setup().get();
        payment.findViewById(R.id.payment_pay).performClick();
        waitFor(payment::isFinishing);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView orderList = orders.findViewById(R.id.ai4);
        waitFor(() -> orderList.getAdapter().getCount() > orderList.getHeaderViewsCount() + orderList.getFooterViewsCount());
        orderList.performItemClick(null, orderList.getHeaderViewsCount(), 0);
        OrderItemsDetails details = Robolectric.buildActivity(OrderItemsDetails.class, started(orders)).setup().get();
        TextView note = details.findViewById(R.id.a1c);
        waitFor(() -> "Leave at the door".equals(note.getText().toString()));
        // The note and the pay method come back from the backend through the order list and into
        // the details screen.
        assertEquals("Alipay", ((TextView) details.findViewById(R.id.yn)).getText().toString());
    }

    @Test
    public void couponOrderUnpaid() throws Exception {
        addAddress();
        post("/fscart/", "product=" + mug + "&amount=2");
        ProductActivity product = openProduct(0, R.id.a57);
        TextView couponButton = product.findViewById(R.id.a_j);
        // v6 turning visible shows the product's coupon has loaded; a24 claims it, and the button
        // then reads "Claimed".
        waitFor(() -> product.findViewById(R.id.v6).getVisibility() == View.VISIBLE);
        product.findViewById(R.id.a24).performClick();
        waitFor(() -> "Claimed".equals(couponButton.getText().toString()));
        product.findViewById(R.id.ar).performClick();
        waitFor(() -> clickInDialog("去结算"));
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, started(product)).setup().get();
        TextView total = cart.findViewById(R.id.bv);
        // 37.00 is 2 × 8.50 for the posted mugs plus 20.00 for the red shirt added from row 0.
        waitFor(() -> total.getText().toString().contains("37.00"));
        cart.findViewById(R.id.a9p).performClick();
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, started(cart)).setup().get();

        pickAddress(confirm);

        waitFor(() -> click(confirm.findViewById(R.id.uu), "1 coupons available"));
        Intent choose = started(confirm);
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, choose).setup().get();
        ListView couponList = coupons.findViewById(R.id.ei);
        waitFor(() -> couponList.getAdapter().getCount() == 1);
        couponList.getAdapter().getView(0, null, couponList).performClick();
        // Hands the coupon screen's result to the confirm screen's onActivityResult, which
        // Robolectric does not do by itself.
        shadowOf(confirm).receiveResult(choose, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        TextView price = confirm.findViewById(R.id.a9n);
        // 33.30 is 3.70 below the 37.00 cart total, so the chosen coupon has been applied.
        waitFor(() -> price.getText().toString().contains("33.30"));

        confirm.findViewById(R.id.a_9).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payIntent = started(confirm);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, payIntent).setup().get();
        payment.findViewById(R.id.payment_pay).performClick();
        waitFor(payment::isFinishing);
        shadowOf(confirm).receiveResult(payIntent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Payments still fail from login(), so the result brings the unpaid toast.
        assertEquals(confirm.getString(R.string.payment_unpaid), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderRefund() throws Exception {
        long address = addAddress();
        post("/fscart/", "product=" + mug + "&amount=1");
        // The order is made through the API; the body starts with "{", so post sends it as JSON.
        post("/fsorder-from-cart/", "{\"address\": \"" + address + "\", \"pay_method\": \"ALIPAY\"}");
        // Switched on only after the order exists, so the order starts unpaid and the pay from the
        // details screen succeeds.
        BackendServer.setPaymentsSucceed(true);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView orderList = orders.findViewById(R.id.ai4);
        waitFor(() -> orderList.getAdapter().getCount() > orderList.getHeaderViewsCount() + orderList.getFooterViewsCount());
        orderList.performItemClick(null, orderList.getHeaderViewsCount(), 0);
        Intent open = started(orders);
        OrderItemsDetails details = Robolectric.buildActivity(OrderItemsDetails.class, open).setup().get();
        details.findViewById(R.id.c6).performClick();
        Intent payIntent = started(details);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, payIntent).setup().get();
        payment.findViewById(R.id.payment_pay).performClick();
        waitFor(payment::isFinishing);
        shadowOf(details).receiveResult(payIntent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(details.getString(R.string.payment_paid), ShadowToast.getTextOfLatestToast());
        TextView status = details.findViewById(R.id.yd);
        assertEquals("Paid", status.getText().toString());
        // Passing the details screen's result back to the order list updates its row, which must
        // then show "Paid".
        shadowOf(orders).receiveResult(open, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertTrue(find(orderList.getAdapter().getView(orderList.getHeaderViewsCount(), null, orderList), "Paid") != null);

        details.findViewById(R.id.c5).performClick();
        waitFor(() -> clickInDialog("OK"));
        // The status text changes only after the OK in the dialog has been answered, hence the
        // wait.
        waitFor(() -> "Cancellation requested".equals(status.getText().toString()));
    }

    /** An order with no shipping fee opens, the fee shown as 0 as its total counts it. */
    @Test
    public void orderWithoutShippingFeeOpens() {
        Intent open = new Intent().putExtra("orderItem", "{\"id\": 1, \"price\": \"8.50\", \"status\": \"unpaid\", \"details\": [],"
                + " \"address\": {\"acceptor\": \"Ann\", \"phone\": \"13800000000\", \"detailed\": \"1 Main St\", \"city\": {\"province\": \"North\", \"name\": \"Town\"}}}");
        OrderItemsDetails details = Robolectric.buildActivity(OrderItemsDetails.class, open).setup().get();
        // The order JSON has no shipping fee field, and the fee view yc still shows ¥0.00 instead
        // of failing to open.
        assertEquals("\u00a50.00", ((TextView) details.findViewById(R.id.yc)).getText().toString());
    }

    @Test
    public void receivedOrderCommentReturn() throws Exception {
        long address = addAddress();
        post("/fscart/", "product=" + mug + "&amount=1");
        String order = post("/fsorder-from-cart/", "{\"address\": \"" + address + "\"}");
        // fsorder-from-cart answers with a JSON array of orders, and the first one holds the mug.
        long orderId = new JSONArray(order).getJSONObject(0).getLong("id");
        BackendServer.setPaymentsSucceed(true);
        post("/fsorder-pay/", "order=" + orderId);
        BackendServer.shipOrder(orderId);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView orderList = orders.findViewById(R.id.ai4);
        waitFor(() -> orderList.getAdapter().getCount() > orderList.getHeaderViewsCount() + orderList.getFooterViewsCount());
        orderList.performItemClick(null, orderList.getHeaderViewsCount(), 0);
        OrderItemsDetails details = Robolectric.buildActivity(OrderItemsDetails.class, started(orders)).setup().get();
        details.findViewById(R.id.c6).performClick();
        waitFor(() -> clickInDialog("OK"));
        ListView items = details.findViewById(R.id.y9);
        // The 去评价 link on the first item row is clicked once it appears after the OK dialog's
        // reply.
        waitFor(() -> click(items.getAdapter().getView(items.getHeaderViewsCount(), null, items), "去评价"));
        ProductComment comment = Robolectric.buildActivity(ProductComment.class, started(details)).setup().get();
        comment.findViewById(R.id.k).performClick();
        // A submit on k before any rating is refused with this toast; a65 is clicked before the
        // second submit, which then succeeds.
        assertEquals("请对商品进行评分", ShadowToast.getTextOfLatestToast());
        comment.findViewById(R.id.a65).performClick();
        ((TextView) comment.findViewById(R.id.zq)).setText("Sturdy mug");
        comment.findViewById(R.id.k).performClick();
        waitFor(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Row 1's left slot is the mug, so its product page lists the new comment as item 0.
        ListView comments = openProduct(1, R.id.a57).findViewById(R.id.zr);
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItem(0) != null);
        assertEquals("Sturdy mug", ((FSProductComment) comments.getAdapter().getItem(0)).getComment());

        details.findViewById(R.id.c5).performClick();
        OrderReturnItem returns = Robolectric.buildActivity(OrderReturnItem.class, started(details)).setup().get();
        ListView returnList = returns.findViewById(R.id.a1m);
        waitFor(() -> returnList.getAdapter() != null);
        View row = returnList.getAdapter().getView(0, null, returnList);
        assertTrue(click(row, "申请退货"));
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's edit fields get "1" and then "Cracked" in layout order before 确定 is
        // clicked.
        fill(form, new ArrayList<>(Arrays.asList("1", "Cracked")));
        assertTrue(click(form, "确定"));
        waitFor(() -> find(returnList.getAdapter().getView(0, null, returnList), returns.getString(R.string.a4e)) != null);
        // The return screen reports RESULT_OK, and its row shows the a4e text once the return is
        // accepted.
        assertEquals(Activity.RESULT_OK, shadowOf(returns).getResultCode());
    }

    /** A new user has no address: the order is refused until one is added in the address screen (a blank phone refused). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void newUserAddsTheAddressTheOrderNeeds() throws Exception {
        // Clearing the application's address makes the confirm screen start without one, as it
        // would for a new user.
        FanShopApplication.clearAddress();
        post("/fscart/", "product=" + mug + "&amount=1");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView cartList = cart.findViewById(R.id.ai5);
        waitFor(() -> cartList.getAdapter().getCount() > cartList.getHeaderViewsCount() + cartList.getFooterViewsCount());
        cart.findViewById(R.id.a9p).performClick();
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, started(cart)).setup().get();
        // findViewWithTag compares tags with equals and a boxed Long never equals an Integer, so
        // the shop id is cast to int to match an int tag.
        waitFor(() -> confirm.findViewById(R.id.uu).findViewWithTag((int) shop) != null);
        confirm.findViewById(R.id.a_9).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请先选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());

        confirm.findViewById(R.id.tg).performClick();
        Intent pick = started(confirm);
        ChangeAddressActivity addresses = Robolectric.buildActivity(ChangeAddressActivity.class, pick).setup().get();
        waitFor(() -> addresses.getString(R.string.address_none).equals(ShadowToast.getTextOfLatestToast()));
        for (int id : new int[]{R.id.address_list, R.id.address_acceptor, R.id.address_phone, R.id.address_city, R.id.address_detailed, R.id.address_add}) {
            assertTrue(addresses.findViewById(id).getWidth() > 0 && addresses.findViewById(id).getHeight() > 0);
        }
        // Four texts fill the edit fields in layout order; the blank second text leaves the phone
        // empty, which the add refuses with 手机号输入错误.
        fill(addresses.findViewById(android.R.id.content), new ArrayList<>(Arrays.asList("Bo", "", "Town", "2 Side St")));
        addresses.findViewById(R.id.address_add).performClick();
        waitFor(() -> "手机号输入错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) addresses.findViewById(R.id.address_phone)).setText("13800000001");
        addresses.findViewById(R.id.address_add).performClick();
        waitFor(addresses::isFinishing);
        // Returning the new address to the confirm screen is what lets the next submit go through
        // to PaymentActivity.
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        confirm.findViewById(R.id.a_9).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals(PaymentActivity.class.getName(), started(confirm).getComponent().getClassName());
    }

    /** A new user through the backend's API; returns the phone number (password "secret1"). */
    private static String register() throws Exception {
        // The counter gives four digits after 1380000, so the first registration is 13800000001
        // and the second is 13800000002.
        String phone = "1380000" + String.format("%04d", ++users);
        post("/fsverify-gen/", "identifier=" + phone + "&type=register");
        post("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone));
        post("/fsuser-register/", "phone=" + phone + "&password=secret1&nickname=Buyer");
        return phone;
    }

    /** The session of another new user, logged in through the backend's API. */
    private static String otherBuyer() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.url() + "/api-auth/login/").openConnection();
        // Redirects are not followed, so the headers read below are those of the login response
        // itself, where the session cookie is set.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("username=" + register() + "&password=secret1").getBytes(StandardCharsets.UTF_8));
        }
        // Header 0 is the status line with a null key, so the scan starts at 1 and stops at the
        // first null key; the sessionid value is cut off before its first ';'.
        for (int i = 1; connection.getHeaderFieldKey(i) != null; i++) {
            String cookie = connection.getHeaderField(i);
            if (cookie.startsWith("sessionid=")) return cookie.substring("sessionid=".length(), cookie.indexOf(';'));
        }
        throw new AssertionError("no session");
    }

    /** A delivery address of the user of session, as the backend keeps it; returns its id. */
    private static long addAddress(String session) throws Exception {
        // The id comes from the created address in the JSON reply.
        return new JSONObject(post("/fsaddress/", "{\"acceptor\": \"Ann\", \"phone\": \"13800000000\","
                + " \"detailed\": \"1 Main St\", \"city\": {\"province\": \"North\", \"name\": \"Town\"}}", session)).getLong("id");
    }

    private static long addAddress() throws Exception {
        return addAddress(FanShopApplication.getSessionId());
    }

    /** With an address, amount mugs in the cart, the cart's checkout opens the order form with the address picked and the mug's shop listed. */
    private OrderConfirmActivity confirmFromCart(int amount) throws Exception {
        addAddress();
        post("/fscart/", "product=" + mug + "&amount=" + amount);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView cartList = cart.findViewById(R.id.ai5);
        waitFor(() -> cartList.getAdapter().getCount() > cartList.getHeaderViewsCount() + cartList.getFooterViewsCount());
        cart.findViewById(R.id.a9p).performClick();
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, started(cart)).setup().get();
        pickAddress(confirm);
        // The row tagged with the shop's id shows that the form has loaded the cart before the
        // caller clicks on it.
        waitFor(() -> confirm.findViewById(R.id.uu).findViewWithTag((int) shop) != null);
        return confirm;
    }

    @Test
    public void soldOutOrderRefused() throws Exception {
        OrderConfirmActivity confirm = confirmFromCart(2);

        String other = otherBuyer();
        // The other buyer orders 2 of the mug's 3 first, leaving 1, so the 2 mugs in this user's
        // order cannot be filled and the submit is refused with the backend's message.
        post("/fscart/", "product=" + mug + "&amount=2", other);
        post("/fsorder-from-cart/", "{\"address\": \"" + addAddress(other) + "\"}", other);
        confirm.findViewById(R.id.a_9).performClick();
        waitFor(() -> "Mug: Not enough stock.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
    }

    /** Taps the order's address, picks the user's only address in ChangeAddressActivity and returns. */
    private static void pickAddress(OrderConfirmActivity confirm) throws Exception {
        confirm.findViewById(R.id.tg).performClick();
        Intent pick = started(confirm);
        ChangeAddressActivity addresses = Robolectric.buildActivity(ChangeAddressActivity.class, pick).setup().get();
        ListView addressList = addresses.findViewById(R.id.address_list);
        waitFor(() -> addressList.getAdapter().getCount() == 1);
        // Each list item is the acceptor, two spaces and the phone, then a line with province,
        // city and street.
        assertEquals("Ann  13800000000\nNorth Town 1 Main St", addressList.getAdapter().getItem(0));
        addressList.performItemClick(null, 0, 0);
        shadowOf(confirm).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
    }

    /** Opens the shop from the shopping page and taps a product of a row (R.id.a57 left, a58 right). */
    private ProductActivity openProduct(int row, int slot) throws Exception {
        ShoppingActivity shopping = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
        // The shop list is reached by position: the second child of the content view's first
        // child.
        ListView shops = (ListView) ((ViewGroup) ((ViewGroup) shopping.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        waitFor(() -> shops.getAdapter().getCount() > 0);
        // Shops from earlier tests stay on the server, so the newest one, which is this test's
        // "Corner Shop", is last in the list.
        int last = shops.getAdapter().getCount() - 1;
        assertTrue(shops.getAdapter().getItem(last).toString().startsWith("Corner Shop"));
        shops.performItemClick(null, last, last);
        ShopActivity shopPage = Robolectric.buildActivity(ShopActivity.class, started(shopping)).setup().get();
        ListView list = shopPage.findViewById(R.id.ta);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() + row);
        list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list).findViewById(slot).performClick();
        return Robolectric.buildActivity(ProductActivity.class, started(shopPage)).setup().get();
    }

    /** The screen last started (from any screen: Robolectric keeps one list for the app). */
    private static Intent started(Activity activity) {
        Intent last = null;
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // keeps the last one. It returns null when nothing was started, and later peeks see only
        // newer starts.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /** The view under root showing text, or null. */
    private static View find(View root, String text) {
        // Depth-first, with the root checked before its children, so the first whole-text match in
        // child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the view showing text in the dialog last shown, while it shows; false otherwise. */
    private static boolean clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False while there is no dialog, it is dismissed or no view shows text, which lets
        // waitFor retry.
        return dialog != null && dialog.isShowing() && click(dialog.getWindow().getDecorView(), text);
    }

    /** Types texts into the text fields under root, in order. */
    private static void fill(View root, List<String> texts) {
        // Each field takes the head of texts, so fields past the end of the list keep their text
        // and any extra texts are left unused.
        if (root instanceof EditText && !texts.isEmpty()) ((EditText) root).setText(texts.remove(0));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            fill(((ViewGroup) root).getChildAt(i), texts);
        }
    }

    /** Clicks the view showing text, or its nearest clickable parent; false when none shows it. */
    private static boolean click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        // When no ancestor is clickable, the climb stops at the top view, which is clicked anyway
        // and true is returned.
        if (view == null) return false;
        view.performClick();
        return true;
    }

    /** Posts a form or JSON body to the backend, in the user's session once logged in. */
    private static String post(String path, String body) throws Exception {
        return post(path, body, FanShopApplication.getSessionId());
    }

    private static String post(String path, String body, String session) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // A body starting with "{" is sent as JSON and anything else as a url-encoded form.
        connection.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        connection.setRequestProperty("Cookie", "sessionid=" + session);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status of 300 or above fails the test, with the path as the message.
        assertTrue(path, connection.getResponseCode() < 300);
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            // The "\\A" delimiter makes the whole body one token; an empty body has no token and
            // gives "".
            return in.hasNext() ? in.next() : "";
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked once before any idling, then up to 200 more times 50 ms apart
        // (about 10 s) before assertTrue fails.
        boolean met = condition.call();
        for (int i = 0; i < 200 && !met; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            met = condition.call();
        }
        assertTrue(met);
    }
}

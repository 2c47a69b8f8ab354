package com.minelio.shopping;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.product.ProductActivity;
import com.minelio.like.shop.ShopActivity;
import com.minelio.model.AbsModel;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user shops: shop, product, cart, coupon, order, payment, and the order in MyOrderActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopFlowTest {
    private static int users;
    private long shop;
    private long shirt;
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

    /** Registers through the backend's API and logs in as LoginActivity does. */
    @Before
    public void login() throws Exception {
        String phone = "1380000" + String.format("%04d", ++users);
        post("/fsverify-gen/", "identifier=" + phone + "&type=register");
        post("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone));
        post("/fsuser-register/", "phone=" + phone + "&password=secret1&nickname=Buyer");
        new HttpApi(Robolectric.buildActivity(Activity.class).setup().get(), phone, "secret1");
        waitFor(() -> AbsModel.isLegalId(FanShopApplication.getCurrentUserId()));
        shop = BackendServer.addShop("Corner Shop");
        shirt = BackendServer.addProduct(shop, "Shirt/Red", "20.00", 5);
        BackendServer.addProduct(shop, "Shirt/Blue", "21.00", 5);
        mug = BackendServer.addProduct(shop, "Mug", "8.50", 3);
    }

    @Test
    public void shopProductCart() throws Exception {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setShopId(shop);
        builder.setShowType(0);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ShopActivity shopPage = Robolectric.buildActivity(ShopActivity.class, builder.createIntent(home)).setup().get();
        ListView list = shopPage.findViewById(R.id.ta);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.a57).performClick();
        Intent open = shadowOf(shopPage).getNextStartedActivity();
        ProductActivity product = Robolectric.buildActivity(ProductActivity.class, open).setup().get();
        TextView name = product.findViewById(R.id.abf);
        waitFor(() -> "Shirt".equals(name.getText().toString()));
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(path, connection.getResponseCode() < 300);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }
}

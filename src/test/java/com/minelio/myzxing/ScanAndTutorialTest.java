/*
 * Covers two flows, each against a backend started once for the class. The first runs from the
 * explore tab's scan to the camera permission to ZxingCaptureActivity. There a synthetic NV21
 * preview frame carrying a group's QR code must finish the scanner with RESULT_OK, and the main
 * screen must then open that group's page. ShadowPreview supplies a surface holder with a Surface,
 * so the scanner's surface callbacks can be fired by hand. The second flow opens a liked shop's
 * page twice and expects TutorialActivity to start only the first time. Started intents are
 * drained from Robolectric's queues, skipping screens the activities start along the way.
 */
package com.minelio.myzxing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.custom.app.PermissionActivity;
import com.minelio.like.group.GroupActivity;
import com.minelio.like.group.GroupFixture;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.shop.ShopActivity;
import com.minelio.myzxing.zxing.QRCodeEncoder;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.AppUtils;
import com.minelio.welcome.TutorialActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR scanner as the explore tab opens it, reading a group's code from a camera frame, and the
 * shop tutorial a liked shop's page opens the first time.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanAndTutorialTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** Robolectric's SurfaceView holder has no Surface; a device's always has one (valid or not). */
    @Implements(SurfaceView.class)
    public static class ShadowPreview extends ShadowSurfaceView {
        /**
         * One holder per shadow, so getHolder returns the same holder with the same Surface every
         * time. The test reaches it through Shadow.extract to fire the callbacks.
         */
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface();

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /**
     * The explore tab's scan, once the camera is granted, opens the scanner; a frame showing the
     * group QR code that the group page's dialog encodes closes it with the code, and the main
     * screen opens that group's page.
     */
    @Test
    @Config(shadows = ShadowPreview.class)
    public void scannedGroupCodeOpensTheGroup() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000701", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.logIn();
        // The code is made from the owner's group id; a second user then signs in to do the
        // scanning.
        Bitmap code = QRCodeEncoder.encode(AppUtils.getGroupQrcodeUrl(group), 300, 300);
        GroupFixture scanner = new GroupFixture();
        scanner.signIn("+8613800000702", "Bob");
        scanner.logIn();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_explore).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.uz).performClick();
        Intent ask;
        // Intents are drained from the application's queue until the PermissionActivity start
        // turns up; the empty body only skips the rest.
        while ((ask = shadowOf(app).getNextStartedActivity()) != null && !ask.getComponent().getClassName().equals(PermissionActivity.class.getName())) {
            // other screens started before the permission request
        }
        assertNotNull(ask);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // The permission is granted on the application shadow before the result is delivered, so
        // checks made after it find the camera allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        permission.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        IntentForResult open;
        // The main screen's for-result queue is drained until the scanner's start turns up; that
        // intent is kept to route the result back.
        while ((open = shadowOf(main).getNextStartedActivityForResult()) != null
                && !open.intent.getComponent().getClassName().equals(ZxingCaptureActivity.class.getName())) {
            // screens the main screen opened on its own
        }
        assertNotNull(open);

        ZxingCaptureActivity capture = Robolectric.buildActivity(ZxingCaptureActivity.class, open.intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowPreview) Shadow.extract(capture.findViewById(R.id.zxing_preview))).holder;
        // Calling surfaceCreated on every registered callback does what a real surface's arrival
        // would do, which is what makes the scanner open the camera.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) { // the preview's surface appears
            callback.surfaceCreated(holder);
        }
        // Reads the scanner's private camera field; a non-null value shows that surfaceCreated
        // opened the camera.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertNotNull("camera opened", camera);
        // The frame is built at the camera's preview size, so its length matches what the preview
        // callback expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        GroupFixture.await(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());

        // Returns the scanner's result code and data to the main screen against the intent it
        // started, as if the scanner had returned.
        shadowOf(main).receiveResult(open.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupActivity.class.getName(), page.getComponent().getClassName());
        GroupActivity.GroupIntentArgs args = new GroupActivity.GroupIntentArgs();
        // Reads the group id out of the started page's intent.
        args.prepareIntent(page);
        assertEquals(group, args.getGroupId());
    }

    /** A camera preview frame (NV21) of the given size, white, with code in its middle. */
    private static byte[] frame(Bitmap code, int width, int height) {
        // NV21 holds a full-size luma plane followed by interleaved chroma at half resolution:
        // 640×480 gives 307200 + 153600 = 460800 bytes. Chroma 128 is neutral and luma 255 is
        // white.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        Arrays.fill(frame, 0, width * height, (byte) 255);
        // Centres the code: a 300-pixel code in a 640-wide frame starts at column (640 − 300) / 2
        // = 170.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Black code pixels become luma 0 and every other pixel 255, leaving only the luma
                // plane to carry the code.
                frame[(top + y) * width + left + x] = (byte) (code.getPixel(x, y) == Color.BLACK ? 0 : 255);
            }
        }
        return frame;
    }

    /**
     * A liked shop's page opens the shop guide the first time only; the guide shows the shop text
     * and its close button closes it.
     */
    @Test
    public void shopPageShowsItsGuideOnce() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000703", "Ann");
        long shop = BackendServer.addShop("Tea House", owner.id);
        // The shop's JSON names its group; the buyer joining that group through /fsgroup-mine/ is
        // what makes the shop liked.
        long group = owner.call("GET", "/fsshop/" + shop + "/", null).get("group").getAsLong();
        GroupFixture buyer = new GroupFixture();
        buyer.signIn("+8613800000704", "Bob");
        buyer.call("POST", "/fsgroup-mine/", "group=" + group);
        buyer.logIn();

        ShopActivity first = openShop(shop, group);
        Intent[] guide = new Intent[1];
        // The guide may start after setup returns, so the test polls the recorded starts until a
        // TutorialActivity intent appears.
        GroupFixture.await(() -> (guide[0] = started(first, TutorialActivity.class)) != null);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, guide[0]).setup().get();
        assertEquals(tutorial.getString(R.string.tutorial_shop), ((TextView) tutorial.findViewById(R.id.tutorial_text)).getText().toString());
        tutorial.findViewById(R.id.tutorial_close).performClick();
        assertTrue(tutorial.isFinishing());

        ShopActivity again = openShop(shop, group);
        // The second open waits for R.id.a5c to become visible as a sign that the page has loaded,
        // before checking that no guide started.
        GroupFixture.await(() -> again.findViewById(R.id.a5c).getVisibility() == android.view.View.VISIBLE);
        assertNull(started(again, TutorialActivity.class));
    }

    private static ShopActivity openShop(long shop, long group) {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setShopId(shop);
        builder.setGroupId(group);
        builder.setShowType(0);
        builder.setFromLike(true);
        // Opens the page with show type 0 and the from-like flag set, building the intent the same
        // way for both visits.
        return Robolectric.buildActivity(ShopActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    private static Intent started(Activity from, Class<?> screen) {
        // Intents of other screens are taken off the queue while searching, so a later call no
        // longer sees them.
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }
}

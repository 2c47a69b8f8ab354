/*
 * Registers two accounts and makes them friends in both directions, keeping the friend's id for
 * the chat test. The service tests take the starts and alarms the application queued and drive
 * those services with Robolectric controllers. The screen tests click through real activities,
 * return pickers' and viewers' results with receiveResult, and pass intents through delivered() so
 * that each viewer gets its own copy of the lists. picture() writes small PNG files to open,
 * find() looks for a service start without consuming it, and nextStarted() consumes starts up to
 * the one it returns.
 */
package com.minelio.util.background;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.minelio.chat.ContactChatActivity;
import com.minelio.commonutil.PermissionUtils;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.cos.UserPreferences;
import com.minelio.custom.app.PermissionActivity;
import com.minelio.like.file.ShowLocalPhoto;
import com.minelio.like.file.ShowPhotoInChat;
import com.minelio.like.group.GroupFixture;
import com.minelio.me.NewComplaintPost;
import com.minelio.model.chat.ChatMessage;
import com.minelio.myzxing.ZxingCaptureActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.keepalive.Gray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static com.minelio.util.background.SignIn.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keep-alive services and the alarm receivers as the application and its alarms start them,
 * the runtime permission screen as a screen's request opens it, and the two photo viewers as their
 * screens open them.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveAndViewersTest {

    private static final String PHONE = "13800000031";
    private static final String FRIEND = "13800000032";
    private static final String PASSWORD = "secret1";
    /**
     * Set once in servers(); chatPictureOpensTheChatsPictures opens its chat with it.
     */
    private static long friendId;

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        long me = register(PHONE);
        friendId = register(FRIEND);
        // Each friend request is sent with the sender's own session: PHONE adds the friend, then
        // FRIEND adds PHONE.
        SignIn.send("/fsfriend/", "friend_to=" + friendId, SignIn.session(PHONE, PASSWORD));
        SignIn.send("/fsfriend/", "friend_to=" + me, SignIn.session(FRIEND, PASSWORD));
    }

    /**
     * Registers over the backend's API: it asks for a code, verifies it with the code the server
     * last issued for the phone, then registers. It returns the "id" from the reply, and getAsLong
     * throws if that id is missing or not a number.
     */
    private static long register(String phone) throws Exception {
        // No session exists yet at these steps, hence null.
        SignIn.send("/fsverify-gen/", "identifier=" + phone + "&type=register", null);
        SignIn.send("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone), null);
        String user = SignIn.send("/fsuser-register/", "phone=" + phone + "&password=" + PASSWORD + "&nickname=u" + phone, null);
        return new JsonParser().parse(user).getAsJsonObject().get("id").getAsLong();
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * Before API 25 the application starts GrayService: it goes foreground under its id, its inner
     * service takes the same id and stops, and a 5-minute wake-up alarm starts NotifyService, which
     * does the same with its own id. From API 25 the start leaves it alone.
     */
    @Test
    public void grayKeepAliveRunsBelowApi25() throws Exception {
        // Under the real API level no GrayService start has been queued. find() leaves the queue
        // untouched for nextStarted below.
        assertNull(find(app, Gray.GrayService.class));
        // SDK_INT reads as 24 only while Gray.start runs. The finally block restores the real
        // level even if start throws, so the rest of the run sees it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            Gray.start(app);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        Gray.GrayService gray = Robolectric.buildService(Gray.GrayService.class, nextStarted(app, Gray.GrayService.class))
                .create().startCommand(0, 1).get();
        // The outer service is in the foreground under GRAY_SERVICE_ID.
        assertEquals(Gray.GrayService.GRAY_SERVICE_ID, shadowOf(gray).getLastForegroundNotificationId());
        Gray.GrayService.InnerService inner = Robolectric.buildService(Gray.GrayService.InnerService.class,
                nextStarted(app, Gray.GrayService.InnerService.class)).create().startCommand(0, 1).get();
        assertEquals(Gray.GrayService.GRAY_SERVICE_ID, shadowOf(inner).getLastForegroundNotificationId());
        assertTrue(shadowOf(inner).isStoppedBySelf());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 300,000 ms is five minutes.
        assertEquals(300000L, alarm.interval);
        alarm.operation.send();
        // Running the main looper lets the alarm's receiver start NotifyService.
        ShadowLooper.idleMainLooper();

        Gray.NotifyService notify = Robolectric.buildService(Gray.NotifyService.class, nextStarted(app, Gray.NotifyService.class))
                .create().startCommand(0, 1).get();
        assertEquals(Gray.NotifyService.NOTIFY_ID, shadowOf(notify).getLastForegroundNotificationId());
        Gray.NotifyService.InnerService notifyInner = Robolectric.buildService(Gray.NotifyService.InnerService.class,
                nextStarted(app, Gray.NotifyService.InnerService.class)).create().startCommand(0, 1).get();
        assertEquals(Gray.NotifyService.NOTIFY_ID, shadowOf(notifyInner).getLastForegroundNotificationId());
        assertTrue(shadowOf(notifyInner).isStoppedBySelf());
    }

    /** BgService's alarm goes off: BgAlarmReceiver asks the service to record the tick and sync, and the tick is kept. */
    @Test
    public void bgAlarmRecordsTheTick() throws Exception {
        // BgService is built from the start the application queued when it came up; no tick has
        // been recorded before the alarm fires.
        ServiceController<BgService> service = Robolectric.buildService(BgService.class, nextStarted(app, BgService.class)).create().startCommand(0, 1);
        UserPreferences.BackgroundServicePrefs ticks = new UserPreferences(app).getBackgroundServicePrefs();
        assertNull(ticks.getLastCheckTime());

        // The next scheduled alarm is BgService's.
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        ShadowLooper.idleMainLooper();
        Intent tick = nextStarted(app, BgService.class);
        BgService.ServiceAction action = new BgService.ServiceAction();
        // The receiver's intent is decoded first, to check that it carries the record-and-sync
        // action before it is delivered.
        action.parseIntent(tick);
        assertEquals(BgService.ServiceAction.ACTION_RECORD_TIME_AND_SYNC, action.getAction());
        // The same service instance receives it as startId 2, and the tick time is then stored in
        // preferences.
        service.withIntent(tick).startCommand(0, 2);
        assertNotNull(ticks.getLastCheckTime());
    }

    /**
     * The explore tab's scan asks for the camera through PermissionActivity: a denial is told to
     * the user and opens nothing; a grant opens the scanner. The screen closes after each answer.
     */
    @Test
    public void scanAsksForTheCamera() {
        SignIn.login(PHONE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_explore).performClick();
        ShadowLooper.idleMainLooper();
        // The empty loop drains every start-for-result queued so far, so scannerOpened later sees
        // only what the permission answers cause.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // screens the main screen opened on its own
        }

        PermissionActivity ask = askForCamera(main);
        // The first request is denied: the screen finishes, a toast names the camera permission,
        // and no scanner opens.
        ask.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ask.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(PermissionUtils.getPermissionDisplayName(Manifest.permission.CAMERA)));
        assertFalse(scannerOpened(main));

        ask = askForCamera(main);
        // The permission is granted in the shadow before the answer arrives, so any check of the
        // granted state agrees with it.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ask.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ask.isFinishing());
        assertTrue(scannerOpened(main));
    }

    /**
     * Drains the whole start-for-result queue and reports whether any entry targets
     * ZxingCaptureActivity. Entries without a component are skipped, and draining means each call
     * sees only newer starts.
     */
    private static boolean scannerOpened(MainActivity main) {
        boolean opened = false;
        for (IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            opened |= started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(ZxingCaptureActivity.class.getName());
        }
        return opened;
    }

    /** Taps the scan entry and opens the permission screen it starts; returns it once it has asked. */
    private PermissionActivity askForCamera(MainActivity main) {
        // The loop consumes other started screens until it reaches PermissionActivity. setup()
        // runs its request, which must ask for CAMERA alone.
        main.findViewById(R.id.uz).performClick();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(PermissionActivity.class.getName()));
        assertNotNull(intent);
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(ask).getLastRequestedPermission().requestedPermissions);
        return ask;
    }

    /**
     * The complaint's picture slot opens ShowLocalPhoto at that picture; it pages and counts, deletes
     * the current one after asking, and hands the rest back, which the complaint then shows.
     */
    @Test
    public void localPhotosPageDeleteAndReturn() throws Exception {
        Intent intent = new Intent(app, NewComplaintPost.class).putExtra("order_id", 7);
        NewComplaintPost complaint = Robolectric.buildActivity(NewComplaintPost.class, intent).setup().get();
        // yw starts hidden; it must be visible again once the viewer hands back a shorter list.
        assertEquals(View.GONE, complaint.findViewById(R.id.yw).getVisibility());
        complaint.findViewById(R.id.cy).performClick();
        IntentForResult picker = shadowOf(complaint).getNextStartedActivityForResult();
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(picture("one.png"), picture("two.png")));
        // The picker returns two pictures under "select_result".
        shadowOf(complaint).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pictures));
        // The pictures appear asynchronously, so the test waits for the slot yx to show.
        waitFor(() -> complaint.findViewById(R.id.yx).getVisibility() == View.VISIBLE);

        complaint.findViewById(R.id.yx).performClick();
        IntentForResult open = shadowOf(complaint).getNextStartedActivityForResult();
        // The viewer is opened at index 1, so second is two.png and the counter reads "2 / 2".
        String second = open.intent.getStringArrayListExtra("local_images").get(1);
        ShowLocalPhoto viewer = Robolectric.buildActivity(ShowLocalPhoto.class, delivered(open.intent)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.a5n);
        TextView counter = viewer.findViewById(R.id.abh);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 2", counter.getText().toString());
        pager.setCurrentItem(0);
        // The counter shows position + 1 over the count: page 0 gives "1 / 2".
        assertEquals("1 / 2", counter.getText().toString());

        viewer.findViewById(R.id.a_n).performClick();
        // Confirms the dialog by its button text. The current page, one.png, is deleted, leaving
        // two.png alone at "1 / 1".
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), viewer.getString(R.string.aci));
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1 / 1", counter.getText().toString());
        viewer.findViewById(R.id.a_v).performClick();
        assertTrue(viewer.isFinishing());

        // The viewer's result code and intent go back to the complaint as the answer to its open
        // request.
        shadowOf(complaint).receiveResult(open.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.yw).getVisibility());
        assertEquals(View.GONE, complaint.findViewById(R.id.yx).getVisibility());
        // Only second, the picture that was not deleted, comes back in "result_images".
        assertEquals(Arrays.asList(second), shadowOf(viewer).getResultIntent().getStringArrayListExtra("result_images"));
    }

    /**
     * A picture in a chat opens ShowPhotoInChat on it, with the chat's pictures around it; paging to
     * the first loads the page of pictures before them.
     */
    @Test
    public void chatPictureOpensTheChatsPictures() throws Exception {
        SignIn.login(PHONE, PASSWORD);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactChatActivity.ContactChatArgs args = new ContactChatActivity.ContactChatArgs();
        args.chatUserId = friendId;
        args.start(host);
        // The chat screen is built from the intent that ContactChatArgs.start asked the host to
        // start.
        ContactChatActivity chat = Robolectric.buildActivity(ContactChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.rm).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        ArrayList<String> pictures = new ArrayList<>();
        // Twelve pictures are returned to the chat, chat0.png to chat11.png.
        for (int i = 0; i < 12; i++) {
            pictures.add(picture("chat" + i + ".png"));
        }
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", pictures));

        ListView list = chat.findViewById(R.id.b7);
        int last = list.getAdapter().getCount() - 1;
        // Walks back from the last list item to the last one that is a ChatMessage, skipping any
        // rows of other types after it.
        while (!(list.getAdapter().getItem(last) instanceof ChatMessage)) {
            last--;
        }
        list.getAdapter().getView(last, null, list).findViewById(R.id.a47).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        ShowPhotoInChat viewer = Robolectric.buildActivity(ShowPhotoInChat.class, delivered(open)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.a5n);
        // The viewer opens with 11 of the 12 pictures, on index 10, the one tapped.
        assertEquals(11, pager.getAdapter().getCount());
        assertEquals(10, pager.getCurrentItem());

        pager.setCurrentItem(0);
        assertEquals(12, pager.getAdapter().getCount());
        // Paging to 0 loads the single earlier picture: the count goes from 11 to 12, and the page
        // that was at 0 is now at 1.
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Writes a 16 x 12 ARGB bitmap as PNG into the cache directory and returns its path; the
     * quality 100 has no effect on lossless PNG. Try-with-resources closes the stream.
     */
    private String picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The intent as the system hands it to the started screen: through a parcel, so its lists are the screen's own. */
    private static Intent delivered(Intent sent) {
        Parcel parcel = Parcel.obtain();
        try {
            sent.writeToParcel(parcel, 0);
            // Rewinds to the start; otherwise reading would begin after the written data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel goes back to the pool even if reading fails.
            parcel.recycle();
        }
    }

    /**
     * Returns the first started intent for the service, or null, and leaves the queue as it is.
     */
    private static Intent find(Application app, Class<?> service) {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(service.getName())) {
                return started;
            }
        }
        return null;
    }

    /**
     * Consumes queued service starts until one for the given class; starts for other services
     * before it are dropped, and the test fails if there is none.
     */
    private static Intent nextStarted(Application app, Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(service.getName()));
        assertNotNull(service.getSimpleName() + " not started", intent);
        return intent;
    }
}

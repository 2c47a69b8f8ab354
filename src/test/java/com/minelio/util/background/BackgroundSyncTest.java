/*
 * Signs in to a backend server shared by the whole class and checks that each background job
 * leaves its result in the local database or preferences. Every test logs in for itself, starts a
 * job from its own trigger (the service's alarm, a GroupSyncManager call or the phone contact
 * sync), then polls with waitFor, since the results arrive asynchronously. nextStarted takes the
 * next queued start of a given service from the application's start queue. AddressBook serves a
 * fixed two-row contact list for the contact sync to read.
 */
package com.minelio.util.background;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.UserPreferences;
import com.minelio.model.chat.PhoneContact;
import com.minelio.model.like.MyFavo;
import com.minelio.model.social.GroupMine;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import static com.minelio.util.background.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background work after login: the alarm BgService keeps, and the group and phone contact
 * syncs that the like tab asks GroupSyncManager for, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncTest {

    /**
     * PHONE is the account every test logs in as; FRIEND is registered so the contact sync has a
     * known number to match.
     */
    private static final String PHONE = "13800000011";
    private static final String FRIEND = "13800000012";
    private static final String PASSWORD = "secret1";

    /**
     * Runs once for the class. Tests run in no fixed order, which is why each one logs in again.
     */
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
        SignIn.register(PHONE, PASSWORD);
        SignIn.register(FRIEND, PASSWORD);
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Test
    public void alarmUploadsFavoriteUpdates() {
        SignIn.login(PHONE, PASSWORD);
        MyFavo favo = new MyFavo();
        favo.setId(501L);
        favo.setLastTimeUpdate(System.currentTimeMillis());
        // Stored with the current time as its last update, so the sync has an update to send for
        // it.
        favo.getDbHelper().insertOrReplace();

        // The application started the service when it came up; the service sets its alarm.
        Application app = RuntimeEnvironment.getApplication();
        // Builds the service from the start the application queued, then runs onStartCommand with
        // startId 1.
        ServiceController<BgService> service = Robolectric.buildService(BgService.class, nextStarted(app, BgService.class)).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // 30 * 60 * 1000 = 1,800,000 ms, a half-hour repeat.
        assertEquals(30 * 60 * 1000L, alarm.interval);

        // The alarm goes off: its receiver asks the service to sync.
        try {
            // send() declares PendingIntent.CanceledException; it is rethrown as a test failure.
            alarm.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Idling the main looper lets the alarm's receiver run and queue its start request for the
        // service.
        ShadowLooper.idleMainLooper();
        // The receiver's request goes to the same service instance, this time as startId 2.
        service.withIntent(nextStarted(app, BgService.class)).startCommand(0, 2);

        // The favourite stops asking for an upload once the sync has sent it.
        waitFor(() -> !MyFavo.getStaticDbHelper().getByKey(501L).shouldUploadLastTimeUpdate());
    }

    @Test
    public void groupRefreshStoresTheUsersGroups() throws Exception {
        SignIn.login(PHONE, PASSWORD);
        String group = SignIn.send("/fsgroup/", "name=Hikers", SignIn.session(PHONE, PASSWORD));
        // The leading .* is greedy, so the digits after the last "id": win; for
        // {"id":12,"name":"Hikers"} the result is "12". Without a match, replaceAll returns the
        // whole text and valueOf throws NumberFormatException.
        Long groupId = Long.valueOf(group.replaceAll(".*\"id\":(\\d+).*", "$1"));

        GroupSyncManager.getInstance().scheduleGroupRefresh();

        waitFor(() -> GroupMine.getStaticDbHelper().getAll().stream().anyMatch(mine -> groupId.equals(mine.getGroupId())));
    }

    @Test
    public void cacheSyncFetchesAQueuedGroup() throws Exception {
        SignIn.login(PHONE, PASSWORD);
        String group = SignIn.send("/fsgroup/", "name=Climbers", SignIn.session(PHONE, PASSWORD));
        long groupId = Long.parseLong(group.replaceAll(".*\"id\":(\\d+).*", "$1"));
        UserPreferences.GroupMinePrefs queue = new UserPreferences().getGroupMinePrefs();
        // The id is queued in the user's preferences; the cache sync is expected to fetch it and
        // empty the queue.
        queue.add(groupId);

        GroupSyncManager.getInstance().scheduleCacheSync();

        // An empty queue means the sync took the id. The row check that follows confirms the group
        // was stored.
        waitFor(() -> queue.getIds().isEmpty());
        assertEquals(Long.valueOf(groupId), GroupMine.getStaticDbHelper().getAll().get(0).getGroupId());
    }

    @Test
    public void phoneContactSyncFindsRegisteredContacts() {
        SignIn.login(PHONE, PASSWORD);
        FSUser user = FanShopApplication.getCurrentUser();
        // The privacy flag, the granted permission and the provider under the contacts authority
        // must all be in place before the sync starts.
        user.setPrivacy(FSUser.PrivacyUtil.DETECT_CONTACTS);
        FanShopApplication.saveUser(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");

        GroupSyncManager.getInstance().phoneContactSync.syncIfStale();

        waitFor(() -> {
            PhoneContact contact = PhoneContact.getStaticDbHelper().getByKey(FRIEND);
            // The friend was listed as "+86 " + FRIEND, yet is looked up under the bare number, so
            // the prefix is dropped when the contact is stored.
            return contact != null && contact.getCiiiUserId() != null;
        });
        // "139-0000-0000" is found under its digits alone, and it carries no user id because no
        // account has that number; if the row were missing, this line would throw a
        // NullPointerException.
        assertEquals(null, PhoneContact.getStaticDbHelper().getByKey("13900000000").getCiiiUserId());
    }

    /**
     * Drains the started-service queue up to the first intent for the service. Intents for other
     * services that come before it are consumed and lost, and the test fails if there is no such
     * intent.
     */
    private static Intent nextStarted(Application app, Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.getComponent().getClassName().equals(service.getName()));
        assertNotNull(service.getSimpleName() + " not started", intent);
        return intent;
    }

    /** The phone's address book: the friend and a number nobody registered. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Friend", "+86 " + FRIEND});
            cursor.addRow(new Object[]{"Stranger", "139-0000-0000"});
            return cursor;
        }

        /**
         * The write and type methods do nothing; the sync only reads.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

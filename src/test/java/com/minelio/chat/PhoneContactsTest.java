/*
 * Starts a stub backend once for the class. Each test registers a user and Bob with fresh numbers,
 * optionally makes them mutual friends, sets the user's privacy on the backend and signs the user
 * in. It then grants READ_CONTACTS and registers AddressBook as the contacts provider. The
 * contacts fragment is hosted in a bare activity, its phone-contacts entry is clicked, and the
 * started screen is built. The tests then watch that screen's list, or the contactRefresh
 * broadcast, for how the address book was matched against registered users. AddressBook reads its
 * number from a static field that setup writes before the screen opens.
 */
package com.minelio.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.chat.Contact;
import com.minelio.model.chat.PhoneContact;
import com.minelio.model.user.FSUser;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.background.SignIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts tab's phone contacts: the device's address book (a provider registered for the
 * contacts authority) matched against the backend's users, as the user's privacy allows.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest {
    /**
     * Incremented once per test so each test registers unused numbers, for example 13960000001 and
     * 13970000001 for the first.
     */
    private static int users;

    /** The address book: Bob's number in an international form, and a number nobody registered. */
    public static class AddressBook extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric; openPhoneContacts sets
         * it before registering the provider.
         */
        static String bobPhone;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns the same two rows whatever the projection, selection or sort
            // order asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // For bobPhone 13970000001 this gives "+86 139-7000-0001": characters 0–3, 3–7 and the
            // rest, joined by dashes.
            cursor.addRow(new Object[]{"Bob", "+86 " + bobPhone.substring(0, 3) + "-" + bobPhone.substring(3, 7) + "-" + bobPhone.substring(7)});
            // The tests expect exactly one matched row, so this number must not match a registered
            // user; the tests only register numbers starting 1396000 or 1397000.
            cursor.addRow(new Object[]{"Carol", "13999999999"});
            return cursor;
        }

        /**
         * Writes are not supported: getType and insert return null, and delete and update report
         * zero rows.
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

    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stopServers() {
        BackendServer.stop();
    }

    /** Bob, who uses the app, is listed by his name in the phone with a button to add him as a friend. */
    @Test
    public void showsContactsWhoUseTheApp() throws Exception {
        // Default privacy and no friendship, so Bob should show with an add button.
        ListView list = openPhoneContacts(FSUser.PrivacyUtil.DEFAULT, false);
        // Exactly one data row: Bob matched through his reformatted number, Carol left out.
        SignIn.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.ea)).getText().toString());
        // The second line shows Bob's nickname, which register sets to "u" plus the phone.
        assertEquals("u" + AddressBook.bobPhone, ((TextView) row.findViewById(R.id.i2)).getText().toString());
        assertEquals("Add friend", ((TextView) row.findViewById(R.id.ap)).getText().toString());
    }

    /** Bob, already a friend, is marked Added. */
    @Test
    public void friendIsMarkedAdded() throws Exception {
        ListView list = openPhoneContacts(FSUser.PrivacyUtil.DEFAULT, true);
        SignIn.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Added", ((TextView) row.findViewById(R.id.ap)).getText().toString());
    }

    @Test
    public void privacyKeepsAddressBookUnread() throws Exception {
        // At this privacy level the address book is not read, so nothing can be matched.
        ListView list = openPhoneContacts(FSUser.PrivacyUtil.LEVEL_EXTREME_HIGH, false);
        // The contactRefresh broadcast marks the end of the sync, so the empty checks after it are
        // not racing the load.
        SignIn.waitFor(() -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("contactRefresh".equals(sent.getAction())) return true; // the sync is over
            }
            return false;
        });
        // Only header rows remain, and the local phone-contact store stays empty.
        assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
        assertTrue(PhoneContact.getStaticDbHelper().getAll().isEmpty());
    }

    /** Contacts tab, its phone contacts entry, then the screen it opens (Bob a friend if so asked); returns the screen's list. */
    private static ListView openPhoneContacts(int privacy, boolean friends) throws Exception {
        // Bob's number is stored where AddressBook will read it.
        String myPhone = "1396000" + String.format("%04d", ++users);
        AddressBook.bobPhone = "1397000" + String.format("%04d", users);
        long me = register(myPhone);
        long bob = register(AddressBook.bobPhone);
        if (friends) {
            // Each side sends a request with its own session so the friendship exists from both
            // directions.
            SignIn.send("/fsfriend/", "friend_to=" + bob, SignIn.session(myPhone, "secret1"));
            SignIn.send("/fsfriend/", "friend_to=" + me, SignIn.session(AddressBook.bobPhone, "secret1"));
        }
        // Privacy is changed on the backend before sign-in, and the wait below also requires the
        // signed-in user's privacy to be loaded.
        put("/fsuser/" + me + "/", "privacy=" + privacy, SignIn.session(myPhone, "secret1"));
        new HttpApi(Robolectric.buildActivity(Activity.class).setup().get(), myPhone, "secret1");
        SignIn.waitFor(() -> FanShopApplication.getCurrentUserId() == me && FanShopApplication.getCurrentUser().getPrivacy() != null);
        // The row can only show Added once Bob is in the local contact store, so this waits for
        // the friend sync.
        if (friends) SignIn.waitFor(() -> Contact.getStaticDbHelper().getById(bob) != null);
        // The permission and the provider must be in place before the screen opens and reads
        // contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ContactFragment contacts = new ContactFragment();
        // commitNow runs the transaction at once, so the fragment's view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        contacts.getView().findViewById(R.id.a2q).performClick();
        MyPhoneContacts screen = Robolectric.buildActivity(MyPhoneContacts.class, shadowOf(host).getNextStartedActivity()).setup().get();
        return screen.findViewById(R.id.ys);
    }

    private static long register(String phone) throws Exception {
        SignIn.send("/fsverify-gen/", "identifier=" + phone + "&type=register", null);
        SignIn.send("/fsverify/", "identifier=" + phone + "&type=register&code=" + BackendServer.lastCode(phone), null);
        String user = SignIn.send("/fsuser-register/", "phone=" + phone + "&password=secret1&nickname=u" + phone, null);
        return new JsonParser().parse(user).getAsJsonObject().get("id").getAsLong();
    }

    /**
     * Sends a form-encoded PUT with the given session cookie, fails the test unless the status is
     * 200, and reads the body to the end before closing it.
     */
    private static void put(String path, String form, String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.url() + path).openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", session);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            in.readAllBytes();
        }
    }
}

/*
 * Robolectric tests of a group's files screen against a local BackendServer. Each test signs users
 * in with GroupFixture, creates a group and posts files through the backend API, logs in the user
 * whose view is checked, then opens GroupActivity and from it GroupFileManagement through
 * openFiles. Lists load from the server, so their rows are checked with GroupFixture.await. Each
 * started activity is taken from the starting screen's shadow and built by hand, so every step is
 * checked through the Intent it produced. The download test first uploads real bytes to the
 * server, so FileDownloadActivity has something to fetch before it hands the file to
 * TextViewActivity.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minelio.cos.R;
import com.minelio.like.file.FileDownloadActivity;
import com.minelio.like.file.TextViewActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests share one server for the class, so each signs in with its own number and creates its
 * own group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFilesTest {
    /**
     * Runs once before all tests; it sets the system property that HttpApi names as its backend
     * address.
     */
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** Files posted to the group are listed on its files screen, its search finds them by name, and a found file opens for download. */
    @Test
    public void groupFilesListedAndSearched() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000121", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.call("POST", "/fsactivity-new-file/", "{\"group\": " + group + ", \"words\": \"Maps\", \"files\": ["
                + "{\"id\": 1, \"name\": \"trail-map.pdf\", \"extension\": \"pdf\", \"size\": 2048, \"key\": \"k1\", \"domain\": \"files.example\"},"
                + "{\"id\": 2, \"name\": \"notes.txt\", \"extension\": \"txt\", \"size\": 12, \"key\": \"k2\", \"domain\": \"files.example\"}]}");
        owner.logIn();
        GroupFileManagement files = openFiles(group);
        ListView list = (ListView) files.findViewById(R.id.b5);
        // Both names must appear before the search is tried.
        GroupFixture.await(() -> GroupFixture.rows(list).contains("trail-map.pdf") && GroupFixture.rows(list).contains("notes.txt"));

        // Clicking a2x starts the search screen, built below from that Intent.
        files.findViewById(R.id.a2x).performClick();
        Intent next = shadowOf(files).getNextStartedActivity();
        GroupFileSearch search = Robolectric.buildActivity(GroupFileSearch.class, next).setup().get();
        ((EditText) search.findViewById(R.id.gn)).setText("map");
        // Clicking cp searches for the text typed into gn.
        search.findViewById(R.id.cp).performClick();
        ListView found = (ListView) search.findViewById(R.id.b5);
        GroupFixture.await(() -> GroupFixture.rows(found).contains("trail-map.pdf"));
        // "notes.txt" does not contain "map", so the search leaves it out.
        assertFalse(GroupFixture.rows(found).contains("notes.txt"));

        // Each row is built through the adapter and the one showing the name is clicked; that
        // click must start the download screen.
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            android.view.View row = found.getAdapter().getView(i, null, found);
            if (GroupFixture.texts(row).contains("trail-map.pdf")) GroupFixture.clickText(row, "trail-map.pdf");
        }
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(FileDownloadActivity.class.getName(), open.getComponent().getClassName());
        StringBuilder extras = new StringBuilder();
        // The extra holding the address is not named here, so every extra value is joined and
        // searched; on failure the message shows them all.
        for (String key : open.getExtras().keySet()) extras.append(open.getExtras().get(key)).append(' ');
        assertTrue(extras.toString(), extras.toString().contains("http://files.example/k1"));
    }

    /** The files screen's filters list the group's documents, then the files the user uploaded. */
    @Test
    public void groupFilesFiltered() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000123", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000124", "Bob");
        // The member is invited by id, so the member's file below is posted into the group.
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.call("POST", "/fsactivity-new-file/", "{\"group\": " + group + ", \"words\": \"Maps\", \"files\": ["
                + "{\"id\": 1, \"name\": \"trail-map.pdf\", \"extension\": \"pdf\", \"size\": 2048, \"key\": \"k1\", \"domain\": \"files.example\"}]}");
        member.call("POST", "/fsactivity-new-file/", "{\"group\": " + group + ", \"words\": \"Top\", \"files\": ["
                + "{\"id\": 2, \"name\": \"summit.jpg\", \"extension\": \"jpg\", \"size\": 4096, \"key\": \"k2\", \"domain\": \"files.example\"}]}");
        // The list is seen by the member, so "Uploaded by me" refers to the member's image.
        member.logIn();
        GroupFileManagement files = openFiles(group);
        ListView list = (ListView) files.findViewById(R.id.b5);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("trail-map.pdf") && GroupFixture.rows(list).contains("summit.jpg"));

        // Clicking afy opens a popup whose content view is the list of filter options.
        files.findViewById(R.id.afy).performClick();
        ListView options = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The PDF is listed as a document and the JPG is not.
        options.performItemClick(null, 1, 1); // Documents
        GroupFixture.await(() -> GroupFixture.rows(list).contains("trail-map.pdf") && !GroupFixture.rows(list).contains("summit.jpg"));
        files.findViewById(R.id.afy).performClick();
        // Position 6 keeps only the member's own upload.
        options.performItemClick(null, 6, 6); // Uploaded by me
        GroupFixture.await(() -> GroupFixture.rows(list).contains("summit.jpg") && !GroupFixture.rows(list).contains("trail-map.pdf"));
    }

    /** A group file not yet on the device downloads from the backend when its page's button is tapped, and then opens in the text viewer. */
    @Test
    public void groupFileIsDownloadedAndOpened() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000122", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        byte[] text = "Meet at the gate at nine.".getBytes(StandardCharsets.UTF_8);
        // The upload request returns the token the upload form needs and the key the stored file
        // gets.
        JsonObject token = owner.call("GET", "/fsqc-upload-request/", null);
        String boundary = "part-boundary";
        // A multipart POST to the server's root stores the file under that key.
        HttpURLConnection upload = (HttpURLConnection) new URL(BackendServer.url() + "/").openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = upload.getOutputStream()) {
            // A token part, then a file part named notes.txt whose body is the raw text bytes
            // written next, then the closing boundary.
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token.get("uptoken").getAsString()
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"notes.txt\"\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(text);
            out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // A 200 reply means the server accepted the upload.
        assertEquals(200, upload.getResponseCode());
        String domain = BackendServer.url().replaceFirst("^http://", "") + "/files";
        // The size and key match the upload, so the posted file is the stored one.
        owner.call("POST", "/fsactivity-new-file/", "{\"group\": " + group + ", \"words\": \"Plan\", \"files\": [{\"id\": 1, \"name\": \"notes.txt\", "
                + "\"extension\": \"txt\", \"size\": " + text.length + ", \"key\": \"" + token.get("key").getAsString() + "\", \"domain\": \"" + domain + "\"}]}");
        owner.logIn();
        GroupFileManagement files = openFiles(group);
        ListView list = (ListView) files.findViewById(R.id.b5);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("notes.txt"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (GroupFixture.texts(row).contains("notes.txt")) GroupFixture.clickText(row, "notes.txt");
        }

        FileDownloadActivity download = Robolectric.buildActivity(FileDownloadActivity.class, shadowOf(files).getNextStartedActivity()).setup().get();
        // The action button has text ob once the file is ready to download; it is clicked only
        // after that.
        Button action = (Button) download.findViewById(R.id.ce);
        GroupFixture.await(() -> download.getString(R.string.ob).contentEquals(action.getText()));
        action.performClick();
        // A toast mentioning the file's name signals the download finished.
        GroupFixture.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("notes"));
        // After the download the same button reads a34, and clicking it again opens the file.
        assertEquals(download.getString(R.string.a34), action.getText().toString());
        action.performClick();
        Intent viewer = shadowOf(download).getNextStartedActivity();
        assertEquals(TextViewActivity.class.getName(), viewer.getComponent().getClassName());
        TextViewActivity shown = Robolectric.buildActivity(TextViewActivity.class, viewer).setup().get();
        // The view is checked for null before its text, since the await can run before the content
        // is in place.
        GroupFixture.await(() -> shown.findViewById(R.id.ae5) != null
                && "Meet at the gate at nine.".contentEquals(((TextView) shown.findViewById(R.id.ae5)).getText()));
    }

    /** The group's page, then its files screen, as a member opens them. */
    private static GroupFileManagement openFiles(long group) {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Clicking im on the group's page starts the files screen, built from that Intent.
        page.findViewById(R.id.im).performClick();
        return Robolectric.buildActivity(GroupFileManagement.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }
}

package com.minelio.like.group;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.minelio.cos.R;
import com.minelio.like.file.FileDownloadActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupFilesTest {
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
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        page.findViewById(R.id.im).performClick();
        GroupFileManagement files = Robolectric.buildActivity(GroupFileManagement.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView list = (ListView) files.findViewById(R.id.b5);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("trail-map.pdf") && GroupFixture.rows(list).contains("notes.txt"));

        files.findViewById(R.id.a2x).performClick();
        Intent next = shadowOf(files).getNextStartedActivity();
        GroupFileSearch search = Robolectric.buildActivity(GroupFileSearch.class, next).setup().get();
        ((EditText) search.findViewById(R.id.gn)).setText("map");
        search.findViewById(R.id.cp).performClick();
        ListView found = (ListView) search.findViewById(R.id.b5);
        GroupFixture.await(() -> GroupFixture.rows(found).contains("trail-map.pdf"));
        assertFalse(GroupFixture.rows(found).contains("notes.txt"));

        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            android.view.View row = found.getAdapter().getView(i, null, found);
            if (GroupFixture.texts(row).contains("trail-map.pdf")) GroupFixture.clickText(row, "trail-map.pdf");
        }
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(FileDownloadActivity.class.getName(), open.getComponent().getClassName());
        StringBuilder extras = new StringBuilder();
        for (String key : open.getExtras().keySet()) extras.append(open.getExtras().get(key)).append(' ');
        assertTrue(extras.toString(), extras.toString().contains("http://files.example/k1"));
    }
}

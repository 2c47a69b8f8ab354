/*
 * Opens a picture post from a group page and drives the multi-image selector it starts, against a
 * stub backend started once for the class. A test ContentProvider, backed by in-memory SQLite, is
 * registered under the MediaStore authority, so the image inserted through the resolver is what
 * the picker lists. pick opens the started picker, selects or keeps the one image, taps done and
 * feeds the result back to the post. The post's views are then checked both after the first pick
 * and after reopening.
 */
package com.minelio.like.group;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.minelio.cos.R;
import com.minelio.like.group.newpost.NewActivityPostPic;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image picker as the picture post opens it, listing the device's images from the media store. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {
    /**
     * Starts the stub backend once for the class and publishes the address read back from
     * BackendServer.url() under HttpApi.BACKEND_PROPERTY.
     */
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    /**
     * Stops the backend after the class's test has run.
     */
    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * The post's add-picture control opens the picker, which lists the device's image; the one
     * chosen shows in the post, and the picker opened again starts with it chosen.
     */
    @Test
    public void chosenImageShowsInThePost() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000401", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.logIn();
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Waits until the page's group loader holds the group, which is passed on to the post
        // below.
        GroupFixture.await(() -> page.groupContext.getGroupLoader().getGroup() != null);
        // Throws away every start for a result the page made by itself, so the next one taken is
        // the post.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        // The loaded group object is passed along with its id, so the post needs no second load.
        NewPostLauncher.startPost(0, page, 17864, group, page.groupContext.getGroupLoader().getGroup(), null);
        NewActivityPostPic post = Robolectric.buildActivity(NewActivityPostPic.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();

        // Registered after the post is set up but before the picker opens, so the picker's query
        // reaches this provider.
        Robolectric.buildContentProvider(MediaImages.class).create(MediaStore.AUTHORITY);
        File photo = new File(post.getFilesDir(), "trail.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DATA, photo.getPath());
        // DATE_ADDED is in seconds, so milliseconds are divided by 1000.
        image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        // Goes through the resolver to MediaImages.insert and adds one row, the only image the
        // picker can list.
        post.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

        post.findViewById(R.id.cy).performClick();
        MultiImageSelectorActivity picker = pick(post);
        // The picker's result must list exactly the one path, written as "[path]".
        assertEquals("[" + photo.getPath() + "]", shadowOf(picker).getResultIntent().getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT).toString());
        // After the first pick, R.id.yw is shown and R.id.yx and R.id.cy are hidden.
        assertEquals(View.VISIBLE, post.findViewById(R.id.yw).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.yx).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.cy).getVisibility());

        // Clicking R.id.z5 reopens the picker. The image must already be chosen there, and the
        // views stay as they were.
        post.findViewById(R.id.z5).performClick();
        pick(post);
        assertEquals(View.VISIBLE, post.findViewById(R.id.yw).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.yx).getVisibility());
    }

    /**
     * Opens the picker the post started, taps its image (the first time) or keeps the one already
     * chosen, taps done and hands the result back.
     */
    private static MultiImageSelectorActivity pick(NewActivityPostPic post) throws Exception {
        IntentForResult started = shadowOf(post).getNextStartedActivityForResult();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, started.intent).setup().get();
        // The picker's layout is reached by position: the grid is the root's first child and the
        // done control its second.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(0);
        // Waits until the grid lists exactly one image, meaning the media store query has come
        // back.
        GroupFixture.await(() -> grid.getAdapter().getCount() == 1);
        String mark = GroupFixture.texts(grid.getAdapter().getView(0, null, grid));
        // A blank mark means nothing is chosen yet, so the image is clicked. Otherwise its mark
        // must be "1", the one kept from the earlier pick.
        if (mark.trim().isEmpty()) {
            // Item click at position 0 with no view and id 0.
            grid.performItemClick(null, 0, 0);
        } else {
            assertEquals("1", mark.trim());
        }
        root.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the post as the answer to the intent
        // that started the picker.
        shadowOf(post).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** The device's media store of images, for the test: rows of a file path and when it was added. */
    public static class MediaImages extends ContentProvider {
        /**
         * An in-memory database made in onCreate, so each provider instance starts empty.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names are the MediaStore ones the test fills in, "_data" for DATA and
            // "date_added" for DATE_ADDED, with _id as the row key.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored; projection, selection, arguments and order go straight to the
            // one images table.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the given URI. If the insert fails, db.insert returns -1
            // and that is appended instead.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            // The same type is reported for every URI.
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes nothing and reports zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates nothing and reports zero rows.
            return 0;
        }
    }
}

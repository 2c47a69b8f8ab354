/*
 * Tests the like tab of MainActivity and the screens reached from its add menu, against a
 * BackendServer shared by the class, with Ann logged in before each test unless a test logs in
 * someone else. Screens are chained by building each activity from the intent its predecessor
 * started. Where the like tab must react to a finished screen, each child's result is passed back
 * to its parent from the innermost screen outward, keyed by the intent that opened the child.
 * Other tests put likes on the backend over HTTP as the user before building MainActivity, and
 * some build a fresh MainActivity instead, so its first load reads them. Rows are found by their
 * text through Session.rows, and the first data row sits after the list's header views.
 */
package com.minelio.like;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.like.addmenu.CreateGroup;
import com.minelio.like.addmenu.CreateGroupImage;
import com.minelio.like.addmenu.OrgInfoActivity;
import com.minelio.like.addmenu.SelectOrgActivity;
import com.minelio.like.addmenu.CreateGroupMode;
import com.minelio.like.addmenu.LikeAddActivity;
import com.minelio.like.group.GroupActivity;
import com.minelio.like.product.ProductActivity;
import com.minelio.model.like.LikeFragmentItem;
import com.minelio.model.like.LikeShopItem;
import com.minelio.model.like.MyFavo;
import com.minelio.model.like.LikeOrgGroup;
import com.minelio.model.social.OrgMineOrgWrapper;
import com.minelio.net.HttpApi;
import com.mobeta.android.dslv.DragSortListView;
import com.soundcloud.android.crop.CropImageActivity;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.activity.CosAppActivity;
import com.minelio.util.background.BgService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LikeTabTest {
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        // Set once for the class, before Robolectric creates each test's application.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    @Before
    public void login() throws Exception {
        // Runs before each test because Robolectric creates a new application for every test.
        Session.login("Ann");
    }

    /** Like tab, add, create group: a family group with a name and an avatar, then listed in the like tab. */
    @Test
    public void createdGroupShowsInLikeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al).performClick();
        // The intent is kept in add because the add screen's result is returned to MainActivity
        // under it at the end.
        IntentForResult add = Session.next(main, LikeAddActivity.class);
        LikeAddActivity addScreen = Robolectric.buildActivity(LikeAddActivity.class, add.intent).setup().get();
        addScreen.findViewById(R.id.tv).performClick();

        IntentForResult modes = Session.next(addScreen, CreateGroupMode.class);
        CreateGroupMode modeScreen = Robolectric.buildActivity(CreateGroupMode.class, modes.intent).setup().get();
        GridView grid = (GridView) modeScreen.findViewById(R.id.jp);
        // The row view is null and the position and id are both 6, the seventh cell of the grid.
        grid.performItemClick(null, 6, 6); // family
        modeScreen.findViewById(R.id.c4).performClick();

        IntentForResult form = Session.next(modeScreen, CreateGroup.class);
        CreateGroup create = Robolectric.buildActivity(CreateGroup.class, form.intent).setup().get();
        ((EditText) create.findViewById(R.id.gi)).setText("Hikers");
        create.findViewById(R.id.tn).performClick();
        // A real 8 by 8 PNG in the cache folder, so the picked path points to an image file that
        // can be read.
        File photo = new File(create.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's answer is a list of file paths under the select_result extra, here holding
        // only the one photo.
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        // Answering the picker is expected to make CreateGroup start CropImageActivity, whose
        // intent is read next.
        shadowOf(create).receiveResult(Session.next(create, MultiImageSelectorActivity.class).intent, Activity.RESULT_OK, picked);
        Intent crop = Session.next(create, CropImageActivity.class).intent;
        // Moves the photo to the file CreateGroup asked the cropper to write through EXTRA_OUTPUT,
        // as a cropper would; renameTo returns false on failure, which fails the assert.
        assertTrue(photo.renameTo(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())));
        // An empty RESULT_OK tells CreateGroup the crop is done and the output file is in place.
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent());
        create.findViewById(R.id.a9d).performClick();
        Session.await(create::isFinishing);

        // Results go back innermost first: form to mode screen, mode screen to add screen, add
        // screen to MainActivity.
        Session.returnResult(create, modeScreen, form.intent);
        Session.returnResult(modeScreen, addScreen, modes.intent);
        Session.returnResult(addScreen, main, add.intent);
        main.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Hikers"));
        // getItem counts header views, so the header count is the index of the first data row.
        // Join mode 1 is what the family choice is expected to store, and the avatar must have
        // been uploaded.
        LikeFragmentItem item = (LikeFragmentItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals(Integer.valueOf(1), item.getFavo().getEntity().getJoin_mode());
        assertNotNull(item.getFavo().getEntity().getPortrait_qc());
    }

    /** An app liked elsewhere shows in the like tab by its name and opens at its address; the list ends with no more to load. */
    @Test
    public void likedAppShowsAndOpens() throws Exception {
        long app = BackendServer.addApp("Trail Maps", "https://maps.example/trails");
        // The app is liked directly through the backend with its id as target, not through the
        // app's screens.
        Session.postAsUser("/fsapp-favo/", "target=" + app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Trail Maps"));
        // Lets the list's load-more footer settle after the rows arrive, so its final No more text
        // is present.
        ShadowLooper.idleMainLooper();
        assertTrue(Session.rows(list).endsWith("No more\n"));
        // getView with no recycled view builds a fresh row for the first data item, whose view g6
        // is clicked.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.g6).performClick();
        assertEquals("https://maps.example/trails", Session.started(main, CosAppActivity.class).getStringExtra("webUrl"));
    }

    /** A liked shop shows its product groups' images in the strip under it; a tap on one opens that product group. */
    @Test
    public void likedShopShowsItsProducts() throws Exception {
        // A shop with id 7 is liked, then a product group with an image is added to that same shop
        // 7.
        Session.postAsUser("/fsshop-apply/", "name=Tea+House&type=2&show_type=0&shop=7");
        Session.postAsUser("/fsproduct-group-brief-v1.7.0/", "shop=7&portrait_qc=http://img.example/tea.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Tea House"));
        LikeShopItem item = (LikeShopItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        // The shop row can appear before its product groups are loaded, so the test waits until
        // the item holds them.
        Session.await(() -> item.getFsProductGroupBriefList() != null);
        // A fresh row is built after loading, so the strip reflects the loaded product groups.
        ViewGroup strip = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.a5_);
        // A positive layout width shows the first image was given a size and not left collapsed.
        assertTrue(strip.getChildCount() > 0 && strip.getChildAt(0).getVisibility() == View.VISIBLE && strip.getChildAt(0).getLayoutParams().width > 0);
        strip.getChildAt(0).performClick();
        // The groupId extra must equal the first product group's id; getIntExtra gives 0 when the
        // extra is missing.
        assertEquals(item.getFsProductGroupBriefList().get(0).getId(), Session.started(main, ProductActivity.class).getIntExtra("groupId", 0));
    }

    /** A paid group needs its membership period; with it, its price and trial it is created, liked as paid, and opens from the like tab. */
    @Test
    public void paidGroupIsCreated() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al).performClick();
        LikeAddActivity addScreen = Robolectric.buildActivity(LikeAddActivity.class, Session.next(main, LikeAddActivity.class).intent).setup().get();
        addScreen.findViewById(R.id.tv).performClick();
        CreateGroupMode modeScreen = Robolectric.buildActivity(CreateGroupMode.class, Session.next(addScreen, CreateGroupMode.class).intent).setup().get();
        ((GridView) modeScreen.findViewById(R.id.jp)).performItemClick(null, 2, 2); // paid service
        modeScreen.findViewById(R.id.c4).performClick();
        CreateGroup create = Robolectric.buildActivity(CreateGroup.class, Session.next(modeScreen, CreateGroup.class).intent).setup().get();
        ((EditText) create.findViewById(R.id.gi)).setText("Guitar lessons");
        ((EditText) create.findViewById(R.id.gg)).setText("9.90");
        // Name and price are set but no period is chosen yet, so publishing must be refused with
        // the toast mv and the form kept.
        create.findViewById(R.id.a9d).performClick();
        assertEquals(create.getString(R.string.mv), ShadowToast.getTextOfLatestToast());
        ((RadioGroup) create.findViewById(R.id.a1r)).check(R.id.a0t);
        create.findViewById(R.id.a9d).performClick();
        Session.await(create::isFinishing);

        // A new MainActivity loads the like list from the backend on creation, so no result chain
        // back to it is needed here.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) again.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Guitar lessons"));
        LikeFragmentItem item = (LikeFragmentItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        // The group is stored with type charge, the same type the explore tab's paid page lists.
        assertEquals("charge", item.getFavo().getEntity().getType());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.g7).performClick();
        assertNotNull(Session.started(again, GroupActivity.class));
    }

    /** A group published while the screen is busy past the next 500 ms check of its images is still created once. */
    @Test
    public void busyPublishCreatesGroupOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al).performClick();
        LikeAddActivity addScreen = Robolectric.buildActivity(LikeAddActivity.class, Session.next(main, LikeAddActivity.class).intent).setup().get();
        addScreen.findViewById(R.id.tv).performClick();
        CreateGroupMode modeScreen = Robolectric.buildActivity(CreateGroupMode.class, Session.next(addScreen, CreateGroupMode.class).intent).setup().get();
        ((GridView) modeScreen.findViewById(R.id.jp)).performItemClick(null, 6, 6); // family
        modeScreen.findViewById(R.id.c4).performClick();
        CreateGroup create = Robolectric.buildActivity(CreateGroup.class, Session.next(modeScreen, CreateGroup.class).intent).setup().get();
        ((EditText) create.findViewById(R.id.gi)).setText("Hikers");
        create.findViewById(R.id.a9d).performClick();
        // Robolectric runs the test on the app's main thread, so sleeping here keeps the main
        // thread from running posted work for 1200 ms of real time while background threads
        // continue; what piles up must still create only one group.
        Thread.sleep(1200); // the main thread runs nothing while the images are checked a few times
        Session.await(create::isFinishing);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) again.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Hikers"));
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one equals
        // the number of occurrences: "Hikers\nNo more\n" splits into 2 pieces, giving 1.
        assertEquals(1, Session.rows(list).split("Hikers", -1).length - 1);
    }

    /** A group made in one of the user's organizations shows under it in the like tab, whose header opens the organization. */
    @Test
    public void orgGroupShowsUnderItsOrganization() throws Exception {
        // This test runs as Gil, not Ann: Gil is registered, named as a member of Acme by phone
        // and then logged in by that phone.
        String phone = Session.register("Gil");
        BackendServer.addOrganization("Acme", phone);
        Session.logIn(phone);
        // The organizations must be in the local database before the add screen lists them.
        Session.await(() -> !OrgMineOrgWrapper.getStaticDbHelper().getAll().isEmpty()); // the organizations synced at login
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al).performClick();
        IntentForResult add = Session.next(main, LikeAddActivity.class);
        LikeAddActivity addScreen = Robolectric.buildActivity(LikeAddActivity.class, add.intent).setup().get();
        addScreen.findViewById(R.id.tw).performClick();
        IntentForResult orgs = Session.next(addScreen, SelectOrgActivity.class);
        SelectOrgActivity select = Robolectric.buildActivity(SelectOrgActivity.class, orgs.intent).setup().get();
        // The org screen's content view is itself the ListView, and the first row is picked.
        ListView orgList = (ListView) shadowOf(select).getContentView();
        assertTrue(Session.rows(orgList).contains("Acme"));
        orgList.performItemClick(null, 0, 0);

        IntentForResult form = Session.next(select, CreateGroup.class);
        CreateGroup create = Robolectric.buildActivity(CreateGroup.class, form.intent).setup().get();
        ((EditText) create.findViewById(R.id.gi)).setText("Acme crew");
        create.findViewById(R.id.a9d).performClick();
        Session.await(create::isFinishing);
        // Each screen's result goes back to the screen that started it, innermost first, keyed by
        // the intent that opened the child.
        Session.returnResult(create, select, form.intent);
        Session.returnResult(select, addScreen, orgs.intent);
        Session.returnResult(addScreen, main, add.intent);

        ListView list = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Acme crew"));
        // Every organization row's header view ac6 is clicked; with Gil in only Acme there is one
        // such row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof LikeOrgGroup) {
                list.getAdapter().getView(i, null, list).findViewById(R.id.ac6).performClick();
            }
        }
        OrgInfoActivity info = Session.open(main, OrgInfoActivity.class);
        // Both text views of the organization screen are expected to read 1 after one group was
        // made in Acme.
        assertEquals("1", ((TextView) info.findViewById(R.id.abz)).getText().toString());
        assertEquals("1", ((TextView) info.findViewById(R.id.aby)).getText().toString());
    }

    /** The like tab's search finds a liked group by part of its name. */
    @Test
    public void likeSearchFindsLikedGroup() throws Exception {
        // Two groups are liked through the backend so the search can show one and leave out the
        // other.
        Session.postAsUser("/fsshop-apply/", "name=Hikers&type=2&show_type=2");
        Session.postAsUser("/fsshop-apply/", "name=Chess+club&type=2&show_type=2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        Session.await(() -> Session.rows((ListView) main.findViewById(R.id.sz)).contains("Chess club"));
        main.findViewById(R.id.a82).performClick();
        LikeSearchActivity search = Session.open(main, LikeSearchActivity.class);
        ListView found = (ListView) search.findViewById(R.id.vy);
        // The query is typed again each time the condition is evaluated, in case text typed before
        // the search was ready was not acted on.
        Session.await(() -> {
            ((EditText) search.findViewById(R.id.gn)).setText("Hik");
            return Session.rows(found).contains("Hikers");
        });
        // The part Hik matches only Hikers, so Chess club must be missing from the results.
        assertFalse(Session.rows(found).contains("Chess club"));
    }

    /** The sort screen lists the liked groups in the like tab's order; the first dragged below the second is saved so on the backend. */
    @Test
    public void likedGroupsAreSortedAndSaved() throws Exception {
        Session.postAsUser("/fsshop-apply/", "name=Hikers&type=2&show_type=2");
        Session.postAsUser("/fsshop-apply/", "name=Chess+club&type=2&show_type=2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        ListView tab = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> Session.rows(tab).contains("Hikers") && Session.rows(tab).contains("Chess club"));
        // The like tab's order is read from where each name first appears in the rows text, and
        // the sort screen must list the same two names in that order.
        String first = Session.rows(tab).indexOf("Hikers") < Session.rows(tab).indexOf("Chess club") ? "Hikers" : "Chess club";
        String second = first.equals("Hikers") ? "Chess club" : "Hikers";
        main.findViewById(R.id.a83).performClick();
        LikeSortedActivity sort = Session.open(main, LikeSortedActivity.class);
        DragSortListView list = (DragSortListView) sort.findViewById(R.id.ft);
        // Lets the sort screen fill and lay out its rows, which the drag below reads by child
        // position.
        ShadowLooper.idleMainLooper();
        assertEquals(first + "\n" + second + "\n", Session.rows(list));

        // long-press the first row, drag it onto the second and let go
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Its vertical middle in the list's coordinates becomes the drop point.
        View target = list.getChildAt(1);
        float y = target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The move and the release both happen at x 10 and the target's middle, with the release
        // 50 ms later; the release is what drops the dragged row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(second + "\n" + first + "\n", Session.rows(list));
        // The view a_v saves the new order, and the screen finishing marks that the save is
        // complete.
        sort.findViewById(R.id.a_v).performClick();
        Session.await(sort::isFinishing);

        HttpURLConnection favos = (HttpURLConnection) new URL(BackendServer.url() + "/fsmyfavo-v1.8.0/").openConnection();
        // The app's session cookie makes the backend answer for the same user.
        favos.setRequestProperty("Cookie", "sessionid=" + FanShopApplication.getSessionId());
        String[] order = new String[2];
        try (Reader in = new InputStreamReader(favos.getInputStream(), "UTF-8")) {
            for (JsonElement favo : new JsonParser().parse(in).getAsJsonArray()) {
                JsonObject row = favo.getAsJsonObject();
                // Each favorite's weight is used as its index, so weights 0 and 1 place the two
                // names in order; any other weight throws an ArrayIndexOutOfBoundsException.
                order[row.get("weight").getAsInt()] = row.getAsJsonObject("entity").get("name").getAsString();
            }
        }
        assertEquals(second + "," + first, order[0] + "," + order[1]);
    }

    /** A group pinned on the like tab, its change uploaded by BgService, shows pinned on the user's next start on another device. */
    @Test
    public void pinnedGroupShowsPinnedElsewhere() throws Exception {
        Session.postAsUser("/fsshop-apply/", "name=Hikers&type=2&show_type=2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        ListView tab = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> Session.rows(tab).contains("Hikers"));
        LikeFragmentItem item = (LikeFragmentItem) tab.getAdapter().getItem(tab.getHeaderViewsCount());
        // The row's view q3 opens a dialog, whose option with the text aaq is then clicked.
        tab.getAdapter().getView(tab.getHeaderViewsCount(), null, tab).findViewById(R.id.q3).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.aaq));
        Session.await(() -> item.getFavo().isTop());
        // BgService is started by hand with the sync action, startId 1 and no flags, since
        // Robolectric does not fire alarms.
        BgService.ServiceAction upload = new BgService.ServiceAction(); // as its alarm asks
        upload.setAction(BgService.ServiceAction.ACTION_RECORD_TIME_AND_SYNC);
        Robolectric.buildService(BgService.class, upload.createIntent(main)).create().startCommand(0, 1);
        // The stored favorite no longer being marked for upload shows the pinned state reached the
        // backend.
        Session.await(() -> !MyFavo.getStaticDbHelper().getByKey(item.getFavo().getId()).shouldUploadLastTimeUpdate());

        // Emptying the local table makes the next MainActivity take every favorite, pin included,
        // from the backend alone.
        MyFavo.getStaticDbHelper().deleteAll(); // the other device holds none of them yet
        MainActivity elsewhere = Robolectric.buildActivity(MainActivity.class).setup().get();
        elsewhere.findViewById(R.id.a2f).performClick();
        ListView list = (ListView) elsewhere.findViewById(R.id.sz);
        Session.await(() -> Session.rows(list).contains("Hikers"));
        LikeFragmentItem shown = (LikeFragmentItem) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertTrue(shown.getFavo().isTop());
        assertNotNull(shown.getFavo().getUpdate_at());
    }

    /** Clicks the view showing text, or its nearest ancestor that listens for clicks. */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Sorting is refused while nothing is liked, a group without a name too; the like tab's and the add menu's other screens open from their buttons. */
    @Test
    public void otherScreensOpenFromTheirButtons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nothing liked, the sort button must show the toast ut and start no sort screen.
        main.findViewById(R.id.a83).performClick();
        assertEquals(main.getString(R.string.ut), ShadowToast.getTextOfLatestToast());
        assertNull(Session.started(main, LikeSortedActivity.class));
        main.findViewById(R.id.a84).performClick();
        Session.open(main, MessageBoxActivity.class);

        main.findViewById(R.id.al).performClick();
        LikeAddActivity addScreen = Robolectric.buildActivity(LikeAddActivity.class, Session.next(main, LikeAddActivity.class).intent).setup().get();
        addScreen.findViewById(R.id.v2).performClick();
        Session.open(addScreen, LikeSearchAllActivity.class);
        addScreen.findViewById(R.id.tw).performClick();
        // The org screen is only built, to check it opens; nothing on it is used.
        Robolectric.buildActivity(SelectOrgActivity.class, Session.next(addScreen, SelectOrgActivity.class).intent).setup();
        addScreen.findViewById(R.id.tv).performClick();
        CreateGroupMode modeScreen = Robolectric.buildActivity(CreateGroupMode.class, Session.next(addScreen, CreateGroupMode.class).intent).setup().get();
        // No grid cell is picked, yet the next button still opens CreateGroup.
        modeScreen.findViewById(R.id.c4).performClick();
        CreateGroup create = Robolectric.buildActivity(CreateGroup.class, Session.next(modeScreen, CreateGroup.class).intent).setup().get();
        // Publishing with an empty name must show a toast containing zj and leave the form open.
        create.findViewById(R.id.a9d).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains(create.getString(R.string.zj)));
        assertFalse(create.isFinishing());
        create.findViewById(R.id.oa).performClick();
        // The image screen opened from the form is only built, to check it opens.
        Robolectric.buildActivity(CreateGroupImage.class, Session.next(create, CreateGroupImage.class).intent).setup();
    }
}

/*
 * Runs Robolectric screen tests at a 360 by 640 dp xhdpi size against a stub backend that is
 * started once for the whole class. Each test seeds users, groups and posts through GroupFixture
 * calls, logs one user in, and builds each next activity from the intent the previous screen
 * started. It then checks the listed views with assertUsable. Both helpers idle the main looper
 * before they read the view tree, so pending layout and posted work have run and sizes are final.
 */
package com.minelio.like.group;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.minelio.cos.R;
import com.minelio.like.file.FileDownloadActivity;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.like.group.fsactivity.ComposeAudioRecord;
import com.minelio.like.group.fsactivity.ComposeVote;
import com.minelio.like.group.newpost.NewActivityPostDocument;
import com.minelio.like.group.newpost.NewActivityPostVote;
import com.minelio.like.group.newpost.NewPostLauncher;
import com.minelio.like.shop.ShopActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.FileShareHelper;
import com.minelio.util.activity.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens at a phone's size: each view the code looks up has a size a finger can reach, each button a word. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneSizeScreensTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Port 0 lets the server take any free port, so its real address is only known once this
        // call returns.
        BackendServer.start(0);
        // The app's HTTP layer takes the backend address from this property, so every request from
        // the activities built below goes to the stub server.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        // Runs once after every test, so data seeded by one test is still there for the next; each
        // test signs in with its own phone numbers, which keeps their users apart.
        BackendServer.stop();
    }

    /** A liked shop's page, whose Get coupon button says how to get the coupon, and its group page, opened from the shop's group button: its title bar and post list. */
    @Test
    public void shopGroupPage() throws Exception {
        // The owner seeds everything through the backend before any screen opens: the shop, the
        // group id read back from the shop record, and one post in that group for the list to
        // show.
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000901", "Ann");
        long shop = BackendServer.addShop("Tea House", owner.id);
        long group = owner.call("GET", "/fsshop/" + shop + "/", null).get("group").getAsLong();
        owner.call("POST", "/fsactivity-new-default/", "group=" + group + "&words=Fresh+oolong+in+stock");
        GroupFixture buyer = new GroupFixture();
        buyer.signIn("+8613800000902", "Bob");
        // The buyer joins the group through the backend first, then logIn makes the buyer the
        // app's current user, so the shop page is seen by that member.
        buyer.call("POST", "/fsgroup-mine/", "group=" + group);
        buyer.logIn();
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setShopId(shop);
        builder.setGroupId(group);
        builder.setShowType(0);
        // These builder fields become the extras ShopActivity is started with: shop and group ids,
        // show type 0 and the fromLike flag.
        builder.setFromLike(true);
        // setup() runs create, start and resume, so the views exist, but data from the backend may
        // still be loading.
        ShopActivity shopPage = Robolectric.buildActivity(ShopActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        View getCoupon = shopPage.findViewById(R.id.a_i);
        // The coupon view is waited on until it is shown, because clicking it right after setup
        // could come before the shop data arrives.
        GroupFixture.await(getCoupon::isShown);
        getCoupon.performClick();
        // The click opens a dialog, and the text collected from its decor view must include the
        // claim instruction.
        assertTrue(GroupFixture.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Tap Claim to get this coupon, then use it on an order from this shop."));
        View groupButton = shopPage.findViewById(R.id.a5c);
        GroupFixture.await(() -> groupButton.getVisibility() == View.VISIBLE);
        groupButton.performClick();
        // The group page is built from the exact intent the shop page started when its group
        // button was clicked, so the extras passed between the two screens are the app's own.
        GroupFromShopActivity page = Robolectric.buildActivity(GroupFromShopActivity.class, shadowOf(shopPage).getNextStartedActivity()).setup().get();
        ListView posts = (ListView) page.findViewById(R.id.t7);
        // Waiting for the seeded post's words proves the list has loaded before the view sizes are
        // measured.
        GroupFixture.await(() -> GroupFixture.rows(posts).contains("Fresh oolong in stock"));
        assertUsable(page, R.id.a8, R.id.p8, R.id.a2n, R.id.abh, R.id.jm, R.id.a4e, R.id.ru, R.id.t7);
    }

    /**
     * A group's post of two files, each with its width; the group's file search with a keyword typed, the download page of
     * the file it found, and the audio composer.
     */
    @Test
    public void fileSearchDownloadAndAudioComposer() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000903", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.call("POST", "/fsactivity-new-file/", "{\"group\": " + group + ", \"words\": \"Maps\", \"files\": ["
                + "{\"id\": 1, \"name\": \"trail-map.pdf\", \"extension\": \"pdf\", \"size\": 2048, \"key\": \"k1\", \"domain\": \"files.example\"},"
                + "{\"id\": 2, \"name\": \"elevation.pdf\", \"extension\": \"pdf\", \"size\": 1024, \"key\": \"k2\", \"domain\": \"files.example\"}]}");
        owner.logIn();
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The group loader fills in off the main thread, and later steps call getGroup(), so they
        // must wait until it returns non-null.
        GroupFixture.await(() -> page.groupContext.getGroupLoader().getGroup() != null);
        ListView posts = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(posts).contains("elevation.pdf"));
        // The row is taken from the laid-out children rather than rebuilt from the adapter, so the
        // document container inside it has real measured widths.
        ViewGroup documents = (ViewGroup) shownRow(posts, "elevation.pdf").findViewById(R.id.a1z);
        // Child 1 is the second of the two files posted above, and a width of 0 would mean the row
        // gave it no room.
        assertTrue("second document has no width", documents.getChildAt(1).getWidth() > 0);
        page.findViewById(R.id.im).performClick();
        GroupFileManagement files = Robolectric.buildActivity(GroupFileManagement.class, shadowOf(page).getNextStartedActivity()).setup().get();
        files.findViewById(R.id.a2x).performClick();
        GroupFileSearch search = Robolectric.buildActivity(GroupFileSearch.class, shadowOf(files).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.gn)).setText("map");
        // The search is clicked after the keyword is set, so the query is "map", and only
        // trail-map.pdf contains it.
        search.findViewById(R.id.cp).performClick();
        ListView found = (ListView) search.findViewById(R.id.b5);
        GroupFixture.await(() -> GroupFixture.rows(found).contains("trail-map.pdf"));
        assertUsable(search, R.id.bp, R.id.gn, R.id.adi, R.id.cp, R.id.b5);

        // Each adapter row is built fresh, and the one naming trail-map.pdf is clicked; that click
        // starts the download page, which is read from the search activity's shadow.
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            View row = found.getAdapter().getView(i, null, found);
            if (GroupFixture.texts(row).contains("trail-map.pdf")) GroupFixture.clickText(row, "trail-map.pdf");
        }
        FileDownloadActivity download = Robolectric.buildActivity(FileDownloadActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        // The view ce gets text once the file details load; measuring before that could size an
        // empty view.
        GroupFixture.await(() -> ((TextView) download.findViewById(R.id.ce)).getText().length() > 0);
        assertUsable(download, R.id.p8, R.id.a23, R.id.po, R.id.abe, R.id.adt, R.id.ce);

        // Drains every start-for-result the group page queued by itself, so the next one read is
        // the screen that startPost opens.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        // The permission is granted before the composer is built, so the composer finds it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Kind 2 opens the audio composer, as the ComposeAudioRecord built from the resulting
        // intent shows; the extra number is passed as the other tests pass it.
        NewPostLauncher.startPost(2, page, 17864, group, page.groupContext.getGroupLoader().getGroup(), null);
        ComposeAudioRecord compose = Robolectric.buildActivity(ComposeAudioRecord.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        assertUsable(compose, R.id.a9m, R.id.r4, R.id.aar, R.id.aas);
    }

    /**
     * A group's page, shared under its name, its document composer with a file picked, its vote composer and the vote's post
     * screen as the page's new-post menu opens them, a text post in the group's list with no blank block below its words and its
     * page opened from there, and a web page with its menu.
     */
    @Test
    public void groupPagePostScreensAndWebPage() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000904", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.call("POST", "/fsactivity-new-default/", "group=" + group + "&words=Trail+opens+Sunday");
        owner.logIn();
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        GroupFixture.await(() -> page.groupContext.getGroupLoader().getGroup() != null);
        // Sizes are checked before the share and post steps, on the page as it first lays out.
        assertUsable(page, R.id.p8, R.id.ru, R.id.pv, R.id.a2n);

        // Drains the page's own screens again, so the dialog and the intents read next belong to
        // this test's clicks.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        page.findViewById(R.id.ru).performClick();
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Weibo");
        // Choosing Weibo in the share dialog starts an intent whose wb_share_object extra must
        // name the group, "Hikers", together with the app name.
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("wb_share_object").contains("Hikers on Minelio"));
        // Kind 3 opens NewActivityPostDocument.
        NewPostLauncher.startPost(3, page, 17864, group, page.groupContext.getGroupLoader().getGroup(), null);
        NewActivityPostDocument document = Robolectric.buildActivity(NewActivityPostDocument.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        document.findViewById(R.id.a2o).performClick();
        // The picker's reply is given by hand: RESULT_OK with a filepicker.PATHS list holding one
        // path. The layout is then checked with a file picked.
        shadowOf(document).receiveResult(shadowOf(document).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("filepicker.PATHS", new ArrayList<>(Collections.singletonList("/sdcard/route-plan.txt"))));
        assertUsable(document, R.id.a_o);

        // Kind 5 opens ComposeVote. Its IntentForResult is kept so the composer's result can be
        // handed back to the page under the same request.
        NewPostLauncher.startPost(5, page, 17864, group, page.groupContext.getGroupLoader().getGroup(), null);
        IntentForResult composer = shadowOf(page).getNextStartedActivityForResult();
        ComposeVote compose = Robolectric.buildActivity(ComposeVote.class, composer.intent).setup().get();
        assertUsable(compose, R.id.a9m, R.id.a_v, R.id.go, R.id.gu, R.id.uc, R.id.pi, R.id.gs, R.id.afl, R.id.a6q, R.id.agz, R.id.aer);
        ((EditText) compose.findViewById(R.id.go)).setText("Which trail?");
        ViewGroup options = (ViewGroup) compose.findViewById(R.id.uc);
        ((EditText) options.getChildAt(0).findViewById(R.id.gs)).setText("North");
        ((EditText) options.getChildAt(1).findViewById(R.id.gs)).setText("South");
        // With a title and two options filled in, clicking a_v makes the composer set its result,
        // and handing that result to the page makes the page start the vote's post screen.
        compose.findViewById(R.id.a_v).performClick();
        shadowOf(page).receiveResult(composer.intent, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
        NewActivityPostVote post = Robolectric.buildActivity(NewActivityPostVote.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        // The post screen must show an option typed into the composer, which proves the result
        // carried the options through.
        assertTrue(GroupFixture.texts(post.getWindow().getDecorView()).contains("South"));
        assertUsable(post, R.id.a9m, R.id.acd, R.id.xi, R.id.bd, R.id.bc, R.id.a73, R.id.aet);

        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Trail opens Sunday"));
        // A height of 0 for the view age in the shown text row means no blank block is left under
        // the post's words.
        assertEquals(0, shownRow(list, "Trail opens Sunday").findViewById(R.id.age).getHeight());
        // Position getHeaderViewsCount() is the first item after the list headers, here the only
        // post seeded in this group.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        ActivityActivity shown = Robolectric.buildActivity(ActivityActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        assertUsable(shown, R.id.p8, R.id.ru, R.id.zr, R.id.q1, R.id.qh);

        // The web page is opened for this address, and the browser intent checked at the end must
        // carry it unchanged.
        FileShareHelper.openWebView(page, "https://www.example.org/trail");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertUsable(web, R.id.p8, R.id.a_8, R.id.rs);
        web.findViewById(R.id.rs).performClick();
        // Clicking rs opened a popup menu, and its xz item must be visible and titled "Open in
        // browser".
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem open = menu.getMenu().findItem(R.id.xz);
        assertTrue(open.isVisible());
        assertEquals("Open in browser", open.getTitle().toString());
        // The menu listener is called directly, as a tap would call it, and the activity it starts
        // must be an ACTION_VIEW of the same address.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(open);
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.org/trail", browser.getDataString());
    }

    /** The laid-out row of list that shows text. */
    private static View shownRow(ListView list, String text) {
        // Idling first runs any pending layout, so the children counted are the rows actually laid
        // out; a row that is off screen is not found, and the method throws.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (GroupFixture.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Each view of these ids on the laid-out screen has a width and a height; one the code listens to for taps shows a
     * word, or a picture if it is an image.
     */
    private static void assertUsable(Activity screen, int... ids) {
        // Runs queued main-thread work, such as layout passes and posted runnables, so the widths
        // and heights read below are final.
        ShadowLooper.idleMainLooper();
        for (int id : ids) {
            View view = screen.findViewById(id);
            // The resource entry name is used only to name the view in failure messages.
            String name = screen.getResources().getResourceEntryName(id);
            assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
            // EditText is left out because an empty input is valid; only text views with a click
            // listener must show a word.
            if (view instanceof TextView && !(view instanceof EditText) && view.hasOnClickListeners()) {
                assertTrue(name + " shows no word", ((TextView) view).getText().length() > 0);
            }
            // An image view with a click listener must have a drawable, or the user would see
            // nothing to tap.
            if (view instanceof ImageView && view.hasOnClickListeners()) {
                assertTrue(name + " shows no picture", ((ImageView) view).getDrawable() != null);
            }
        }
    }
}

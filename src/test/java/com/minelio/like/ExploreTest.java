/*
 * Tests the explore tab of MainActivity and the OneCategoryRecommendation page that its buttons
 * open, against a BackendServer shared by the class. Each test logs in its own user and adds
 * groups or apps to the backend before MainActivity is built, so the page's first load already
 * holds them. The tab switch is followed by an idle main looper before the page button is clicked,
 * and the page is found through Session.open. The three tests check the paid-group filter, the
 * horizontal decoration between cells and the web address an app cell opens.
 */
package com.minelio.like;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.explore.OneCategoryRecommendation;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.activity.CosAppActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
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

    /** The explore tab's paid services open their recommendation page, which lists only the paid groups. */
    @Test
    public void paidServicesPageListsPaidGroups() throws Exception {
        Session.login("Fay");
        // Only the group of type charge is expected on the paid page; the group of type 2 is the
        // one that must be left out.
        BackendServer.addGroup("Guitar lessons", "charge");
        BackendServer.addGroup("Chess club", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_explore).performClick();
        // Runs what the tab switch posted before the page button inside that tab is clicked.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.uq).performClick();
        OneCategoryRecommendation page = Session.open(main, OneCategoryRecommendation.class);
        // The page title must be the string xy, showing which category the button opened.
        assertEquals(page.getString(R.string.xy), ((TextView) page.findViewById(R.id.wv)).getText().toString());
        RecyclerView list = (RecyclerView) page.findViewById(R.id.a11);
        Session.await(() -> Session.texts(list).contains("Guitar lessons"));
        // Checked only after Guitar lessons has appeared, so this absence comes from a finished
        // load and not from an empty list.
        assertFalse(Session.texts(list).contains("Chess club"));
    }

    /** The recommendation page's cells keep a gap between its two columns. */
    @Test
    public void recommendationColumnsHaveAGap() throws Exception {
        Session.login("Hal");
        BackendServer.addGroup("Pottery", "charge");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_explore).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.uq).performClick();
        RecyclerView list = (RecyclerView) Session.open(main, OneCategoryRecommendation.class).findViewById(R.id.a11);
        Session.await(() -> Session.texts(list).contains("Pottery"));
        // The last child is a cell for the group once it is loaded. Its left and right decoration
        // widths come from the RecyclerView's item decorations, and any positive sum means the
        // cells are inset.
        View cell = list.getChildAt(list.getChildCount() - 1);
        assertTrue(list.getLayoutManager().getLeftDecorationWidth(cell) + list.getLayoutManager().getRightDecorationWidth(cell) > 0);
    }

    /** The explore tab's apps open their recommendation page, which lists the apps held; a tap opens one at its address. */
    @Test
    public void appsPageOpensAnApp() throws Exception {
        Session.login("Gus");
        BackendServer.addApp("Trail Maps", "https://maps.example/trails");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_explore).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ud).performClick();
        OneCategoryRecommendation page = Session.open(main, OneCategoryRecommendation.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.a11);
        Session.await(() -> Session.texts(list).contains("Trail Maps"));
        // Clicking the app's cell must start CosAppActivity with the address given to addApp in
        // its webUrl extra.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals("https://maps.example/trails", Session.started(page, CosAppActivity.class).getStringExtra("webUrl"));
    }
}

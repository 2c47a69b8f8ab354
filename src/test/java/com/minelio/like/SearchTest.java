/*
 * Drives the like tab's add screen and the search screens reached from it, against one backend
 * started for the class. Before each test a new user is logged in and a group named "Hikers of the
 * north" is added. openAddScreen opens the add screen from MainActivity, and openSearch opens
 * SearchActivity from that screen. Each test then follows the intents the screens record, building
 * each next screen by hand with the Session helpers. Outcomes are checked through toasts, row
 * texts and the extras of started intents.
 */
package com.minelio.like;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.minelio.cos.FanShopApplication;
import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.like.addmenu.LikeAddActivity;
import com.minelio.like.addmenu.RecommendationActivity;
import com.minelio.like.addmenu.SearchActivity;
import com.minelio.like.addmenu.SearchResultForOne;
import com.minelio.like.addmenu.SearchResultsActivity;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.model.like.LikeAppItem;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.background.SignIn;

import android.support.v7.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /**
     * addScreen is rebuilt before each test, and a test may open search from it more than once.
     */
    private LikeAddActivity addScreen;

    @Before
    public void openAddScreen() throws Exception {
        // login registers a new user with a phone number drawn from the clock, so each test runs
        // as a different user.
        Session.login("Cat");
        // The group is added before any screen opens, so every search below can find it.
        BackendServer.addGroup("Hikers of the north", "2");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.al).performClick();
        // The add screen is started for a result; next waits for that start and skips any other
        // starts before it.
        addScreen = Robolectric.buildActivity(LikeAddActivity.class, Session.next(main, LikeAddActivity.class).intent).setup().get();
    }

    /**
     * Each call clicks v1 again and builds a new SearchActivity from the next recorded start, so
     * an earlier search screen is not reused.
     */
    private SearchActivity openSearch() {
        addScreen.findViewById(R.id.v1).performClick();
        return Session.open(addScreen, SearchActivity.class);
    }

    /** An empty search is refused, and a search that finds nothing says so; neither opens the results. */
    @Test
    public void emptyOrUnmatchedSearchStays() throws Exception {
        SearchActivity search = openSearch();
        // With no query typed, clicking a4h only shows the a_c toast.
        search.findViewById(R.id.a4h).performClick();
        assertEquals(search.getString(R.string.a_c), ShadowToast.getTextOfLatestToast());
        ((SearchView) search.findViewById(R.id.a0q)).setQuery("Sailors", false);
        search.findViewById(R.id.a4h).performClick();
        // An empty result is only known after the backend replies, so the test waits for the a_a
        // toast rather than checking at once.
        Session.await(() -> search.getString(R.string.a_a).equals(ShadowToast.getTextOfLatestToast()));
        // started returns null here because the search screen never started the results screen.
        assertNull(Session.started(search, SearchResultsActivity.class));
    }

    /** A search by part of the name finds the group and is kept in the history; the group is joined from its page and then liked. */
    @Test
    public void searchFindsGroupByNameAndKeepsHistory() throws Exception {
        SearchActivity search = openSearch();
        ((SearchView) search.findViewById(R.id.a0q)).setQuery("Hikers of", false);
        search.findViewById(R.id.a4h).performClick();
        Intent results = Session.next(search, SearchResultsActivity.class).intent;
        SearchResultsActivity found = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        assertEquals("Hikers of", found.getTitle().toString());
        // The results screen's content view is the list itself.
        ListView list = (ListView) shadowOf(found).getContentView();
        assertTrue(Session.rows(list).contains("Hikers of the north"));
        // Position 0 is the first row, the found group.
        list.performItemClick(null, 0, 0);
        SearchResultForOne page = Robolectric.buildActivity(SearchResultForOne.class, Session.next(found, SearchResultForOne.class).intent).setup().get();

        SearchActivity again = openSearch();
        ((SearchView) again.findViewById(R.id.a0q)).setQuery("Hik", false);
        assertTrue(Session.rows((ListView) again.findViewById(R.id.w1)).contains("Hikers"));

        // The group page loads while the second search is checked, so its name in abe is awaited
        // only now.
        Session.await(() -> "Hikers of the north".equals(((TextView) page.findViewById(R.id.abe)).getText().toString()));
        // Clicking c7 joins the group; once the page finishes, the group has to be listed in the
        // like tab of a newly built MainActivity.
        page.findViewById(R.id.c7).performClick();
        Session.await(page::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        Session.await(() -> Session.rows((ListView) main.findViewById(R.id.sz)).contains("Hikers of the north"));
    }

    /** The recommendations button of the search screen lists the visible groups by kind; the page can be put on the home page, where its row shows its name. */
    @Test
    public void recommendationsListGroups() throws Exception {
        SearchActivity search = openSearch();
        search.findViewById(R.id.v3).performClick();
        RecommendationActivity recommendations = Session.open(search, RecommendationActivity.class);
        RecyclerView list = (RecyclerView) recommendations.findViewById(R.id.a11);
        Session.await(() -> Session.texts(list).contains("Hikers of the north"));
        recommendations.findViewById(R.id.aq).performClick();
        // Clicking aq shows the cu toast and then hides aq.
        Session.await(() -> recommendations.getString(R.string.cu).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, recommendations.findViewById(R.id.aq).getVisibility());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        ListView liked = (ListView) main.findViewById(R.id.sz);
        Session.await(() -> {
            // The check reads only the first row whose item is a LikeAppItem; returning false
            // while there is none yet keeps await polling.
            for (int i = 0; i < liked.getAdapter().getCount(); i++) {
                if (liked.getAdapter().getItem(i) instanceof LikeAppItem) return Session.texts(liked.getAdapter().getView(i, null, liked)).contains(recommendations.getString(R.string.like_recommendations));
            }
            return false;
        });
    }

    /** Searching all liked groups' posts lists the first page with the total, the next page once scrolled to, and a tapped row opens its post. */
    @Test
    public void searchAllPagesThroughLikedGroupsPosts() throws Exception {
        // The app's session id goes in as a cookie, so the group and posts below are created as
        // the logged-in user.
        String session = "sessionid=" + FanShopApplication.getSessionId();
        long group = new JSONObject(SignIn.send("/fsshop-apply/", "name=Picnickers", session)).getLong("group");
        // 21 posts match "Picnic", one more than the first page shows, and the extra "hiking" post
        // must never be listed.
        for (int i = 0; i < 21; i++) SignIn.send("/fsactivity-new-text/", "group=" + group + "&words=picnic" + i, session);
        SignIn.send("/fsactivity-new-text/", "group=" + group + "&words=hiking", session);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.a2f).performClick();
        Session.await(() -> Session.rows((ListView) main.findViewById(R.id.sz)).contains("Picnickers"));

        addScreen.findViewById(R.id.v2).performClick();
        LikeSearchAllActivity searchAll = Session.open(addScreen, LikeSearchAllActivity.class);
        ((EditText) searchAll.findViewById(R.id.gn)).setText("Picnic");
        searchAll.findViewById(R.id.cp).performClick();
        ListView list = (ListView) searchAll.findViewById(R.id.b5);
        // The total in a78 is the q_ string filled with 21, the full match count, even though only
        // the first page has loaded.
        Session.await(() -> searchAll.getString(R.string.q_, 21).equals(((TextView) searchAll.findViewById(R.id.a78)).getText().toString()));
        // Header and footer views are taken off the adapter's count, leaving only the post rows.
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Selecting the last post row makes the list load the next page, which brings the count to
        // 21.
        list.setSelection(list.getAdapter().getCount() - list.getFooterViewsCount() - 1); // scrolled to the last row
        Session.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21);
        assertTrue(Session.rows(list).contains("picnic20"));
        assertFalse(Session.rows(list).contains("hiking"));

        // A tapped row starts ActivityActivity with the group's id and a positive post id as int
        // extras.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent post = Session.started(searchAll, ActivityActivity.class);
        assertEquals(group, post.getIntExtra("group_id", -1));
        assertTrue(post.getIntExtra("activity_id", -1) > 0);
    }
}

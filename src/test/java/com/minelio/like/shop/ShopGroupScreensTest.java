package com.minelio.like.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.chat.GroupListActivity;
import com.minelio.cos.R;
import com.minelio.like.group.GroupActivity;
import com.minelio.like.group.GroupFixture;
import com.minelio.like.group.GroupFromShopActivity;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.like.group.newpost.NewActivityPostCiiiShare;
import com.minelio.me.wallet.MyWalletActivity;
import com.minelio.model.like.FavoAppNotify;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;
import com.minelio.util.activity.CiiiMeetingActivity;
import com.minelio.util.activity.CiiiSurveyActivity;
import com.minelio.util.activity.CiiiWebsiteActivity;
import com.minelio.util.activity.CosAppActivity;
import com.minelio.util.activity.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A shop's group page and company details, a post shared into another group, and the web pages
 * (website, meeting, survey, light app) that posts and the wallet open.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopGroupScreensTest {
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** A liked shop's group button opens the shop's group page: the shop's posts under its header. */
    @Test
    public void shopGroupPageListsItsPosts() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000601", "Ann");
        long shop = BackendServer.addShop("Tea House", owner.id);
        long group = owner.call("GET", "/fsshop/" + shop + "/", null).get("group").getAsLong();
        owner.call("POST", "/fsactivity-new-default/", "group=" + group + "&words=Fresh+oolong+in+stock");
        GroupFixture buyer = new GroupFixture();
        buyer.signIn("+8613800000602", "Bob");
        buyer.call("POST", "/fsgroup-mine/", "group=" + group); // the buyer likes the shop
        buyer.logIn();

        ShopActivity shopPage = openShop(shop, group);
        View groupButton = shopPage.findViewById(R.id.a5c);
        GroupFixture.await(() -> groupButton.getVisibility() == View.VISIBLE);
        groupButton.performClick();
        Intent open = shadowOf(shopPage).getNextStartedActivity();
        GroupFromShopActivity page = Robolectric.buildActivity(GroupFromShopActivity.class, open).setup().get();
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Fresh oolong in stock"));
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Tea House"));
    }

    /** The shop header's info button shows the company behind the shop. */
    @Test
    public void shopInfoShowsTheCompany() throws Exception {
        long shop = BackendServer.addShop("Corner Shop");
        BackendServer.addCorporation(shop, "Corner Trading Ltd.", "8 Harbour Road", "021-5550100");
        GroupFixture buyer = new GroupFixture();
        buyer.signIn("+8613800000603", "Bob");
        buyer.logIn();

        ShopActivity shopPage = openShop(shop, null);
        ListView list = (ListView) shopPage.findViewById(R.id.ta);
        View info = find(list, R.id.a56);
        GroupFixture.await(() -> info.getVisibility() == View.VISIBLE);
        info.performClick();
        ShopInfoActivity details = Robolectric.buildActivity(ShopInfoActivity.class, shadowOf(shopPage).getNextStartedActivity()).setup().get();
        TextView name = (TextView) details.findViewById(R.id.a59);
        GroupFixture.await(() -> "Corner Trading Ltd.".contentEquals(name.getText()));
        assertEquals("8 Harbour Road", ((TextView) details.findViewById(R.id.at)).getText().toString());
        assertEquals("021-5550100", ((TextView) details.findViewById(R.id.yt)).getText().toString());
    }

    /** A post's share button, a group picked from the user's groups, send: the post shows in that group. */
    @Test
    public void sharedPostShowsInTheOtherGroup() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000604", "Ann");
        long hikers = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        long climbers = owner.call("POST", "/fsgroup/", "name=Climbers&show_type=1").get("id").getAsLong();
        owner.call("POST", "/fsactivity-new-default/", "group=" + hikers + "&words=Trail+opens+Sunday");
        owner.logIn();

        ActivityActivity shown = openPost(hikers, "Trail opens Sunday");
        click(shown, R.id.a8y);
        IntentForResult pick = shadowOf(shown).getNextStartedActivityForResult();
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, pick.intent).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.iw);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Climbers"));
        for (int i = 0; !groups.isFinishing(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (GroupFixture.texts(row).contains("Climbers")) GroupFixture.clickText(row, "Climbers");
        }
        shadowOf(shown).receiveResult(pick.intent, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        Intent compose = shadowOf(shown).getNextStartedActivityForResult().intent;
        NewActivityPostCiiiShare post = Robolectric.buildActivity(NewActivityPostCiiiShare.class, compose).setup().get();
        post.findViewById(R.id.acd).performClick();
        GroupFixture.await(post::isFinishing);

        ListView target = (ListView) openGroup(climbers).findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(target).contains("Trail opens Sunday"));
    }

    /** The wallet's agreement opens in the website screen. */
    @Test
    public void walletAgreementOpensInWebsite() throws Exception {
        GroupFixture user = new GroupFixture();
        user.signIn("+8613800000605", "Ann");
        user.logIn();
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.a96).performClick();
        assertEquals(BackendServer.url() + "/static/agreements/ewallet.html", loaded(wallet, CiiiWebsiteActivity.class));
    }

    /** A member taps a meeting post: the backend lets the member join and the meeting's page opens. */
    @Test
    public void meetingPostOpensTheMeeting() throws Exception {
        long group = groupWithMember("+8613800000606", "+8613800000607",
                "/fsactivity-new-meeting/", "\"words\": \"Weekly call\", \"meeting\": {\"id\": \"m1\", \"name\": \"Trail planning\", \"url\": \"https://meet.example/trail-planning\"}");
        ActivityActivity shown = openPost(group, "Weekly call");
        click(shown, R.id.agb);
        assertEquals("https://meet.example/trail-planning", loaded(shown, CiiiMeetingActivity.class));
    }

    /** A member taps a survey post that has a survey file: the file opens in the survey screen. */
    @Test
    public void surveyPostOpensItsFile() throws Exception {
        long group = groupWithMember("+8613800000608", "+8613800000609", "/fsactivity-new-with-video/",
                "\"words\": \"Trail survey\", \"survey\": {\"id\": 1, \"type\": 0, \"file\": {\"id\": 1, \"name\": \"trail.html\", \"url\": \"https://surveys.example/trail.html\"}}");
        ActivityActivity shown = openPost(group, "Trail survey");
        click(shown, R.id.agt);
        assertEquals("https://surveys.example/trail.html", loaded(shown, CiiiSurveyActivity.class));
    }

    /** A member taps a post linking a light app: the app opens at its address and its badge is cleared. */
    @Test
    public void appLinkOpensTheApp() throws Exception {
        long app = BackendServer.addApp("Trail Maps", "https://maps.example/trails");
        long group = groupWithMember("+8613800000610", "+8613800000611", "/fsactivity-new-inner-link/",
                "\"words\": \"Maps for Sunday\", \"detail\": {\"type\": 1, \"target\": " + app + "}");
        CosAppActivity.sendFavoNotify(RuntimeEnvironment.getApplication(), app, 3);
        ActivityActivity shown = openPost(group, "Maps for Sunday");
        click(shown, R.id.ag6);
        assertEquals("https://maps.example/trails", loaded(shown, CosAppActivity.class));
        assertEquals(0, ((FavoAppNotify) FavoAppNotify.getStaticDbHelper().getById(app)).getNum());
    }

    /** The shop page as the like tab opens a liked shop (a shop's show type is 0). */
    private static ShopActivity openShop(long shop, Long group) {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setShopId(shop);
        builder.setGroupId(group);
        builder.setShowType(0);
        builder.setFromLike(true);
        return Robolectric.buildActivity(ShopActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** A group of an owner with one member, a post of the owner (JSON fields) at path; logs the member in. */
    private static long groupWithMember(String ownerPhone, String memberPhone, String path, String fields) throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn(ownerPhone, "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn(memberPhone, "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.call("POST", path, "{\"group\": " + group + ", " + fields + "}");
        member.logIn();
        return group;
    }

    private static GroupActivity openGroup(long group) throws Exception {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        return page;
    }

    /** Opens the group's page and its first post, once the list shows text. */
    private static ActivityActivity openPost(long group, String text) throws Exception {
        GroupActivity page = openGroup(group);
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains(text));
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own
        }
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        ActivityActivity shown = Robolectric.buildActivity(ActivityActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ListView header = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(header).contains(text));
        return shown;
    }

    /** The view of this id in a row of the list (its headers included), or null. */
    private static View find(ListView list, int id) {
        View view = null;
        for (int i = 0; view == null && i < list.getAdapter().getCount(); i++) view = list.getAdapter().getView(i, null, list).findViewById(id);
        return view;
    }

    /** Clicks the view of this id in the post shown on the post's page. */
    private static void click(ActivityActivity shown, int id) {
        View view = find((ListView) shown.findViewById(R.id.zr), id);
        assertTrue(view != null && view.getVisibility() == View.VISIBLE);
        view.performClick();
    }

    /** Opens the web page screen the app starts next (waiting for it) and returns the address its web view loaded. */
    private static String loaded(Activity from, Class<? extends WebViewActivity> screen) throws Exception {
        Intent[] next = new Intent[1];
        GroupFixture.await(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); next[0] == null && i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (screen.getName().equals(i.getComponent().getClassName())) next[0] = i;
            }
            return next[0] != null;
        });
        WebViewActivity page = Robolectric.buildActivity(screen, next[0]).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.bm)).getLastLoadedUrl();
    }
}

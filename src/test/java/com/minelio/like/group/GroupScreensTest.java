/*
 * Opens the group's other screens from the intents earlier screens start, as the app does, and
 * checks each one's outcome both on screen and on a BackendServer started once for the class.
 * Every test begins with hikers, which fills the owner, member and group fields and leaves Ann
 * logged in. The helpers openGroup and row then open the group page and find list rows by their
 * text. Hand-offs between screens are read from Robolectric's started-activity queues, and results
 * go back through receiveResult against the saved request. Loads are waited on with
 * GroupFixture.await.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minelio.chat.FandomMultiChatActivity;
import com.minelio.cos.R;
import com.minelio.like.group.newpost.NewActivityPostPic;
import com.minelio.like.group.fsactivity.ActivityActivity;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group's other screens, each opened as the program opens it, doing its job against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    /**
     * There is one server for the whole class, so state from earlier tests remains; each test
     * therefore passes hikers phone numbers used nowhere else in this file.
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

    /**
     * These fields are set by hikers at the start of each test. JUnit's fresh instance per test
     * keeps them from leaking between tests.
     */
    private GroupFixture owner;
    private GroupFixture member;
    private long group;

    /** Ann's group with Bob in it; Ann posts "#trail# opens Sunday", Bob posts "Bring water"; Ann is logged in. */
    private void hikers(String ownerPhone, String memberPhone) throws Exception {
        owner = new GroupFixture();
        owner.signIn(ownerPhone, "Ann");
        group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        member = new GroupFixture();
        member.signIn(memberPhone, "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        // GroupFixture.enc encodes the '#' and the spaces for the form body. Ann posts first and
        // Bob second, which replyOpensDialogue relies on.
        owner.call("POST", "/fsactivity-new-default/", "group=" + group + "&words=" + GroupFixture.enc("#trail# opens Sunday"));
        member.call("POST", "/fsactivity-new-default/", "group=" + group + "&words=Bring+water");
        // Leaves the owner logged in, so every screen opened afterwards acts as Ann.
        owner.logIn();
    }

    private GroupActivity openGroup() throws Exception {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        builder.setShowType(1);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, builder.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        ListView list = (ListView) page.findViewById(R.id.t7);
        // Bob's post appearing in the list is taken as the sign that the page has loaded.
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Bring water"));
        return page;
    }

    /** The row of the group page's list that shows text, as the list shows it. */
    private static View row(ListView list, String text) {
        // Walks every adapter position, headers included, building a fresh view with a null
        // convertView. The first row whose texts contain text is returned; if none matches, an
        // AssertionError naming the text fails the test right at the lookup.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (GroupFixture.texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** The search from the group page (its search row or title bar icon) finds a post by a word and opens it; deleted there, it leaves the results. */
    @Test
    public void contentSearchFindsPost() throws Exception {
        hikers("+8613800000301", "+8613800000302");
        GroupActivity page = openGroup();
        page.findViewById(R.id.a4e).performClick(); // the title bar's search icon
        // Only the screen the title bar icon starts is checked. getNextStartedActivity consumes
        // that intent, so the intent read next comes from the jj click.
        assertEquals(GroupContentSearchActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.jj).performClick();
        GroupContentSearchActivity search = Robolectric.buildActivity(GroupContentSearchActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.gn)).setText("Sunday");
        // Only Ann's post contains the word Sunday; the search runs on the cp click.
        search.findViewById(R.id.cp).performClick();
        ListView found = (ListView) search.findViewById(R.id.b5);
        // GroupFixture.rows returns the rows' text as one string (replyOpensDialogue reads it as a
        // String), so contains is a substring check.
        GroupFixture.await(() -> GroupFixture.rows(found).contains("opens Sunday"));
        assertFalse(GroupFixture.rows(found).contains("Bring water"));
        row(found, "opens Sunday").performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ActivityActivity.class.getName(), open.getComponent().getClassName());
        ActivityActivity post = Robolectric.buildActivity(ActivityActivity.class, open).setup().get();
        // Waits until f9 exists and is shown before tapping it, since the check allows it to be
        // absent or hidden at first.
        GroupFixture.await(() -> post.findViewById(R.id.f9) != null && post.findViewById(R.id.f9).isShown());
        post.findViewById(R.id.f9).performClick();
        // Confirms with the dialog's ny label. The search screen, still alive, must then drop
        // Ann's post from its results.
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), post.getString(R.string.ny));
        GroupFixture.await(() -> !GroupFixture.rows(found).contains("opens Sunday")); // Ann's own post, deleted on its screen
    }

    /** A hashtag in a post's words opens the group's posts with that tag only. */
    @Test
    public void hashtagListsTaggedPosts() throws Exception {
        hikers("+8613800000303", "+8613800000304");
        GroupActivity page = openGroup();
        ListView list = (ListView) page.findViewById(R.id.t7);
        TextView words = (TextView) row(list, "opens Sunday").findViewById(R.id.ahr);
        ((Spanned) words.getText()).getSpans(0, words.length(), ClickableSpan.class)[0].onClick(words);
        // The filter screen is started for result by the page, and it reuses the t7 list id.
        GroupFSActivityFilter filter = Robolectric.buildActivity(GroupFSActivityFilter.class,
                shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ListView tagged = (ListView) filter.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(tagged).contains("opens Sunday"));
        assertFalse(GroupFixture.rows(tagged).contains("Bring water"));
    }

    /** A post author's avatar opens that member's page, listing only the member's posts. */
    @Test
    public void authorAvatarListsMembersPosts() throws Exception {
        hikers("+8613800000305", "+8613800000306");
        GroupActivity page = openGroup();
        ListView list = (ListView) page.findViewById(R.id.t7);
        // Taps bi in Bob's row. The member page's start is read from the application's shadow
        // rather than the page's, because that is where the start lands.
        row(list, "Bring water").findViewById(R.id.bi).performClick();
        GroupFSActivityForUser user = Robolectric.buildActivity(GroupFSActivityForUser.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView posts = (ListView) user.findViewById(R.id.ai4);
        GroupFixture.await(() -> GroupFixture.rows(posts).contains("Bring water"));
        // Ann's "Sunday" post must not appear on Bob's page.
        assertFalse(GroupFixture.rows(posts).contains("Sunday"));
    }

    /** The post screen's @ lists the group's members (one not yet on the device by the profile fetched): the ticked one is on the selected list and comes back to the post. */
    @Test
    public void atListPicksMember() throws Exception {
        hikers("+8613800000309", "+8613800000310");
        // Cy joins after the posts; the check below waits until Cy's profile has been fetched into
        // the list.
        GroupFixture third = new GroupFixture();
        third.signIn("+8613800000313", "Cy");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + third.id + "]}");
        NewActivityPostPic post = GroupPageTest.startPost(group);
        // GroupPageTest.startPost gives the post editor for the group, and bd on it starts the @
        // list for result.
        post.findViewById(R.id.bd).performClick();
        ShadowActivity.IntentForResult started = shadowOf(post).getNextStartedActivityForResult();
        AtListActivity at = Robolectric.buildActivity(AtListActivity.class, started.intent).setup().get();
        ListView list = (ListView) at.findViewById(R.id.be);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Bob") && GroupFixture.rows(list).contains("Cy")); // Cy's profile is fetched
        // Ann, the logged-in owner, must be absent from the list, while the Select all row must be
        // there.
        assertFalse(GroupFixture.rows(list).contains("Ann"));
        assertTrue(GroupFixture.rows(list).contains("Select all"));
        // Ticks Bob with the on view in his row; bf then opens the selected list, which must show
        // him.
        row(list, "Bob").findViewById(R.id.on).performClick();
        at.findViewById(R.id.bf).performClick();
        AtSelectedActivity selected = Robolectric.buildActivity(AtSelectedActivity.class, shadowOf(at).getNextStartedActivity()).setup().get();
        assertTrue(GroupFixture.rows((ListView) selected.findViewById(R.id.be)).contains("Bob"));
        // a0 closes the @ list with its result, which is handed back to the editor against the
        // saved request; bg must then name Bob.
        at.findViewById(R.id.a0).performClick();
        shadowOf(post).receiveResult(started.intent, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        TextView atText = (TextView) post.findViewById(R.id.bg);
        GroupFixture.await(() -> atText.getText().toString().contains("Bob"));
    }

    /** The group chat's @ lists the group's members too: the one ticked shows above the chat's input. */
    @Test
    public void groupChatAtPicksMember() throws Exception {
        hikers("+8613800000331", "+8613800000332");
        GroupFixture third = new GroupFixture();
        third.signIn("+8613800000333", "Cy");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + third.id + "]}");
        // Opens the chat from IntentParams with only groupId set.
        FandomMultiChatActivity.IntentParams params = new FandomMultiChatActivity.IntentParams();
        params.groupId = group;
        FandomMultiChatActivity chat = Robolectric.buildActivity(FandomMultiChatActivity.class,
                params.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        chat.findViewById(R.id.rd).performClick();
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        AtListActivity at = Robolectric.buildActivity(AtListActivity.class, started.intent).setup().get();
        ListView list = (ListView) at.findViewById(R.id.be);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Bob") && GroupFixture.rows(list).contains("Cy"));
        row(list, "Cy").findViewById(R.id.on).performClick();
        at.findViewById(R.id.a0).performClick();
        shadowOf(chat).receiveResult(started.intent, shadowOf(at).getResultCode(), shadowOf(at).getResultIntent());
        // a9e must read exactly "@Cy", not merely contain it.
        GroupFixture.await(() -> "@Cy".equals(((TextView) chat.findViewById(R.id.a9e)).getText().toString()));
    }

    /** The owner opens an admin from the group's admin list; the admin's page shows the state and its row takes the admin role away. */
    @Test
    public void memberInfoRemovesAdmin() throws Exception {
        hikers("+8613800000311", "+8613800000312");
        // Makes Bob an admin over HTTP before the admin list opens.
        owner.call("POST", "/fsgroup-admin/", "admin=" + member.id + "&group=" + group);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAllAdminActivity.class);
        intent.putExtra("group_id", (int) group); // as the group's settings open it
        intent.putExtra("owner_id", (int) owner.id);
        GroupAllAdminActivity admins = Robolectric.buildActivity(GroupAllAdminActivity.class, intent).setup().get();
        GridView grid = (GridView) admins.findViewById(R.id.ib);
        GroupFixture.await(() -> grid.getAdapter() != null && GroupFixture.rows(grid).contains("Bob"));
        // Clicks, by position, each grid cell whose texts contain Bob, passing the position as the
        // id too.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (GroupFixture.texts(grid.getAdapter().getView(i, null, grid)).contains("Bob")) grid.performItemClick(null, i, i);
        }
        GroupUserInfoActivity info = Robolectric.buildActivity(GroupUserInfoActivity.class,
                shadowOf(admins).getNextStartedActivityForResult().intent).setup().get();
        View adminRow = info.findViewById(R.id.a2y);
        TextView status = (TextView) info.findViewById(R.id.ado);
        // Before the tap, the admin row must be visible and the status must read the ts string.
        // After eb confirms in the dialog, the status must become tp.
        GroupFixture.await(() -> adminRow.getVisibility() == View.VISIBLE && info.getString(R.string.ts).contentEquals(status.getText()));
        adminRow.performClick();
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), info.getString(R.string.eb));
        GroupFixture.await(() -> info.getString(R.string.tp).contentEquals(status.getText()));
        JsonObject bob = owner.call("GET", "/fsgroup-members/?group=" + group + "&user=" + member.id, null)
                .getAsJsonArray("results").get(0).getAsJsonObject();
        // On the server, Bob's membership must carry no admin value, either absent or JSON null.
        assertTrue(!bob.has("admin") || bob.get("admin").isJsonNull());
    }

    /** A group link without a show type goes through the switch screen, which fetches the group and opens its page. */
    @Test
    public void switchOpensGroupPage() throws Exception {
        hikers("+8613800000314", "+8613800000315");
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        Intent intent = builder.createIntent(RuntimeEnvironment.getApplication());
        // Without setShowType, the builder's intent targets GssgSwitchActivity rather than the
        // group page.
        assertEquals(GssgSwitchActivity.class.getName(), intent.getComponent().getClassName());
        GssgSwitchActivity gssg = Robolectric.buildActivity(GssgSwitchActivity.class, intent).setup().get();
        // peek leaves the request in the queue, so the get below still finds the start the switch
        // screen made once the group was fetched.
        GroupFixture.await(() -> shadowOf(gssg).peekNextStartedActivityForResult() != null);
        GroupActivity page = Robolectric.buildActivity(GroupActivity.class, shadowOf(gssg).getNextStartedActivityForResult().intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Bring water"));
    }

    /** A reply in a post's comments opens its dialogue: the reply with the comments it answers. */
    @Test
    public void replyOpensDialogue() throws Exception {
        hikers("+8613800000316", "+8613800000317");
        // results[0] must be Bob's "Bring water" post, the later of the two, because that is the
        // row opened below and the comments go on it.
        long post = owner.call("GET", "/fsactivity-list/?group=" + group, null).getAsJsonArray("results").get(0).getAsJsonObject().get("id").getAsLong();
        // %3F is the form encoding of '?', so the comment reads "How much?". Bob's comment names
        // it as target, which makes it a reply.
        long asked = owner.call("POST", "/fsactivity-comment/", "activity=" + post + "&comment=How+much%3F").get("id").getAsLong();
        member.call("POST", "/fsactivity-comment/", "activity=" + post + "&comment=Two+litres&target=" + asked);
        GroupActivity page = openGroup();
        row((ListView) page.findViewById(R.id.t7), "Bring water").performClick();
        ActivityActivity shown = Robolectric.buildActivity(ActivityActivity.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        ListView comments = (ListView) shown.findViewById(R.id.zr);
        GroupFixture.await(() -> GroupFixture.rows(comments).contains("Two litres"));
        View link = row(comments, "Two litres").findViewById(R.id.a_s);
        // The a_s link on the reply's row must be visible before it is tapped.
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        DialogueListActivity dialogue = Robolectric.buildActivity(DialogueListActivity.class, shadowOf(shown).getNextStartedActivity()).setup().get();
        ListView thread = (ListView) dialogue.findViewById(R.id.vx);
        GroupFixture.await(() -> GroupFixture.rows(thread).contains("How much?"));
        String rows = GroupFixture.rows(thread);
        // The reply must come before the comment it answers; for example, "Two litres" at index 0
        // and "How much?" after it. The rows string is the failure message.
        assertTrue(rows, rows.indexOf("Two litres") < rows.indexOf("How much?"));
    }

    /** The member list's search finds a member by name; the found member opens the member's page. */
    @Test
    public void memberSearchFindsMember() throws Exception {
        hikers("+8613800000307", "+8613800000308");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAllMemberActivity.class);
        intent.putExtra("group_id", (int) group); // as the group page opens it
        GroupAllMemberActivity all = Robolectric.buildActivity(GroupAllMemberActivity.class, intent).setup().get();
        // Clicks cp on every poll until a screen has been started; peek leaves that intent queued
        // for the get below.
        GroupFixture.await(() -> {
            all.findViewById(R.id.cp).performClick();
            return shadowOf(all).peekNextStartedActivity() != null;
        });
        GroupMemberSearch search = Robolectric.buildActivity(GroupMemberSearch.class, shadowOf(all).getNextStartedActivity()).setup().get();
        ((SearchView) search.findViewById(R.id.a6g)).setQuery("Bob", true);
        ListView found = (ListView) search.findViewById(R.id.b4);
        GroupFixture.await(() -> GroupFixture.rows(found).contains("Bob"));
        assertFalse(GroupFixture.rows(found).contains("Ann"));
        // The position equal to the header count is the first found row, which must start
        // GroupFSActivityForUser.
        found.performItemClick(null, found.getHeaderViewsCount(), 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(GroupFSActivityForUser.class.getName(), open.getComponent().getClassName());
    }

    /** A member search that finds no one says so in the list's footer. */
    @Test
    public void memberSearchSaysNoneFound() throws Exception {
        hikers("+8613800000321", "+8613800000322");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberSearch.class);
        intent.putExtra("group_id", (int) group);
        GroupMemberSearch search = Robolectric.buildActivity(GroupMemberSearch.class, intent).setup().get();
        ((SearchView) search.findViewById(R.id.a6g)).setQuery("Zed", true);
        ListView found = (ListView) search.findViewById(R.id.b4);
        // The adapter's last position is taken as the footer, built fresh with a null convertView.
        View footer = found.getAdapter().getView(found.getAdapter().getCount() - 1, null, found);
        TextView hint = (TextView) footer.findViewById(R.id.cu_xlv_footer_hint);
        GroupFixture.await(() -> {
            // Walks from hint up through its parents to the footer; each view must be VISIBLE, and
            // hint's text must equal the rg string.
            for (View v = hint; v != footer; v = (View) v.getParent()) if (v.getVisibility() != View.VISIBLE) return false;
            return hint.getText().toString().equals(search.getString(R.string.rg));
        });
    }
}

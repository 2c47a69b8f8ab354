/*
 * Covers the group page and the screens reached from it: post order, renaming, join requests,
 * admins, group images and tags. One BackendServer runs for the whole class. Each test seeds data
 * through GroupFixture requests and logs an account into the app. It then builds each next screen
 * from the intent the previous screen started, since Robolectric only records started activities.
 * openGroup, openSettings and startPost are also used by GroupMembersTest to reach these screens
 * the same way.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.minelio.cos.MainActivity;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minelio.model.like.FSGroupMember;

import com.minelio.custom.app.CuEditDialog;
import com.minelio.like.group.newpost.NewActivityPostPic;
import com.minelio.like.group.newpost.NewPostLauncher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupPageTest {
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** A group's page lists its posts, newest first. */
    @Test
    public void groupPageListsPosts() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000101", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        // '+' in a url-encoded form reads as a space, so this post reads "Trail opens Sunday". It
        // is posted before "Bring water".
        owner.call("POST", "/fsactivity-new-default/", "group=" + group + "&words=Trail+opens+Sunday");
        owner.call("POST", "/fsactivity-new-default/", "group=" + group + "&words=Bring+water");
        owner.logIn();

        GroupActivity page = openGroup(group);
        ListView list = (ListView) page.findViewById(R.id.t7);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Trail opens Sunday"));
        String rows = GroupFixture.rows(list);
        // Newest first means the later post, "Bring water", comes earlier in the joined row texts.
        org.junit.Assert.assertTrue(rows, rows.indexOf("Bring water") < rows.indexOf("Trail opens Sunday"));
    }

    /** The owner renames the group in its settings (an empty name is refused there and nothing is sent); the owner's page hears it, and a member's group page shows the new name. */
    @Test
    public void ownerRenamesGroup() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000102", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1&description=Trails").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000100", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        // The controller is kept so the page can be paused, stopped and restarted around the
        // settings screen, as if settings were shown in front of it.
        ActivityController<GroupActivity> pageScreen = Robolectric.buildActivity(GroupActivity.class, groupIntent(group)).setup();
        GroupActivity page = pageScreen.get();
        GroupSettingActivity settings = openSettings(page);
        pageScreen.pause().stop();
        TextView name = (TextView) settings.findViewById(R.id.jc);
        GroupFixture.await(() -> "Hikers".contentEquals(name.getText()));

        settings.findViewById(R.id.ja).performClick();
        CuEditDialog dialog = (CuEditDialog) ShadowDialog.getLatestDialog();
        // A name of blanks counts as empty. The dialog shows toast R.string.ss and stays open, and
        // nothing is sent.
        dialog.getEditText(0).setText("  ");
        GroupFixture.clickText(dialog.getWindow().getDecorView(), settings.getString(R.string.eb));
        assertEquals(settings.getString(R.string.ss), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.getEditText(0).setText("Mountain Hikers");
        GroupFixture.clickText(dialog.getWindow().getDecorView(), settings.getString(R.string.eb));
        GroupFixture.await(() -> "Mountain Hikers".contentEquals(name.getText()));
        assertEquals("Mountain Hikers", owner.call("GET", "/fsgroup/" + group + "/", null).get("name").getAsString());
        // The page comes back to the front here. Its header R.id.abh must already carry the new
        // name, with no extra wait.
        pageScreen.restart().resume(); // back from settings
        assertTrue(((TextView) page.findViewById(R.id.abh)).getText().toString().contains("Mountain Hikers"));
        GroupSettingActivity again = openSettings(page);
        assertEquals("Mountain Hikers", ((TextView) again.findViewById(R.id.jc)).getText().toString());
        // Opening settings again shows both the new name and the description set at creation.
        assertEquals("Trails", ((TextView) again.findViewById(R.id.oe)).getText().toString());

        member.logIn();
        // The member's page loads the group freshly, so the wait covers that request.
        TextView info = (TextView) openGroup(group).findViewById(R.id.abh);
        GroupFixture.await(() -> info.getText().toString().contains("Mountain Hikers"));
    }

    /** The owner accepts a join request from the group's settings; the user becomes a member, the group on his like tab. */
    @Test
    public void ownerAcceptsJoinRequest() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000103", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture user = new GroupFixture();
        user.signIn("+8613800000104", "Bob");
        // The join request carries the message that is looked for in the request list below.
        user.call("POST", "/fsgroup-member-join/", "group=" + group + "&msg=Let+me+in");
        owner.logIn();
        GroupSettingActivity settings = openSettings(openGroup(group));
        // R.id.wy is pressed again on every round until a screen is started for result. This
        // covers clicks made before the page has what it needs. peek leaves the intent for getNext
        // below.
        GroupFixture.await(() -> {
            settings.findViewById(R.id.wy).performClick();
            return shadowOf(settings).peekNextStartedActivityForResult() != null;
        });
        GroupMemberJoinActivity joins = Robolectric.buildActivity(GroupMemberJoinActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        ListView list = (ListView) joins.findViewById(R.id.se);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Let me in"));
        // R.id.m in the only request row accepts it. The membership is then checked on the backend
        // by polling.
        list.getAdapter().getView(0, null, list).findViewById(R.id.m).performClick();
        GroupFixture.await(() -> owner.call("GET", "/fsgroup-members/?group=" + group + "&user=" + user.id, null).get("count").getAsInt() == 1);
        user.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // R.id.a2f switches the main screen to the tab whose list R.id.sz should show the group
        // the user just joined.
        main.findViewById(R.id.a2f).performClick();
        GroupFixture.await(() -> GroupFixture.rows((ListView) main.findViewById(R.id.sz)).contains("Hikers"));
    }

    /** The owner makes a member an admin: settings, the admin list, its add tile, the member, confirm. */
    @Test
    public void ownerAddsAdmin() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000105", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000106", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        GroupSettingActivity settings = openSettings(openGroup(group));
        settings.findViewById(R.id.a1x).performClick();
        // The admin list is started with a plain startActivity, so getNextStartedActivity is used
        // here. The add screen below is started for result.
        GroupAllAdminActivity admins = Robolectric.buildActivity(GroupAllAdminActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) admins.findViewById(R.id.ib);
        GroupFixture.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The tile whose item reports isAddMember() is the add tile. It is clicked by
            // position, with a null view.
            if (((FSGroupMember) grid.getAdapter().getItem(i)).isAddMember()) grid.performItemClick(null, i, i);
        }
        GroupAddAdminActivity add = Robolectric.buildActivity(GroupAddAdminActivity.class,
                shadowOf(admins).getNextStartedActivityForResult().intent).setup().get();
        ListView candidates = (ListView) add.findViewById(R.id.j4);
        GroupFixture.await(() -> GroupFixture.rows(candidates).contains("Bob"));
        for (int i = 0; i < candidates.getAdapter().getCount(); i++) {
            View row = candidates.getAdapter().getView(i, null, candidates);
            if (GroupFixture.texts(row).contains("Bob")) row.findViewById(R.id.on).performClick();
        }
        // Unlike the removal screens, this confirm button sends at once, with no dialog.
        add.findViewById(R.id.a0).performClick();
        GroupFixture.await(add::isFinishing);
        JsonObject bob = owner.call("GET", "/fsgroup-members/?group=" + group + "&user=" + member.id, null)
                .getAsJsonArray("results").get(0).getAsJsonObject();
        // Admin status shows as a present, non-null "admin" field on the member entry.
        assertTrue(bob.has("admin") && !bob.get("admin").isJsonNull());
    }

    /** A member ticked on the add-admin screen stays ticked when a search shows the member again. */
    @Test
    public void addAdminTickStaysInSearch() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000117", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000118", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAddAdminActivity.class);
        intent.putExtra("group_id", (int) group);
        intent.putExtra("owner_id", (int) owner.id);
        // The intent carries the backend's member list as JSON text and an empty selection, "[]",
        // so nothing starts ticked.
        intent.putExtra("group_member", owner.call("GET", "/fsgroup-members/?group=" + group, null).getAsJsonArray("results").toString());
        intent.putExtra("selected_member", "[]");
        GroupAddAdminActivity add = Robolectric.buildActivity(GroupAddAdminActivity.class, intent).setup().get();
        ListView candidates = (ListView) add.findViewById(R.id.j4);
        candidates.getAdapter().getView(0, null, candidates).findViewById(R.id.on).performClick();
        ((EditText) add.findViewById(R.id.a4c)).setText("Bob");
        assertEquals(1, candidates.getAdapter().getCount());
        // A row made anew must show the tick through checkbox R.id.dh. This means the tick was
        // kept outside the row view that was clicked.
        assertTrue(((CheckBox) candidates.getAdapter().getView(0, null, candidates).findViewById(R.id.dh)).isChecked());
    }

    /** The owner puts a picture in the first slot of the group's images from settings; a member then reads it with the group. */
    @Test
    public void ownerChangesGroupImage() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000107", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000108", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        GroupSettingActivity settings = openSettings(openGroup(group));
        settings.findViewById(R.id.a0j).performClick();
        GroupImageEdit edit = Robolectric.buildActivity(GroupImageEdit.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ViewGroup slots = (ViewGroup) edit.findViewById(R.id.v9);
        // R.id.a49 in slot 0 starts a picker for result. Its intent is answered below.
        slots.getChildAt(0).findViewById(R.id.a49).performClick();
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "peak.png");
        // The bytes decoded from this Base64 text are written as the picture file whose path the
        // picker result carries.
        java.nio.file.Files.write(picture.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        // The picked paths travel as a string list under "select_result", as the editor reads a
        // picker's reply.
        Intent chosen = new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath())));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, chosen);
        // R.id.a_v saves, and toast R.string.qu marks the upload as done.
        edit.findViewById(R.id.a_v).performClick();
        Thread.sleep(1200); // the main thread runs nothing while the pictures are checked a few times
        GroupFixture.await(() -> edit.getString(R.string.qu).equals(ShadowToast.getTextOfLatestToast()));
        // The member, not the owner, reads the group, so the image is visible to other accounts.
        assertEquals(1, member.call("GET", "/fsgroup/" + group + "/", null).getAsJsonArray("show_images_qc").size());
        GroupImageEdit again = Robolectric.buildActivity(GroupImageEdit.class, edit.getIntent()).setup().get();
        ViewGroup shown = (ViewGroup) again.findViewById(R.id.v9);
        GroupFixture.await(() -> shown.getChildAt(0).findViewById(R.id.pi).getVisibility() == View.VISIBLE);
        // R.id.pi is visible only in slots holding a picture: slot 0 shows it and the empty slot 1
        // does not.
        assertEquals(View.GONE, shown.getChildAt(1).findViewById(R.id.pi).getVisibility());
    }

    /** A picture put in an empty slot and removed there again is not uploaded with the others. */
    @Test
    public void removedPictureIsNotUploaded() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000125", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        owner.logIn();
        GroupSettingActivity settings = openSettings(openGroup(group));
        settings.findViewById(R.id.a0j).performClick();
        GroupImageEdit edit = Robolectric.buildActivity(GroupImageEdit.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ViewGroup slots = (ViewGroup) edit.findViewById(R.id.v9);
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png");
        java.nio.file.Files.write(picture.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        Intent chosen = new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Collections.singletonList(picture.getPath())));
        // The same file goes into slots 0 and 1. Each press starts its own picker, and the result
        // answers that picker's intent.
        for (int slot = 0; slot < 2; slot++) {
            slots.getChildAt(slot).findViewById(R.id.a49).performClick();
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, chosen);
        }
        // Pressing R.id.pi on slot 1 takes its picture out again before saving.
        slots.getChildAt(1).findViewById(R.id.pi).performClick();
        edit.findViewById(R.id.a_v).performClick();
        GroupFixture.await(() -> edit.getString(R.string.qu).equals(ShadowToast.getTextOfLatestToast()));
        // One image stored out of the two picked shows that the removed one was dropped before
        // upload.
        assertEquals(1, owner.call("GET", "/fsgroup/" + group + "/", null).getAsJsonArray("show_images_qc").size());
    }

    /** The owner adds a tag to the group from a new post's tag panel (a bad one is refused); it is kept, and a member's panel lists it. */
    @Test
    public void ownerAddsGroupTag() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000109", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000110", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        NewActivityPostPic post = startPost(group);
        View panel = tagPanel(post);
        // The add button is pressed on every round until a CuEditDialog is the latest dialog,
        // which allows for clicks made before the panel is ready.
        GroupFixture.await(() -> {
            panel.findViewById(R.id.cu_hashtag_add).performClick();
            return ShadowDialog.getLatestDialog() instanceof CuEditDialog;
        });
        CuEditDialog dialog = (CuEditDialog) ShadowDialog.getLatestDialog();
        // A tag with a space is refused with toast R.string.a0r, and the dialog stays open for the
        // next try.
        dialog.getEditText(0).setText("a b");
        GroupFixture.clickText(dialog.getWindow().getDecorView(), post.getString(R.string.eb));
        assertEquals(post.getString(R.string.a0r), ShadowToast.getTextOfLatestToast());
        dialog.getEditText(0).setText("trail");
        GroupFixture.clickText(dialog.getWindow().getDecorView(), post.getString(R.string.eb));
        TextView words = (TextView) post.findViewById(R.id.xi);
        // An accepted tag is also put into the post's text between two '#'.
        GroupFixture.await(() -> words.getText().toString().contains("#trail#"));
        // The backend keeps the tags as the single string " trail", leading space included.
        assertEquals(" trail", owner.call("GET", "/fsgroup-tags/" + group + "/", null).get("tags").getAsString());

        member.logIn();
        View memberPanel = tagPanel(startPost(group));
        // texts gives "trail\n" only when the member's group tag area shows exactly one text, this
        // tag.
        GroupFixture.await(() -> GroupFixture.texts(memberPanel.findViewById(R.id.cu_hashtag_group)).equals("trail\n"));
    }

    /** The picture/text post screen, as NewPostLauncher opens it from the group's page. */
    static NewActivityPostPic startPost(long group) throws Exception {
        GroupActivity page = openGroup(group);
        // The launch below hands over the loaded group, so it has to wait until the group loader
        // has one.
        GroupFixture.await(() -> page.groupContext.getGroupLoader().getGroup() != null);
        // Each call takes one pending intent, so the loop ends once the page's own screens are
        // used up. After that, the next intent is the post screen's.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // screens the page opened on its own (its tutorial)
        }
        NewPostLauncher.startPost(0, page, 17864, group, page.groupContext.getGroupLoader().getGroup(), null);
        return Robolectric.buildActivity(NewActivityPostPic.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Opens the post screen's tag panel and returns its content. */
    private static View tagPanel(NewActivityPostPic post) {
        // R.id.a73 opens the tag panel as a popup window. It is found through the application's
        // latest popup rather than the activity's views.
        post.findViewById(R.id.a73).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static GroupSettingActivity openSettings(GroupActivity page) throws Exception {
        // The settings button R.id.pv is pressed on every round until the page starts a screen,
        // which allows for clicks made before it responds.
        GroupFixture.await(() -> {
            page.findViewById(R.id.pv).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        return Robolectric.buildActivity(GroupSettingActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    static GroupActivity openGroup(long group) {
        // setup runs the page through create, start and resume, so its loading starts before this
        // returns.
        return Robolectric.buildActivity(GroupActivity.class, groupIntent(group)).setup().get();
    }

    private static Intent groupIntent(long group) {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        builder.setGroupId(group);
        // Show type 1 matches show_type=1, which every group in these tests is created with.
        builder.setShowType(1);
        return builder.createIntent(RuntimeEnvironment.getApplication());
    }
}

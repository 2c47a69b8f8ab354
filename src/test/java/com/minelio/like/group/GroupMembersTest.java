/*
 * Runs three member-management flows end to end under Robolectric against one BackendServer per
 * class. Each test sets up its accounts, group and relations through GroupFixture requests, then
 * logs the owner into the app. It drives the screen by pressing views and confirm dialogs and
 * checks the result by asking the backend. Every test uses its own phone numbers, so accounts on
 * the shared server never collide.
 */
package com.minelio.like.group;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.minelio.cos.R;
import com.minelio.net.HttpApi;
import com.minelio.stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    @BeforeClass
    public static void servers() throws Exception {
        BackendServer.start(0);
        // The app is pointed at the same server through this property before any activity is
        // built. This way the app's requests and the fixture's requests see the same data.
        System.setProperty(HttpApi.BACKEND_PROPERTY, BackendServer.url());
    }

    @AfterClass
    public static void stop() {
        BackendServer.stop();
    }

    /** The owner ticks a member on the remove screen the member grid opens and confirms; the member leaves the group. */
    @Test
    public void ownerRemovesMember() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000111", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000112", "Bob");
        // The body starts with '{', so call sends it as JSON with the member ids in an array.
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        owner.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupRemoveMemberActivity.class);
        // The screen is built straight from an intent rather than through the settings grid. The
        // id goes in as an int under "groupId".
        intent.putExtra("groupId", (int) group);
        GroupRemoveMemberActivity remove = Robolectric.buildActivity(GroupRemoveMemberActivity.class, intent).setup().get();
        ListView list = (ListView) remove.findViewById(R.id.wf);
        GroupFixture.await(() -> GroupFixture.rows(list).contains("Bob"));
        // The owner is not offered for removal, so once the member's row appears it is row 0, the
        // row ticked below.
        assertFalse(GroupFixture.rows(list).contains("Ann"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.on).performClick();
        // The screen's button opens a confirm dialog, and the dialog's button with text
        // R.string.eb sends the removal.
        remove.findViewById(R.id.a0).performClick();
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GroupFixture.clickText(confirm, remove.getString(R.string.eb));
        GroupFixture.await(remove::isFinishing);
        // This polls until the member query for this user counts 0, rather than reading the count
        // once.
        GroupFixture.await(() -> owner.call("GET", "/fsgroup-members/?group=" + group + "&user=" + member.id, null).get("count").getAsInt() == 0);
    }

    /** The owner ticks an admin on the remove-admin screen and confirms; the member is no longer an admin, the owner stays unlisted. */
    @Test
    public void ownerRemovesAdmin() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000113", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture member = new GroupFixture();
        member.signIn("+8613800000114", "Bob");
        owner.call("POST", "/fsgroup-member-invite/", "{\"group\": " + group + ", \"members\": [" + member.id + "]}");
        // The admin is set through the backend before the screen opens.
        owner.call("POST", "/fsgroup-admin/", "admin=" + member.id + "&group=" + group);
        owner.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupRemoveAdminActivity.class);
        intent.putExtra("group_id", (int) group);
        intent.putExtra("owner_id", (int) owner.id);
        // This screen takes its admin list from the intent as JSON text under "group_admins",
        // along with "group_id" and "owner_id". So its rows are there right after setup and are
        // read without waiting.
        intent.putExtra("group_admins", owner.call("GET", "/fsgroup-members/?group=" + group, null).getAsJsonArray("results").toString());
        GroupRemoveAdminActivity remove = Robolectric.buildActivity(GroupRemoveAdminActivity.class, intent).setup().get();
        ListView list = (ListView) remove.findViewById(R.id.ih);
        String rows = GroupFixture.rows(list);
        assertTrue(rows, rows.contains("Bob") && !rows.contains("Ann"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.on).performClick();
        remove.findViewById(R.id.a0).performClick();
        GroupFixture.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), remove.getString(R.string.eb));
        GroupFixture.await(remove::isFinishing);
        JsonObject bob = owner.call("GET", "/fsgroup-members/?group=" + group + "&user=" + member.id, null)
                .getAsJsonArray("results").get(0).getAsJsonObject();
        // A member is no longer an admin when the "admin" field is missing or JSON null.
        assertTrue(!bob.has("admin") || bob.get("admin").isJsonNull());
    }

    /** The owner ticks a friend on the add-member screen the settings' member grid opens and sends; the friend joins the group and the grid counts the new member. */
    @Test
    public void ownerAddsFriendAsMember() throws Exception {
        GroupFixture owner = new GroupFixture();
        owner.signIn("+8613800000115", "Ann");
        long group = owner.call("POST", "/fsgroup/", "name=Hikers&show_type=1").get("id").getAsLong();
        GroupFixture friend = new GroupFixture();
        friend.signIn("+8613800000116", "Bob");
        owner.call("POST", "/fsfriend/", "friend_to=" + friend.id);
        // The friendship is requested from both sides.
        friend.call("POST", "/fsfriend/", "friend_to=" + owner.id);
        owner.logIn();
        // This waits until the app's contact list holds an entry, before the screens that use it
        // are opened.
        GroupFixture.await(() -> !com.minelio.model.chat.ContactWrapper.getAll().isEmpty());
        GroupSettingActivity settings = GroupPageTest.openSettings(GroupPageTest.openGroup(group));
        ListView grid = (ListView) settings.findViewById(R.id.wf);
        TextView count = (TextView) settings.findViewById(R.id.wd);
        // R.string.t4 formatted with 1 is the count for the owner alone; the test compares against
        // it again with 2 at the end.
        GroupFixture.await(() -> count.getText().toString().equals(settings.getString(R.string.t4, 1)));
        View addRow = null;
        // The row showing R.string.member_add is looked for, and the loop stops at the first one
        // found.
        for (int i = 0; addRow == null && i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (GroupFixture.texts(row).contains(settings.getString(R.string.member_add))) addRow = row;
        }
        GroupFixture.clickText(addRow, settings.getString(R.string.member_add));
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        GroupAddMemberActivity add = Robolectric.buildActivity(GroupAddMemberActivity.class, intent).setup().get();
        ListView list = (ListView) add.findViewById(R.id.e_);
        // The adapter can still be null at first, so it is checked before rows is called.
        GroupFixture.await(() -> list.getAdapter() != null && GroupFixture.rows(list).contains("Bob"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (GroupFixture.texts(row).contains("Bob")) row.findViewById(R.id.on).performClick();
        }
        add.findViewById(R.id.a0).performClick();
        GroupFixture.await(add::isFinishing);
        assertEquals(1, owner.call("GET", "/fsgroup-members/?group=" + group + "&user=" + friend.id, null).get("count").getAsInt());
        // Robolectric does not return results by itself. The add screen's result code and intent
        // are fed back to settings here, which makes the count move to 2.
        shadowOf(settings).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        GroupFixture.await(() -> count.getText().toString().equals(settings.getString(R.string.t4, 2)));
    }
}

/*
 * Shows a group's owner and admins in a grid and lets the owner add or remove admins. loadData
 * fires two GETs: members with request code 1 and admin records with code 0. AdminHandler stores
 * each list and sets its flag, and rebuildList runs once the second reply lands. rebuildList puts
 * the owner first, then each admin's member entry, and if the current user is the owner it appends
 * an add tile and a remove tile. Removing sends a DELETE with code 2 carrying the grid position,
 * and results from the screens opened here trigger a full reload.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupAdmin;
import com.minelio.model.like.FSGroupMember;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GroupAllAdminActivity extends Activity implements View.OnClickListener, GroupMemberAdapter2.OnRemoveListener {
    private static final String TAG = GroupAllAdminActivity.class.getSimpleName();

    /**
     * Every group member as parsed from the code-1 reply; admins are looked up in it by user id.
     */
    private List<FSGroupMember> members = new ArrayList<>();
    /**
     * Final and cleared in place because the adapter was built on this instance.
     */
    private final List<FSGroupMember> displayedMembers = new ArrayList<>();
    private List<FSGroupAdmin> admins = new ArrayList<>();
    /**
     * Admin user ids in admin-record order, kept parallel to displayedMembers from position 1
     * onward.
     */
    private List<Long> adminIds = new ArrayList<>();
    private GroupMemberAdapter2 adapter;
    private int groupId;
    private int ownerId;
    /**
     * These two flags gate rebuildList; reload sets both back to false.
     */
    private boolean membersLoaded = false;
    private boolean adminsLoaded = false;
    private String memberJson;
    public Activity activity;
    private final ContactMap selectionState = new ContactMap();

    private GridView gridView;
    private ImageView backButton;
    private TextView titleView;

    private AdminHandler handler;
    private Dialog loadingDialog;

    private void readIntentExtras() {
        this.memberJson = this.getIntent().getStringExtra("group_member");
        // A missing extra gives -1 for either id.
        this.groupId = this.getIntent().getIntExtra("group_id", -1);
        this.ownerId = this.getIntent().getIntExtra("owner_id", -1);
        // Clears the selection state shared with the adapter each time the screen starts.
        this.selectionState.reset();
    }

    private void initViews() {
        this.setContentView(R.layout.b3);

        this.backButton = (ImageView) this.findViewById(R.id.p8);
        this.backButton.setOnClickListener(this);

        this.gridView = (GridView) this.findViewById(R.id.ib);
        // This activity also acts as the remove listener, so removals from the grid reach
        // onRemoveClick below.
        this.adapter = new GroupMemberAdapter2(this, this.displayedMembers, this, this.selectionState);
        this.gridView.setAdapter(this.adapter);

        this.titleView = (TextView) this.findViewById(R.id.ii);

        // Kept for the anonymous item listener, which starts activities through it.
        this.activity = this;
        this.handler = new AdminHandler(this);
        this.loadingDialog = DialogFactory.showLoadingDialogAlt(this, "");
    }

    private void loadData() {
        this.loadingDialog.show();
        String s = "https://ssl.bafst.com/fsgroup-members/?group=" + this.groupId + "&nopage";
        HttpApi.getAsync(this.handler, s, 1);
        s = "https://ssl.bafst.com/fsgroup-admin/?group=" + this.groupId;
        HttpApi.getAsync(this.handler, s, 0);
    }

    private void initListeners() {
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
                final FSGroupMember fsGroupMember = (FSGroupMember) adapterView.getItemAtPosition(n);
                // The add tile opens GroupAddAdminActivity with code 0 and passes the full member
                // list and the current admin ids as JSON strings.
                if (fsGroupMember.isAddMember()) {
                    GroupAllAdminActivity.this.adapter.setEditMode(false);
                    final Intent intent = new Intent(GroupAllAdminActivity.this.activity, GroupAddAdminActivity.class);
                    final Bundle extras = new Bundle();
                    extras.putInt("group_id", GroupAllAdminActivity.this.groupId);
                    extras.putInt("owner_id", GroupAllAdminActivity.this.ownerId);
                    extras.putString("group_member", JsonUtils.simpleToJson(GroupAllAdminActivity.this.members));
                    extras.putString("selected_member", JsonUtils.simpleToJson(GroupAllAdminActivity.this.adminIds));
                    intent.putExtras(extras);
                    GroupAllAdminActivity.this.activity.startActivityForResult(intent, 0);
                } else if (fsGroupMember.isRemoveMember()) {
                    if (GroupAllAdminActivity.this.adapter.isEditMode()) {
                        GroupAllAdminActivity.this.adapter.setEditMode(false);
                    } else {
                        GroupAllAdminActivity.this.adapter.setEditMode(true);
                    }
                } else {
                    GroupAllAdminActivity.this.adapter.setEditMode(false);
                    final GroupUserInfoActivity.GroupIntentParams params = new GroupUserInfoActivity.GroupIntentParams();
                    params.member = fsGroupMember;
                    // Request code 6 matches the branch in onActivityResult that reloads on
                    // set_admin_one.
                    params.startWithRequestCode(GroupAllAdminActivity.this.activity, 6);
                }
            }
        });
    }

    /**
     * n is the grid position forwarded from the DELETE request. Position 0 is the owner, so the
     * matching admin id sits at n-1; with owner, A and B shown, n of 2 removes B from the grid and
     * from adminIds[1]. The range check keeps n between 1 and size-2, and the toast appears before
     * the check.
     */
    private void removeAdminAt(final int n) {
        Utils.showResToast(R.string.tr);
        if (n >= 1 && n <= this.displayedMembers.size() - 2) {
            this.displayedMembers.remove(n);
            this.adminIds.remove(n - 1);
            this.adapter.setEditMode(false);
        }
    }

    // The list is rebuilt only once both members and admins have arrived
    private void onMembersLoaded() {
        if (this.membersLoaded) {
            this.rebuildList();
        }
    }

    private void onAdminsLoaded() {
        if (this.adminsLoaded) {
            this.rebuildList();
        }
    }

    private void rebuildList() {
        this.displayedMembers.clear();
        this.adminIds.clear();
        // The owner goes first; a member list without the owner leaves no owner tile.
        for (final FSGroupMember displayedMember : this.members) {
            if (displayedMember.getMember().getId() == this.ownerId) {
                this.displayedMembers.add(displayedMember);
            }
        }
        for (final FSGroupAdmin grpAdmin : this.admins) {
            for (final FSGroupMember grpMember : this.members) {
                // Stamps the matched member with the admin record id, which onRemoveClick later
                // puts in the DELETE URL.
                if (grpAdmin.getAdmin() == grpMember.getMember().getId()) {
                    grpMember.setAdmin(grpAdmin.getId());
                    this.displayedMembers.add(grpMember);
                }
            }
            // Added even when no member matches, so the title still counts that admin.
            this.adminIds.add(grpAdmin.getAdmin());
        }
        // The +1 counts the owner; two admin records show 3.
        this.titleView.setText(StringUtils.getFormattedString(R.string.pv, this.adminIds.size() + 1));
        // Only the owner sees the add and remove tiles, which go last.
        if (FanShopApplication.getCurrentUserId() == this.ownerId) {
            this.displayedMembers.add(FSGroupMember.getGmAddMember(this.groupId));
            this.displayedMembers.add(FSGroupMember.getGmRemoveMember(this.groupId));
        }
        this.adapter.notifyDataSetChanged();
    }

    public void reload() {
        this.displayedMembers.clear();
        // Resetting both flags makes the next rebuild wait for both fresh replies.
        this.membersLoaded = false;
        this.adminsLoaded = false;
        this.loadData();
    }

    @Override
    public void onRemoveClick(@NonNull final FSGroupMember grpMember, final int n) {
        // The grid position n travels as the extra argument and returns as n3 in AdminHandler,
        // which removes that tile on success.
        HttpApi.deleteAsync(this.handler, "https://ssl.bafst.com/fsgroup-admin/" + grpMember.getAdmin() + "/", 2, n);
    }

    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        switch (n) {
            case 0: {
                // -1 is RESULT_OK; each request code reloads only when its own boolean extra is
                // true.
                if (n2 == -1 && intent.getBooleanExtra("add_admin_refresh", false)) {
                    this.reload();
                    break;
                }
                break;
            }
            case 1: {
                if (n2 == -1 && intent.getBooleanExtra("delete_refresh", false)) {
                    this.reload();
                    break;
                }
                break;
            }
            case 6: {
                if (n2 == -1 && intent.getBooleanExtra("set_admin_one", false)) {
                    this.reload();
                    break;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.p8) {
            this.finish();
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.readIntentExtras();
        this.initViews();
        this.loadData();
        this.initListeners();
    }

    public static class AdminHandler extends RequestHandler<GroupAllAdminActivity> {
        public AdminHandler(@NonNull final GroupAllAdminActivity groupAllAdminActivity) {
            super(groupAllAdminActivity);
        }

        @Override
        protected boolean onSuccess(final int n, final int n2, final String s, final int n3) {
            final GroupAllAdminActivity groupAllAdminActivity = this.targetRef.get();
            if (groupAllAdminActivity == null) {
                return false;
            }
            // Any reply closes the dialog, including the first of the two loads.
            if (groupAllAdminActivity.loadingDialog.isShowing()) {
                groupAllAdminActivity.loadingDialog.cancel();
            }
            switch (n) {
                case 1: {
                    groupAllAdminActivity.members = JsonUtils.fromJson(s, new TypeToken<List<FSGroupMember>>() {});
                    groupAllAdminActivity.membersLoaded = true;
                    // Calling onAdminsLoaded here rebuilds only if the admin records are already
                    // in. Case 0 mirrors this, so whichever reply lands second triggers
                    // rebuildList.
                    groupAllAdminActivity.onAdminsLoaded();
                    break;
                }
                case 0: {
                    groupAllAdminActivity.admins = JsonUtils.fromJson(s, new TypeToken<List<FSGroupAdmin>>() {});
                    groupAllAdminActivity.adminsLoaded = true;
                    groupAllAdminActivity.onMembersLoaded();
                    break;
                }
                case 2: {
                    groupAllAdminActivity.removeAdminAt(n3);
                    break;
                }
            }
            return true;
        }

        @Override
        protected boolean onFailure(final int n, final int n2, final String s, final int n3) {
            final GroupAllAdminActivity groupAllAdminActivity = this.targetRef.get();
            // Parsed before the null check and used only for delete failures, with R.string.tq
            // when it yields null.
            final String errorMessage = parseErrorMessage(n2, s);
            if (groupAllAdminActivity == null) {
                return false;
            }
            if (groupAllAdminActivity.loadingDialog.isShowing()) {
                groupAllAdminActivity.loadingDialog.cancel();
            }
            switch (n) {
                case 1: {
                    // A load failure shows a toast and leaves the grid as it was.
                    Utils.showResToast(R.string.pu);
                    break;
                }
                case 0: {
                    Utils.showResToast(R.string.pt);
                    break;
                }
                case 2: {
                    Utils.showToastText((errorMessage == null) ? Utils.getStringRes(R.string.tq) : errorMessage);
                    break;
                }
            }
            return true;
        }
    }
}

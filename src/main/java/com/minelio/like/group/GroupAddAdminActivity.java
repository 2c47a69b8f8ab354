/*
 * Lets the group owner pick members to promote to admin and sends the chosen ids to the server in
 * one batch. readExtras fills the member list, leaving out the owner, and fills the preselected
 * ids from intent JSON. initViews builds two adapters over that data: one for all members and one
 * for the search matches. Both adapters share the selection list and the LinkedHashSet
 * selectedIdSet. Typing in the search box swaps the ListView between the adapters. Confirm posts
 * the set with the group id, and AddAdminResponseListener returns an OK result and closes the
 * screen when the request succeeds.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.model.like.FSGroupMember;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAddAdminActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "GroupAddAdminActivity";

    private ImageView backButton;
    private TextView confirmButton;
    private TextView clearButton;
    private ListView listView;
    private Dialog progressDialog;
    private EditText searchInput;

    private Handler handler;
    private GroupMemberSelectAdapter allAdapter;
    private GroupMemberSelectAdapter searchAdapter;

    private int groupId;
    private int ownerId;

    /**
     * Every member from the intent except the owner; search results are always drawn from this
     * list.
     */
    private List<FSGroupMember> members = new ArrayList<FSGroupMember>();
    /**
     * Refilled on each keystroke and shown through searchAdapter.
     */
    private List<FSGroupMember> matchedMembers = new ArrayList<FSGroupMember>();
    private List<ItemWithFirstLetterWrapper<FSGroupMember>> sections = new ArrayList<ItemWithFirstLetterWrapper<FSGroupMember>>();

    /**
     * Replaced in readExtras by the list parsed from the intent, so it has to be read before the
     * adapters receive it.
     */
    private List<Long> selectedIds = new ArrayList<Long>();
    /**
     * Ids picked through either adapter; its insertion order is the order they are sent in.
     */
    private LinkedHashSet<Long> selectedIdSet = new LinkedHashSet<Long>();

    private final ContactMap pool = new ContactMap();

    /**
     * Sets an OK result carrying add_admin_refresh=true and closes the screen on success, or shows
     * a toast on failure, for request code 0 only. Both outcomes first cancel the progress dialog
     * if it is showing.
     */
    private static class AddAdminResponseListener extends RequestHandler<com.minelio.like.group.GroupAddAdminActivity> {

        public AddAdminResponseListener(GroupAddAdminActivity activity) {
            super(activity);
        }

        @Override
        public boolean onSuccess(int what, int pCode, String content, int extraInfo) {

            final com.minelio.like.group.GroupAddAdminActivity activity = this.activityRef.get();
            if (activity == null) return false;

            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }

            switch (what) {
                case 0:
                    final Intent intent = new Intent();
                    final Bundle bundle = new Bundle();

                    bundle.putBoolean("add_admin_refresh", true);
                    intent.putExtras(bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    Utils.showResToast(R.string.po);
                    break;

                default:
                    break;
            }

            return true;
        }

        @Override
        public boolean onFailure(int what, int error, String content, int extraInfo) {

            final com.minelio.like.group.GroupAddAdminActivity activity = this.activityRef.get();
            if (activity == null) return false;

            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }

            switch (what) {
                case 0:
                    Utils.showResToast(R.string.pn);
                    break;

                default:
                    break;
            }

            return true;
        }
    }


    private void readExtras() {
        this.groupId = this.getIntent().getIntExtra("group_id", -1);
        this.ownerId = this.getIntent().getIntExtra("owner_id", -1);

        final String members = this.getIntent().getStringExtra("group_member");

        this.pool.reset();

        // A member whose id equals owner_id is left out, so the owner can never be chosen. With
        // the default owner id of -1, no member is removed.
        for (FSGroupMember member : JsonUtils.fromJson(members, new TypeToken<List<FSGroupMember>>() {
        })) {
            if (member.getMember().getId() != this.ownerId) {
                this.members.add(member);
            }
        }

        this.selectedIds = JsonUtils.fromJson(this.getIntent().getStringExtra("selected_member"), new TypeToken<List<Long>>() {
        });
    }

    private void setClearVisible(boolean isVisible) {
        this.clearButton.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private void initViews() {
        this.setContentView(R.layout.b1);

        this.backButton = (ImageView) findViewById(R.id.bp);

        this.backButton.setOnClickListener(this);

        this.confirmButton = (TextView) findViewById(R.id.a0);

        this.confirmButton.setOnClickListener(this);

        this.listView = (ListView) findViewById(R.id.j4);
        this.searchInput = (EditText) findViewById(R.id.a4c);
        this.clearButton = (TextView) findViewById(R.id.adi);

        // Both adapters get the same selection collections, so a choice made in search results is
        // still selected in the full list.
        this.allAdapter = new GroupMemberSelectAdapter(this, this.members, this.selectedIds, this.selectedIdSet, this.pool);

        this.listView.setAdapter(this.allAdapter);

        this.progressDialog = DialogFactory.showLoadingDialogAlt(this, "");

        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Surrounding spaces are trimmed, so input made only of blanks counts as empty.
                final String searchStr = charSequence.toString().trim();

                GroupAddAdminActivity.this.matchedMembers.clear();

                // An empty query puts the full list back and hides the clear button.
                if (searchStr.length() == 0) {
                    GroupAddAdminActivity.this.listView.setAdapter(GroupAddAdminActivity.this.allAdapter);

                    GroupAddAdminActivity.this.searchAdapter.notifyDataSetChanged();

                    GroupAddAdminActivity.this.setClearVisible(false);
                } else {

                    for (FSGroupMember member : GroupAddAdminActivity.this.members) {
                        // The contains check keeps a member from being listed twice.
                        if (!GroupAddAdminActivity.this.matchedMembers.contains(member) && member.isSearchMatch(searchStr))
                            GroupAddAdminActivity.this.matchedMembers.add(member);
                    }

                    GroupAddAdminActivity.this.listView.setAdapter(GroupAddAdminActivity.this.searchAdapter);

                    GroupAddAdminActivity.this.searchAdapter.notifyDataSetChanged();

                    GroupAddAdminActivity.this.setClearVisible(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // none actions here
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // none actions here
            }
        });

        // Built after the watcher is registered; typing only happens once initViews has finished.
        this.searchAdapter = new GroupMemberSelectAdapter(this, this.matchedMembers, this.selectedIds, this.selectedIdSet, this.pool);

        // Both adapters cache names from the full member list, so search rows find their names as
        // well.
        this.allAdapter.cacheNames(this.members);
        this.searchAdapter.cacheNames(this.members);

        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text triggers onTextChanged, which puts the full list back.
                GroupAddAdminActivity.this.searchInput.setText("");
                GroupAddAdminActivity.this.clearButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bp:
                this.finish();
                break;

            case R.id.a0: {
                // With nothing selected, confirm does nothing and sends no request.
                if (this.selectedIdSet.size() > 0) {
                    final JSONArray selectedIds = new JSONArray();

                    for (long v : this.selectedIdSet) {
                        selectedIds.put(v);
                    }

                    try {
                        final JSONObject params = new JSONObject();

                        // The body becomes, for example, {"adds":[12,34],"group":5}.
                        params.put("adds", selectedIds);
                        params.put("group", this.groupId);

                        this.progressDialog.show();

                        // The reply goes to AddAdminResponseListener, because onCreate stores it
                        // in handler.
                        HttpApi.postJson(this.handler, "https://ssl.service.example/fsgroup-admin-batch-edit/", 0, params.toString());
                    } catch (JSONException e) {
                        Utils.showResToast(R.string.pp);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler has to exist before initViews, since confirm posts through it, and
        // readExtras must fill members and selectedIds before initViews builds the adapters.
        this.handler = new AddAdminResponseListener(this);

        this.readExtras();

        this.initViews();
    }
}

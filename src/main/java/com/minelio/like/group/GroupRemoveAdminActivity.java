/*
 * Lets the user pick admins of a group to remove and sends the removal as one batch request. The
 * admin list arrives as JSON in the intent and is filtered in loadArguments. Two adapters, one
 * over all admins and one over search results, share selectedIds and selection, so picks stay
 * while the filter text changes. The confirm button opens a dialog whose positive button posts the
 * selected ids; AdminBatchCallback closes the loading dialog and, on success, returns
 * delete_refresh and finishes.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.minelio.model.like.FSGroupMember;
import com.minelio.net.HttpApi;
import com.minelio.net.RequestHandler;
import com.minelio.util.DialogHelper;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRemoveAdminActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "GroupRemoveAdminActivity";

    // various view components
    private ImageView backButton;

    private TextView confirmButton;

    private EditText searchEditText;

    private ListView listView;

    private TextView clearButton; // clear search box

    // Adapter to bind buddies
    private SelectableMemberAdapter adminAdapter;

    /**
     * Adapter over searchResults; swapped into the list while the filter text is not empty.
     */
    private SelectableMemberAdapter searchAdapter;

    private Dialog loadingDialog;

    // buddies to load
    private List<FSGroupMember> admins = new ArrayList<FSGroupMember>();

    // buddies in the search box
    private List<FSGroupMember> searchResults = new ArrayList<FSGroupMember>();

    // used for selection
    private final ContactMap selection = new ContactMap();

    // selected buddy list
    private LinkedHashSet<Long> selectedIds = new LinkedHashSet<>();

    // group id
    private int groupId;

    // group owner id
    private int ownerId;

    /**
     * Load arguments passed by caller.
     */
    private void loadArguments() {
        // Missing ids default to -1.
        this.groupId = this.getIntent().getIntExtra("group_id", -1);

        this.ownerId = this.getIntent().getIntExtra("owner_id", -1);

        String passInJson = this.getIntent().getStringExtra("group_admins");
        List<FSGroupMember> admins = JsonUtils.fromJson(
                passInJson,
                new TypeToken<List<FSGroupMember>>(){}
        );
        // load current admins (excluding the owner)
        for(FSGroupMember admin : admins) {
            // Entries with no member and the owner's own entry are skipped, so the owner cannot be
            // picked; e.g. owner id 7 leaves every admin except member 7.
            if (admin.getMember() != null && admin.getMember().getId() != this.ownerId) {
                this.admins.add(admin);
            }
        }

        this.selection.init();
    }

    private void setClearButtonVisible(boolean visible) {
        if (visible) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout.
            this.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Initialize views.
     */
    private void initViews() {
        // set content view
        this.setContentView(R.layout.be);

        // find views
        this.backButton = (ImageView) this.findViewById(R.id.p8);
        this.confirmButton = (TextView) this.findViewById(R.id.a0);
        this.searchEditText = (EditText) this.findViewById(R.id.a4c);
        this.listView = (ListView) this.findViewById(R.id.ih);
        this.clearButton = (TextView) this.findViewById(R.id.adi);

        // set listeners
        this.backButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // adapter for all admins
        this.adminAdapter = new SelectableMemberAdapter(this, this.admins, this.selectedIds, this.selection);
        this.listView.setAdapter(adminAdapter);
        this.searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The filter text is trimmed, so spaces alone count as empty and restore the full
                // list.
                String query = s.toString().trim();

                // Results are rebuilt from the full admin list on each change.
                GroupRemoveAdminActivity.this.searchResults.clear();

                if (query.length() == 0) {
                    GroupRemoveAdminActivity.this.listView.setAdapter(GroupRemoveAdminActivity.this.adminAdapter);
                    GroupRemoveAdminActivity.this.searchAdapter.notifyDataSetChanged();
                    GroupRemoveAdminActivity.this.setClearButtonVisible(false);
                } else {
                    // search the original admin list
                    for(FSGroupMember item : GroupRemoveAdminActivity.this.admins) {
                        // add each matching item only once
                        if (!GroupRemoveAdminActivity.this.searchResults.contains(item)
                            && item.isSearchMatch(query)) {
                            // Each match is added once, even if it repeats in admins.
                            GroupRemoveAdminActivity.this.searchResults.add(item);
                        }
                    }
                    GroupRemoveAdminActivity.this.listView.setAdapter(GroupRemoveAdminActivity.this.searchAdapter);
                    GroupRemoveAdminActivity.this.searchAdapter.notifyDataSetChanged();
                    GroupRemoveAdminActivity.this.setClearButtonVisible(true);
                }

            }
        });
        // Both adapters get the same selectedIds and selection, so a pick made in the search
        // results remains when the full list returns.
        this.searchAdapter = new SelectableMemberAdapter(this, this.searchResults, this.selectedIds, this.selection);

        this.loadingDialog = DialogFactory.showLoadingDialogAlt(this, "");

        this.clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emptying the text runs the watcher, which switches back to the full admin list.
                GroupRemoveAdminActivity.this.searchEditText.setText("");
                GroupRemoveAdminActivity.this.clearButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Pop up a confirm dialog.
     */
    private void showConfirmDialog(){
        DialogFactory.MsgDialogCallback callback = new DialogFactory.MsgDialogCallback() {
            @Override
            public void onPositiveClick(DialogInterface dlg) {

                // With nothing picked no request is sent and the dialog just closes.
                if(selectedIds.size() > 0) {
                    JSONArray jsArr = new JSONArray();
                    // LinkedHashSet keeps pick order, so ids go out in the order chosen.
                    for(Iterator<Long> it = selectedIds.iterator(); it.hasNext(); ) {
                        long adminId = it.next();
                        jsArr.put(adminId);
                    }

                    // [REST API] request to modify admin of group

                    try {
                        // Body is {"deletes":[ids],"group":groupId}, e.g.
                        // {"deletes":[12,15],"group":3}.
                        JSONObject reqObj = new JSONObject();
                        reqObj.put("deletes", jsArr);
                        reqObj.put("group", GroupRemoveAdminActivity.this.groupId);

                        GroupRemoveAdminActivity.this.loadingDialog.show();
                        HttpApi.postJson(new AdminBatchCallback(GroupRemoveAdminActivity.this), "https://ssl.service.example/fsgroup-admin-batch-edit/", 0, reqObj.toString());

                    } catch (JSONException e) {
                        // JSON building failed: an error toast, and the loading dialog is not
                        // shown because show comes after the puts.
                        Utils.showResToast( R.string.rq);
                    }

                }

                // The confirm dialog closes whether or not a request went out.
                dlg.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dlg) {
                dlg.dismiss();
            }
        };

        DialogHelper.showConfirmDialog(this, Utils.getStringRes(R.string.rp)
                , Utils.getStringRes(R.string.eb), Utils.getStringRes(R.string.e6), callback);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.p8: // back
                this.finish();
                break;

            case R.id.a0: // confirm removal
                this.showConfirmDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // let parent onCreate
        super.onCreate(savedInstanceState);

        // load arguments
        this.loadArguments();

        // initialize view
        this.initViews();
    }

    /**
     * Each callback reads the activity through activityRef and first checks it still exists.
     */
    private static class AdminBatchCallback extends RequestHandler<GroupRemoveAdminActivity> {

        public AdminBatchCallback(GroupRemoveAdminActivity ref) {
            super(ref);
        }

        /**
         * Handle a successful request.
         * @return Whether we have handled the callback.
         */
        @Override
        public boolean onSuccess(int status, int errorCode, String msg, int tag) {
            GroupRemoveAdminActivity activity = this.activityRef.get();
            // Returning false reports the callback as unhandled when the activity is gone.
            if (activity == null) {
                return false;
            }

            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }

            // Status 0 returns RESULT_OK with delete_refresh, finishes and shows a toast; other
            // statuses only close the dialog.
            if (status == 0) {
                Intent intent = new Intent();
                intent.putExtra("delete_refresh", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                Utils.showResToast(R.string.rs);
            }

            return true;
        }

        /**
         * Handle a failed request.
         * @return Whether we have handled the callback.
         */
        @Override
        public boolean onFailure(int status, int errorCode, String msg, int tag) {
            GroupRemoveAdminActivity activity = this.activityRef.get();
            if (activity == null) {
                return false;
            }

            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }

            // Only status 0 shows the failure toast; any other status just closes the dialog.
            if (status == 0) {
                Utils.showResToast(R.string.rr);
            }

            return true;
        }
    }
}

/*
 * Lets the user tick members of a group and remove them with one bulk request. The member list is
 * a static list shared with AtListActivity: onCreate reuses it when it already holds the requested
 * group, and otherwise clears it and queries the server. MemberHandler runs replies on the main
 * thread, with what 0 for the member query and what 1 for the bulk delete. Two MemberCheckAdapter
 * instances share selectedIds and selectionState, so ticks survive switching between the full list
 * and search results. After a successful delete the activity returns RESULT_OK with a refresh flag
 * and finishes.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.user.GroupUser;
import com.minelio.net.HttpApi;
import com.minelio.util.DialogHelper;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRemoveMemberActivity extends Activity implements View.OnClickListener
{
    /**
     * Aliases AtListActivity.allMembers rather than copying it, so the clear in onCreate and the
     * removals after a delete also change the list that AtListActivity sees.
     */
    private List<FSGroupMember> members = AtListActivity.allMembers;
    /**
     * Ids of the ticked members, with no duplicates and kept in tick order, which is also the
     * order they take in the delete request. Both adapters write to this same set, and the delete
     * reply matches it against FSGroupMember.getId().
     */
    private LinkedHashSet<Integer> selectedIds = new LinkedHashSet<>();

    private MemberCheckAdapter memberAdapter;
    private MemberCheckAdapter searchAdapter;

    /**
     * Backs searchAdapter and is cleared and refilled in place on every keystroke, so the adapter
     * must keep this same list instance.
     */
    private List<FSGroupMember> matchedMembers = new ArrayList<>();
    private EditText searchInput;
    private ListView memberListView;
    private TextView confirmButton;

    private MemberHandler handler;

    private Dialog progressDialog;

    /**
     * Handed to both adapters. onCreate calls init() on it before initViews builds them.
     */
    private final ContactMap selectionState = new ContactMap();

    /**
     * Holds the activity only through a weak reference, so a queued reply does not keep a
     * destroyed activity alive. If the activity is gone, the message is dropped.
     */
    private static class MemberHandler extends Handler
    {
        private final WeakReference<GroupRemoveMemberActivity> activityRef;

        public MemberHandler(GroupRemoveMemberActivity activity)
        {
            this.activityRef = new WeakReference<GroupRemoveMemberActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            GroupRemoveMemberActivity activity = activityRef.get();

            if (activity != null)
            {
                // The loading dialog is hidden for both kinds of reply before the switch chooses
                // what to do.
                activity.progressDialog.hide();
                String responseBody = (String) msg.obj;

                switch (msg.what)
                {
                    case 0:
                        // When the check fails, a toast is shown and the list stays empty.
                        if (!Utils.checkMessage(msg, "group-members"))
                        {
                            Utils.showToastResId(R.string.r9, activity);
                        }
                        else
                        {
                            final List<FSGroupMember> list = JsonUtils.fromJson(responseBody, new TypeToken<List<FSGroupMember>>()
                            {
                            });

                            // Drops the signed-in user's own entry so they cannot tick themselves,
                            // matching on the user id rather than the member id. The break is
                            // required: removing inside a for-each and then going on would throw
                            // ConcurrentModificationException.
                            for (FSGroupMember member : list)
                            {
                                if (member.getMember().getId() == FanShopApplication.getCurrentUserIntId())
                                {
                                    list.remove(member);
                                    break;
                                }
                            }

                            // Names must be cached before any search, because the search looks
                            // names up in memberAdapter.getNameMap().
                            activity.memberAdapter.cacheNames(list);
                            activity.searchAdapter.cacheNames(list);

                            activity.memberAdapter.addAll(list);
                            activity.memberAdapter.notifyDataSetChanged();

                            // Writes each member to the database as a GroupUser on a background
                            // thread, keeping disk work off the main thread.
                            new Thread()
                            {
                                @Override
                                public void run()
                                {
                                    for (FSGroupMember member : list)
                                    {
                                        GroupUser user = new GroupUser();
                                        user.from(member);
                                        user.getDbHelper().insertOrReplace();
                                    }
                                }
                            }.start();
                        }
                        break;

                    case 1:
                        if (Utils.isSuccessCode(msg.arg1))
                        {
                            // For each ticked id, removes the first member with that id; ids with
                            // no match are skipped. For example, ticks {5, 9} remove two entries.
                            // The break avoids ConcurrentModificationException. matchedMembers is
                            // not pruned here, since the activity finishes right after.
                            for (int deleteId : activity.selectedIds)
                            {
                                for (FSGroupMember member : activity.members)
                                {
                                    if (member.getId() == deleteId)
                                    {
                                        activity.members.remove(member);
                                        break;
                                    }
                                }
                            }

                            activity.memberAdapter.notifyDataSetChanged();
                            activity.searchAdapter.notifyDataSetChanged();

                            Intent intent = new Intent();
                            Bundle data = new Bundle();
                            data.putBoolean("refresh_join",true);
                            intent.putExtras(data);
                            activity.setResult(RESULT_OK,intent);
                            activity.finish();
                        }
                        else
                        {
                            // On failure the ticks are kept, so the user can confirm again.
                            Utils.showToastResId(R.string.zl, activity);
                        }
                        break;
                }
            }
        }
    }

    /**
     * The progress dialog is created last. onCreate may show it only after this method returns.
     */
    private void initViews()
    {
        setContentView(R.layout.bf);

        confirmButton = (TextView) findViewById(R.id.a0);
        confirmButton.setOnClickListener(this);

        memberListView = (ListView) findViewById(R.id.wf);
        memberAdapter = new MemberCheckAdapter(GroupRemoveMemberActivity.this, members, selectedIds, selectionState);
        memberListView.setAdapter(memberAdapter);

        searchInput = (EditText) findViewById(R.id.a4c);
        searchInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence keyword, int i, int i1, int i2)
            {
                // The keyword is trimmed, so input made only of spaces counts as empty and brings
                // back the full list.
                keyword = keyword.toString().trim();
                matchedMembers.clear();

                if (keyword.length() == 0)
                {
                    memberListView.setAdapter(memberAdapter);
                    memberAdapter.notifyDataSetChanged();
                }
                else
                {
                    for (FSGroupMember member : members)
                    {
                        // The name map is keyed by the user id, not the member id. Members without
                        // a cached name never match.
                        String name = memberAdapter.getNameMap().get(member.getMember().getId());

                        if (name != null)
                        {
                            // The keyword goes in as the first argument and the member's name as
                            // the only candidate.
                            if (StringUtils.containsAnyIgnoreCase(keyword.toString(), new String[] { name }))
                            {
                                // Guards against adding the same member twice to the results.
                                if (!matchedMembers.contains(member))
                                {
                                    matchedMembers.add(member);
                                }
                            }
                        }
                    }

                    memberListView.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        searchAdapter = new MemberCheckAdapter(GroupRemoveMemberActivity.this, matchedMembers, selectedIds, selectionState);
        progressDialog = DialogHelper.createLoadingDialog(GroupRemoveMemberActivity.this, Utils.getStringRes(R.string.r_));
        setupProgressKeyListener();
    }

    /**
     * Builds {"members":[ids...]} in tick order; for example, ticks 12 then 7 give
     * {"members":[12,7]}. The request is sent with what 1, so MemberHandler handles its reply in
     * case 1.
     */
    private void showRemoveConfirm()
    {
        DialogHelper.showConfirmDialog(this, Utils.getStringRes(R.string.rb), Utils.getStringRes(R.string.eb), Utils.getStringRes(R.string.e6), new DialogFactory.MsgDialogCallback()
        {
            @Override
            public void onPositiveClick(DialogInterface dialog)
            {
                JSONArray jsonArray = new JSONArray();
                for (int memberId : selectedIds)
                {
                    jsonArray.put(memberId);
                }
                try
                {
                    JSONObject jObject = new JSONObject();
                    jObject.put("members", jsonArray);
                    progressDialog.show();
                    HttpApi.sendJson(handler, "https://api.example/fsgroup-member-delete-bulk/", 1, jObject.toString());
                }
                catch (JSONException e)
                {
                    // If the JSON cannot be built, only a toast is shown, and the confirm dialog
                    // is still dismissed below.
                    Utils.showResToast(R.string.rc);
                }

                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        });
    }


    /**
     * Back during loading hides the dialog. Returning false leaves the key event unconsumed, and
     * the pending reply is still handled when it arrives.
     */
    protected void setupProgressKeyListener()
    {
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    progressDialog.hide();
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.a0)
        {
            // Tapping confirm with nothing ticked does nothing.
            if (selectedIds.size() > 0)
            {
                showRemoveConfirm();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A missing extra gives group id 0.
        int groupId = getIntent().getIntExtra("groupId", 0);
        handler = new MemberHandler(GroupRemoveMemberActivity.this);

        selectionState.init();

        initViews();

        // The shared list is reused only if it is non-empty and its first entry belongs to this
        // group. For example, a list left from group 3 while opening group 8 is cleared and
        // fetched again.
        if (members.size() == 0 || members.get(0).getGroup() != groupId)
        {
            members.clear();
            progressDialog.show();

            HttpApi.getAsync(handler, "https://api.example/fsgroup-member-alias-query/" + "?group=" + groupId + "&" +
                    "expand", 0);
        }
        else
        {
            // On the cached path no request is made, so the names are cached here instead of in
            // the handler.
            memberAdapter.cacheNames(members);
            searchAdapter.cacheNames(members);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        progressDialog.cancel();
    }

    /**
     * Closes the screen without setting a result.
     */
    public void remove_group_member_back(View v)
    {
        finish();
    }
}

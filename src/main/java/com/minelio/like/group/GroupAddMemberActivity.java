/*
 * Lets the user pick contacts to invite into one group. onCreate builds a contact list grouped
 * under letter headers and requests the ids already tied to the group with request code 0. When
 * that reply arrives, AddMemberHandler stores the ids, enables search and shows the list. Both
 * list adapters are handed the same invitedIds and selectedIds instances, and a tap on the title
 * posts the selected ids with request code 1. The handler tallies the per-member statuses in that
 * reply, returns RESULT_OK with a refresh flag and finishes; touches outside a focused EditText,
 * and any drag, hide the soft keyboard.
 */
package com.minelio.like.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.chat.ContactWrapper;
import com.minelio.model.chat.ItemWithFirstLetterWrapper;
import com.minelio.model.like.FSGroupMemberInvite;
import com.minelio.model.social.Member;
import com.minelio.net.HttpApi;
import com.minelio.util.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupAddMemberActivity extends Activity implements View.OnClickListener {
    private static final String TAG = GroupAddMemberActivity.class.getSimpleName();

    /**
     * Contacts interleaved with letter header items; built once in initViews and used as the
     * source for both the full list and search.
     */
    private List<ItemWithFirstLetterWrapper<ContactWrapper>> contacts = new ArrayList<>();
    /**
     * Search results, cleared and refilled in place on each text change because this same instance
     * is given to searchAdapter.
     */
    private List<ItemWithFirstLetterWrapper<ContactWrapper>> filteredContacts = new ArrayList<>();
    /**
     * Filled from the request-code-0 reply, one id per array element.
     */
    private List<Integer> invitedIds = new ArrayList<>();
    /**
     * Insertion-ordered, so the JSON array in onClick lists members in the order they were
     * selected, and the set form keeps each id once.
     */
    private LinkedHashSet<Integer> selectedIds = new LinkedHashSet<>();
    /**
     * Taken from the "groupId" extra, 0 when absent, and sent with both requests.
     */
    private int groupId;

    private TextView inviteTitleView;
    private ListView listView;
    private ContactListAdapter contactAdapter;
    private ContactListAdapter searchAdapter;
    private AddMemberHandler handler;
    private Dialog loadingDialog;
    /**
     * Event time of the latest ACTION_DOWN, used to tell a short tap from a long press.
     */
    private long lastTouchTime;

    private void initViews() {
        this.setContentView(R.layout.b2);

        this.listView = (ListView) this.findViewById(R.id.e_);

        this.contacts = ItemWithFirstLetterWrapper.wrap(ContactWrapper.getAll());
        final HashSet<String> letterSet = new HashSet<>();

        // Insert a letter header item before the first contact of each initial
        for (int i = 0; i < this.contacts.size(); ++i) {
            final String s = String.valueOf(this.contacts.get(i).getStringAscii());
            if (!letterSet.contains(s)) {
                letterSet.add(s);
                final ItemWithFirstLetterWrapper<ContactWrapper> wrapper = new ItemWithFirstLetterWrapper<>(s.charAt(0));
                // Inserting at i pushes the current contact to i+1, and the extra ++i plus the
                // loop's own increment moves past it. Example: [Amy, Ann, Bob] becomes [A, Amy,
                // Ann, Bob], the loop steps on to Ann at 2, which finds A already in the set, and
                // at 3 a B header goes in before Bob.
                this.contacts.add(i, wrapper);
                ++i;
            }
        }

        this.contactAdapter = new ContactListAdapter(this, this.contacts, this.invitedIds, this.selectedIds);

        this.inviteTitleView = (TextView) this.findViewById(R.id.a0);
        this.inviteTitleView.setOnClickListener(this);

        // Shown while either request is in flight; the handler hides it when any reply arrives.
        this.loadingDialog = DialogHelper.createLoadingDialog(this, Utils.getStringRes(R.string.r_));
        // Must follow the dialog's creation, since the listener is set on that dialog.
        this.initDialogKeyListener();
    }

    /**
     * Called from the handler only after the invited ids have arrived, so filtering cannot start
     * before the list is first shown.
     */
    private void initSearch() {
        final EditText editText = (EditText) this.findViewById(R.id.a4c);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String trim = s.toString().trim();
                // Each change rebuilds the results from scratch rather than narrowing the previous
                // ones.
                GroupAddMemberActivity.this.filteredContacts.clear();
                // Empty or whitespace-only text switches the list back to the full adapter with
                // its headers.
                if (trim.length() == 0) {
                    GroupAddMemberActivity.this.listView.setAdapter(GroupAddMemberActivity.this.contactAdapter);
                    GroupAddMemberActivity.this.contactAdapter.notifyDataSetChanged();

                } else {
                    for (ItemWithFirstLetterWrapper<ContactWrapper> contact : GroupAddMemberActivity.this.contacts) {
                        // Header items are skipped, so search results carry no letter headers.
                        if (contact.isTagItem()) {
                            continue;
                        }
                        if (StringUtils.containsAnyIgnoreCase(trim, contact.getStringName())) {
                            // Guards against adding the same wrapper twice.
                            if (!GroupAddMemberActivity.this.filteredContacts.contains(contact)) {
                                GroupAddMemberActivity.this.filteredContacts.add(contact);
                            }
                        }
                    }

                    GroupAddMemberActivity.this.listView.setAdapter(GroupAddMemberActivity.this.searchAdapter);
                    GroupAddMemberActivity.this.searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Gets the same invitedIds and selectedIds instances as contactAdapter.
        this.searchAdapter = new ContactListAdapter(this, this.filteredContacts, this.invitedIds, this.selectedIds);
    }

    protected void initDialogKeyListener() {
        this.loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back hides the loading dialog; returning false leaves the key unconsumed so
                // default handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    GroupAddMemberActivity.this.loadingDialog.hide();
                }
                return false;
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // An ACTION_UP within 250 ms of the last ACTION_DOWN counts as a tap. A later release
        // falls through to the checks below and is passed on unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - this.lastTouchTime < 250L) {
            final View currentFocus = this.getCurrentFocus();
            if (currentFocus != null && currentFocus instanceof EditText) {
                final int[] array = { 0, 0 };
                currentFocus.getLocationOnScreen(array);
                final int n = array[0];
                final int n2 = array[1];
                final int n3 = n2 + currentFocus.getHeight();
                final int n4 = n + currentFocus.getWidth();
                // A point outside the focused field's screen rectangle on either axis, edges
                // included, closes the keyboard and drops focus; a tap inside leaves both alone.
                if (!(event.getX() > n) || !(event.getX() < n4) || !(event.getY() > n2) || !(event.getY() < n3)) {
                    final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    currentFocus.clearFocus();
                }
            }
            return super.dispatchTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded for the tap test on the following ACTION_UP.
            this.lastTouchTime = event.getEventTime();
            return super.dispatchTouchEvent(event);
        }
        // Any drag while an EditText has focus hides the keyboard, for example while scrolling the
        // list.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final View currentFocus2 = this.getCurrentFocus();
            if (currentFocus2 != null && currentFocus2 instanceof EditText) {
                final InputMethodManager inputMethodManager2 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager2 != null) {
                    inputMethodManager2.hideSoftInputFromWindow(currentFocus2.getWindowToken(), 0);
                }
                currentFocus2.clearFocus();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(final View view) {
        // Ignores the click when nothing is selected, so no empty invite is posted.
        if (view.getId() == R.id.a0 && this.selectedIds.size() > 0) {
            final JSONArray jsonArray = new JSONArray();
            final Iterator<Integer> iterator = this.selectedIds.iterator();
            while (iterator.hasNext()) {
                jsonArray.put((int) iterator.next());
            }
            try {
                final JSONObject jsonBody = new JSONObject();
                // The body has the form {"members":[ids...],"group":groupId}.
                jsonBody.put("members", jsonArray);
                jsonBody.put("group", this.groupId);
                this.loadingDialog.show();
                String s = "https://ssl.bafst.com/fsgroup-member-invite/";
                // Request code 1 routes the reply to the invite branch of AddMemberHandler.
                HttpApi.postJson(this.handler, s, 1, jsonBody.toString());
            } catch (JSONException ex) {
                // Reached only if building the JSON body fails; the dialog has not been shown at
                // that point.
                Utils.showResToast(R.string.r7);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; defaults to 0 when the extra is missing.
        this.groupId = this.getIntent().getIntExtra("groupId", 0);

        super.onCreate(savedInstanceState);

        this.initViews();

        // Must exist before the GET below, which posts its reply to it.
        this.handler = new AddMemberHandler(this);

        this.loadingDialog.show();
        String s = "https://ssl.bafst.com/fsfriend-in-group/?group=" + this.groupId;
        // Request code 0: the reply is a JSON array of ids that go into invitedIds.
        HttpApi.getAsync(this.handler, s, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog so it does not outlive the activity's window.
        this.loadingDialog.cancel();
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
     */
    public void select_contact_back(final View view) {
        this.finish();
    }

    private static class AddMemberHandler extends Handler {
        /**
         * Weak, so a reply arriving after the activity is gone neither keeps it in memory nor
         * touches it.
         */
        private final WeakReference<GroupAddMemberActivity> activityRef;

        public AddMemberHandler(GroupAddMemberActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(final Message message) {
            super.handleMessage(message);
            final GroupAddMemberActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // Every reply, success or failure, closes the loading dialog.
            activity.loadingDialog.hide();
            final String s = (String) message.obj;
            switch (message.what) {
                case 0:
                    // On failure a toast is shown and the list is left without an adapter.
                    if (!Utils.checkMessage(message, "fsfriend-in-group")) {
                        Utils.showToastResId(R.string.zl, activity);
                    } else {
                        try {
                            final JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                activity.invitedIds.add(jsonArray.getInt(i));
                            }
                        } catch (JSONException ignore) {
                            LogUtils.Logger2.d(TAG, "group add member activity json exception");
                        }
                        activity.initSearch();
                        activity.listView.setAdapter(activity.contactAdapter);
                        return;
                    } break;

                case 1:
                    if (Utils.isSuccessCode(message.arg1)) {
                        final List<FSGroupMemberInvite> fromJson = JsonUtils.fromJson(s, new TypeToken<List<FSGroupMemberInvite>>() {});
                        int activeCount = 0;
                        int invitingCount = 0;
                        int invitedCount = 0;
                        // Tallies the statuses of the returned invite records; statuses other than
                        // the four checked below are not counted.
                        for (final FSGroupMemberInvite grpInvite : fromJson) {
                            final Member.Status status = Member.Status.get(grpInvite.getStatus());
                            if (status == Member.Status.E_ACTIVE) {
                                ++activeCount;
                                // A newly active member clears the cached
                                // AtListActivity.allMembers when that list's first entry belongs
                                // to the same group, judged by that entry alone.
                                if (AtListActivity.allMembers.size() > 0 && AtListActivity.allMembers.get(0).getGroup() == grpInvite.getGroup()) {
                                    AtListActivity.allMembers.clear();
                                }
                            } else if (status == Member.Status.E_INVITING) {
                                ++invitingCount;
                            } else if (status == Member.Status.E_INVITED || status == Member.Status.E_APPLIED) {
                                ++invitedCount;
                            }
                        }
                        // Inviting entries are merged into the pending total. Example: 2 active, 1
                        // inviting and 1 applied give invitedCount 2, so r5 is formatted with (2,
                        // 2); 0 active and 0 pending fall through to r7.
                        invitedCount += invitingCount;
                        final String message2;
                        if (activeCount > 0) {
                            if (invitedCount > 0) {
                                message2 = StringUtils.getFormattedString(R.string.r5, activeCount, invitedCount);
                            } else {
                                message2 = Utils.getStringRes(R.string.r4);
                            }
                        } else {
                            message2 = Utils.getStringRes(invitedCount > 0 ? R.string.r6 : R.string.r7);
                        }
                        final Intent intent = new Intent();
                        final Bundle bundle = new Bundle();
                        bundle.putBoolean("refresh_join", true);
                        intent.putExtras(bundle);
                        // The caller receives RESULT_OK with refresh_join set to true.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                        Utils.showToastText(message2);
                    } else {
                        // On failure the screen stays open with the selection intact.
                        Utils.showResToast(R.string.zl);
                    }
                    break;
            }
        }
    }
}

/*
 * Lets the user pick members of one group to mention, keeping the loaded members in a static cache
 * that AtSelectedActivity also reads. onCreate reads the group id and the preselected user ids
 * from the intent and builds the views. It then reuses the cache, or clears it and queries the
 * group's members when the cache is empty, belongs to another group, or getRefreshDelay judges it
 * stale. QueryHandler takes that reply (what 0) and any follow-up user-brief replies (what 1),
 * fills in placeholder briefs, recomputes both adapters' display names and persists members and
 * briefs. Typing in the search box swaps the list between the all-members adapter and a
 * filtered-results adapter, and both share selectedIds. The selected ids go either to
 * AtSelectedActivity for viewing or back to the caller as the result, along with a flag for a full
 * selection.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.user.FSGroupMemberAliasNotExpand;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;
import com.minelio.util.DialogHelper;
import com.minelio.util.contact.ContactCache.ContactMap;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Show members of a certain Group, to be selected and @ them
 */
public class AtListActivity extends Activity implements View.OnClickListener {
    private static final String TAG = AtListActivity.class.getSimpleName();
    /**
     * Read from the "groupId" extra with 0 as fallback, and compared with the first cached
     * member's group to decide whether the cache can be reused.
     */
    private int groupId;
    /**
     * Static, so it outlives this activity: a later launch for the same group can reuse it, and
     * AtSelectedActivity resolves selected ids against it.
     */
    public static List<FSGroupMember> allMembers = new ArrayList<>(); // all members of a certain group
    /**
     * getRefreshDelay returns twice this (120) when stale, and onCreate reloads only when the
     * delay exceeds this value, so 120 means reload and 0 means reuse.
     */
    private int refreshIntervalMinutes = 60;
    /**
     * Set to {hour on the 12-hour clock, minute} after each successful member query; the shown
     * code reads it only to test for null, which marks that no sync has happened yet in this
     * process.
     */
    public static int[] lastSyncTime; // last updated time
    private static long lastSyncMillis; // full time of the last successful member query
    /**
     * Captured once in onCreate after initViews and never advanced, so staleness checks and
     * recorded sync times both use the activity's creation time.
     */
    private Calendar calendar;
    private ListView memberList;
    private GroupMemberAdapter allMemberAdapter; // for viewing all group members
    private GroupMemberAdapter searchResultAdapter; // results of input-search
    /**
     * Insertion-ordered, so the ids sent to AtSelectedActivity or returned to the caller keep the
     * order in which they were added.
     */
    private LinkedHashSet<Integer> selectedIds = new LinkedHashSet<>(); // user IDs of selected members
    private EditText searchInput;
    private List<FSGroupMember> searchResults = new ArrayList<>(); // members searched by input
    /**
     * Initialised in onCreate before initViews hands it to both adapters.
     */
    private final ContactMap selectionPool = new ContactMap();
    protected TextView confirmButton; // confirm selection
    protected TextView selectedButton;
    private TextView clearButton;
    private QueryHandler handler;
    private Dialog loadingDialog;

    /**
     * Set whether the {@link #clearButton} can be shown
     *
     * @param visible to show or not
     */
    private void setClearButtonVisible(boolean visible) {
        this.clearButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void initViews() {
        setContentView(R.layout.a8);

        confirmButton = (TextView) findViewById(R.id.a0);
        confirmButton.setOnClickListener(this);
        selectedButton = (TextView) findViewById(R.id.bf);
        selectedButton.setOnClickListener(this);

        memberList = (ListView) findViewById(R.id.be);
        // Both adapters receive the same selectedIds set and selectionPool, so the full list and
        // the search results work from one selection.
        allMemberAdapter = new GroupMemberAdapter(this, allMembers, selectedIds, false, selectionPool);
        memberList.setAdapter(allMemberAdapter);

        searchInput = (EditText) findViewById(R.id.a4c);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input trims to empty and brings back the full list.
                String search = s.toString().trim();
                boolean clearVisible;

                // searchResultAdapter was built over this list object, so it is cleared and
                // refilled on every change rather than reassigned, and results never pile up
                // across keystrokes.
                searchResults.clear();
                if (search.length() == 0) {
                    // empty input
                    memberList.setAdapter(allMemberAdapter);
                    allMemberAdapter.notifyDataSetChanged();
                    clearVisible = false;
                } else {
                    // search input
                    for (FSGroupMember fsGroupMember : allMembers) {
                        // contains skips members already added, so a member present twice in
                        // allMembers (by equals) is listed once.
                        if (!searchResults.contains(fsGroupMember) && fsGroupMember.isSearchMatch(search)) {
                            searchResults.add(fsGroupMember);
                        }
                    }
                    memberList.setAdapter(searchResultAdapter);
                    searchResultAdapter.notifyDataSetChanged();
                    clearVisible = true;
                }

                setClearButtonVisible(clearVisible);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Created after the watcher is attached; the watcher reads it only on a text change, and
        // none happens before initViews returns.
        searchResultAdapter = new GroupMemberAdapter(this, searchResults, selectedIds, true, selectionPool);

        clearButton = (TextView) findViewById(R.id.adi);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged, which restores the full list.
                searchInput.setText("");
                clearButton.setVisibility(View.INVISIBLE);
            }
        });

        loadingDialog = DialogHelper.createLoadingDialog(this, Utils.getStringRes(
                R.string.r_));
        // Needs loadingDialog, so it must run after the dialog is created.
        setupDialog();
    }

    private boolean isAllChecked() {
        // True only when at least as many ids are selected as members exist and the in-order run
        // of selected members covers the whole list. With no members loaded, both sizes are 0 and
        // the result is true.
        return (selectedIds.size() >= allMembers.size()) ? (allMembers.size() == fetchAllSelectedCount()) : false;
    }

    /**
     * Counts selected members from the start of allMembers and stops at the first unselected one,
     * so members [A, B, C] with A and C selected give 1, not 2; only a full selection reaches
     * allMembers.size().
     */
    private int fetchAllSelectedCount() {
        int count = 0;

        for (FSGroupMember iterator : allMembers) {
            if (selectedIds.contains(iterator.getMember().getId())) {
                count++;
            } else {
                break;
            }
        }

        return count;
    }

    /**
     * Bind "backPressed" action to {@link #loadingDialog}
     */
    protected void setupDialog() {
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning false leaves the key unconsumed, so the dialog's own back handling
                    // still runs after the hide.
                    loadingDialog.hide();
                }

                return false;
            }
        });
    }

    /**
     * Finishes without calling setResult, so the caller gets the default canceled result.
     */
    public void at_back(View view) {
        finish();
    }

    /**
     * Returns refreshIntervalMinutes * 2 (120) when nothing is synced yet or at least
     * refreshIntervalMinutes have passed since the last sync, otherwise 0. For example, a sync at
     * 3:20 gives 120 at 5:00, and also at any hour on a later day.
     */
    public int getRefreshDelay() {
        // Measured against the calendar captured in onCreate; integer division drops seconds, so
        // 59 min 59 s counts as 59 and is still fresh.
        long elapsedMinutes = (calendar.getTimeInMillis() - lastSyncMillis) / 60000L;

        // A negative elapsed time, as when the device clock was moved back, is also treated as
        // stale.
        return (lastSyncTime == null || elapsedMinutes >= refreshIntervalMinutes || elapsedMinutes < 0) ? (refreshIntervalMinutes * 2) : 0;
    }

    /**
     * Event time of the latest ACTION_DOWN; an ACTION_UP less than 250 ms later counts as a tap.
     */
    private long touchDownTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A quick tap outside the focused EditText hides the keyboard and drops focus, while a tap
        // inside leaves both so typing continues.
        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getEventTime() - touchDownTime < 250) {
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {
                int[] location = new int[] {
                        0, 0
                };

                v.getLocationOnScreen(location);
                int top = location[1];
                int bot = top + v.getHeight();
                int left = location[0];
                int right = left + v.getWidth();

                if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bot) {
                    Logger2.d(TAG, "touch in editText");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    v.clearFocus();
                }
            }

        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = ev.getEventTime();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Any move while an EditText has focus hides the keyboard, so scrolling the member
            // list dismisses it.
            View v = getCurrentFocus();

            if (v != null && v instanceof EditText) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                v.clearFocus();
            }
        }

        // Always passed on, so the list and edit box still receive every event after the keyboard
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        Bundle bundle = null;

        switch(v.getId()) {
            case R.id.bf:
                intent = new Intent(this, AtSelectedActivity.class);
                bundle = new Bundle();
                // Copied to an ArrayList because Bundle stores integer lists only as ArrayList;
                // order follows selectedIds.
                ArrayList<Integer> list = new ArrayList<>();
                for (int id : selectedIds) {
                    list.add(id);
                }
                bundle.putIntegerArrayList("checkList", list);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.a0:
                intent = new Intent();
                bundle = new Bundle();
                // Reuses the variable declared in the previous case, since all cases of a switch
                // share one scope.
                list = new ArrayList<>();
                for (int id : selectedIds) {
                    list.add(id);
                }
                bundle.putIntegerArrayList("checkList", list);
                bundle.putBoolean("check_all", isAllChecked());
                intent.putExtras(bundle);
                // RESULT_OK with checkList and check_all goes back to the activity that started
                // this one for a result.
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        groupId = getIntent().getIntExtra("groupId", 0);
        // The caller's current selection seeds selectedIds, so it starts as the selection here.
        for (int iterator : getIntent().getIntegerArrayListExtra("checkList")) {
            selectedIds.add(iterator);
        }

        selectionPool.init();
        handler = new QueryHandler(this);
        initViews();
        // Must be set before getRefreshDelay, which reads it on the next line.
        calendar = Calendar.getInstance();
        int delay = getRefreshDelay();

        // Reload when the cache is empty, holds another group's members (only the first entry is
        // checked), or is stale: getRefreshDelay gives 120 or 0, and only 120 exceeds 60.
        if (allMembers.size() == 0 || allMembers.get(0).getGroup() != groupId || delay > refreshIntervalMinutes) {
            allMembers.clear();
            loadingDialog.show();
            // The reply arrives at QueryHandler as what 0, where the dialog is hidden again.
            com.minelio.net.HttpApi.getAsync(handler, "https://ssl.service.example/fsgroup-member-alias-query/?group=" + groupId, 0);
        } else {
            // Cached members still need their display names computed for these newly built
            // adapters.
            allMemberAdapter.cacheDisplayNames(allMembers);
            searchResultAdapter.cacheDisplayNames(allMembers);
        }

        // The selected-members button is made visible here only when the caller passed a non-empty
        // selection.
        if (selectedIds.size() > 0) {
            selectedButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // cancel dismisses the dialog so it is not left attached to the destroyed activity's
        // window.
        loadingDialog.cancel();
    }

    private static class QueryHandler extends Handler {
        /**
         * Weak, so a reply arriving after the activity is gone does not keep it in memory; the
         * null check below drops such messages.
         */
        private final WeakReference<AtListActivity> activityRef;

        public QueryHandler(AtListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final AtListActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            // Both request kinds deliver their body in msg.obj as a String.
            String json = (String) msg.obj;

            switch (msg.what) {
                case 0:
                    // Hidden before the result check, so a failed query does not leave the loading
                    // dialog up.
                    activity.loadingDialog.hide();
                    // query group members
                    if (Utils.checkMessage(msg, "group-members")) {
                        final List<FSGroupMember> members = new ArrayList<>();
                        for (FSGroupMemberAliasNotExpand fsGroupMemberAliasNotExpand : JsonUtils.fromJson(json, new TypeToken<List<FSGroupMemberAliasNotExpand>>() {})) {
                            // The current user is left out of the mention list.
                            if (fsGroupMemberAliasNotExpand.getMember().equals(FanShopApplication.getCurrentUserId())) {
                                continue;
                            }

                            FSGroupMember fsGroupMember = new FSGroupMember();
                            fsGroupMember.setId((int) fsGroupMemberAliasNotExpand.getId().longValue());
                            fsGroupMember.setAlias(fsGroupMemberAliasNotExpand.getAlias());
                            fsGroupMember.setGroup((int) fsGroupMemberAliasNotExpand.getGroup().longValue());

                            // The brief comes from the local store when present; otherwise a
                            // placeholder holding only the id is used and its brief is requested
                            // as what 1, to be swapped in when it arrives.
                            FSUserBrief brief = FSUserBrief.getFromLocal(fsGroupMemberAliasNotExpand.getMember());

                            if (brief == null) {
                                brief = new FSUserBrief();
                                brief.setId(fsGroupMemberAliasNotExpand.getMember().intValue());
                                com.minelio.net.HttpApi.getAsync(activity.handler, "https://ssl.service.example/fsuser-brief/" + fsGroupMemberAliasNotExpand.getMember() + "/", 1);
                            }

                            fsGroupMember.setMember(brief);
                            members.add(fsGroupMember);
                        }

                        // Display names for this batch are cached on both adapters before the rows
                        // are added and drawn.
                        activity.allMemberAdapter.cacheDisplayNames(members);
                        activity.searchResultAdapter.cacheDisplayNames(members);
                        activity.allMemberAdapter.addAll(members);
                        activity.allMemberAdapter.notifyDataSetChanged();
                        // Recorded from the calendar captured in onCreate; getRefreshDelay compares
                        // against the full time in lastSyncMillis.
                        lastSyncMillis = activity.calendar.getTimeInMillis();
                        // Only its non-null state is read, by getRefreshDelay.
                        lastSyncTime = new int[] {
                                activity.calendar.get(Calendar.HOUR),
                                activity.calendar.get(Calendar.MINUTE)
                        };

                        // Database writes run on a separate thread so the handler's thread is not
                        // blocked by them.
                        new Thread() {
                            @Override
                            public void run() {
                                for (FSGroupMember item : members) {
                                    if (item == null) {
                                        continue;
                                    }

                                    GroupUser user = new GroupUser();
                                    user.from(item);
                                    user.getDbHelper().insertOrReplace();
                                }
                            }
                        }.start();
                    } else {
                        // On failure allMembers stays as onCreate cleared it, so the next onCreate
                        // finds an empty cache and queries again.
                        Utils.showToastResId(R.string.r9, activity);
                    }
                    break;
                case 1:
                    // query user brief
                    if (Utils.checkMessage(msg, "fsuser_brief")) {
                        FSUserBrief fsUserBrief = JsonUtils.fromJson(json, FSUserBrief.class);
                        // Only the first member whose placeholder id matches is replaced; a brief
                        // for an id not in allMembers changes nothing there but is still saved
                        // below.
                        for (FSGroupMember item : allMembers) {
                            if (item.getMember().getId() == fsUserBrief.getId()) {
                                item.setMember(fsUserBrief);
                                break;
                            }
                        }

                        // The names shown and searched are recomputed with the fetched brief.
                        activity.allMemberAdapter.cacheDisplayNames(allMembers);
                        activity.searchResultAdapter.cacheDisplayNames(allMembers);
                        activity.allMemberAdapter.notifyDataSetChanged();
                        // Also persisted through FSUser's database helper.
                        FSUser.getStaticDbHelper().saveBrief(fsUserBrief);
                    } else {
                        Utils.showToastResId(R.string.ei, activity);
                    }
                    break;
            }
        }
    }
}

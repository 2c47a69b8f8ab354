/*
 * Shows the user's groups as a sorted, tagged list with a search header, and lets the caller pick
 * one. onCreate reads mode flags from the launching intent, builds the views, wires the listeners,
 * then loads groups. Groups come first from the local database through GroupListQueryCallback,
 * then from an async HTTP request whose JSON reply GroupListHandler parses and hands to that same
 * callback. Each path ends in buildGroups or setGroups, which refill allGroups, sort it and
 * regenerate its tags for groupAdapter. A chosen group is either returned as the activity result
 * or, in forward mode, sent to a dialog that forwards forwardMessage.
 */
package com.minelio.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minelio.commonutil.JsonUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.GroupMine;
import com.minelio.model.chat.INameAscii;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.net.HttpApi;
import com.minelio.sql.callback.DbQueryCallback;
import com.minelio.util.AppUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupListActivity extends Activity {

    private static final String TAG = GroupListActivity.class.getSimpleName();

    /**
     * Mode flags copied from the intent by readIntent. isGetGroup and isSelectFandomMultiChat
     * decide whether tapping a group does anything, and what selectGroup does with it.
     */
    private boolean isGetGroup = false;
    private boolean isSelectFandomMultiChat = false;
    private boolean showFriendGroup = false;
    /**
     * When non-empty, replaces the title text in initViews.
     */
    private String activityNvg = null;

    private EditText searchEdit;
    private ListView listView;
    private TextView titleView;

    private TextView clearButton;
    private ImageView tipCloseButton;
    private RelativeLayout friendGroupLayout;
    private RelativeLayout tipLayout;

    private GroupMineTagAdapter groupAdapter;
    private GroupMineBaseAdapter searchAdapter;
    private Handler handler;
    private GroupListQueryCallback dataLoader;

    /**
     * The message to forward in fandom multi-chat mode; openChatWithGroup returns without showing
     * anything while this is null.
     */
    protected ChatMessage forwardMessage = null;

    /**
     * The adapters are built over these exact list instances, so both lists are cleared and
     * refilled in place and never reassigned.
     */
    private List<GroupMine> allGroups = new ArrayList<>();
    private List<GroupMine> searchResults = new ArrayList<>();

    /**
     * Becomes true once the tip's close button is tapped, so leaving search mode does not bring
     * the tip back.
     */
    private Boolean tipDismissed;

    /**
     * Copies the extras into the mode fields through GroupListIntentParams; with no intent every
     * flag keeps its false default. Must run before initViews, which reads showFriendGroup and
     * activityNvg.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            LogUtils.d(TAG,"wrong input");
            return;
        }
        final GroupListIntentParams params = new GroupListIntentParams();
        params.prepareIntent(intent);
        isGetGroup = params.isGetGroup();
        isSelectFandomMultiChat = params.isSelectFandomMultiChat();
        showFriendGroup = params.isShowFriendGroup();
        activityNvg = params.getActivityNvg();
        forwardMessage = params.getMessage();
        // Only logged: a selection in this mode still reaches openChatWithGroup, which then does
        // nothing.
        if(isSelectFandomMultiChat && forwardMessage == null){
            LogUtils.d(TAG,"no forward message");
        }
    }

    /**
     * Builds one header holding the search box, clear button, tip and friend-group row; as a list
     * header it stays in place when setSearchMode swaps adapters.
     */
    private void initViews(LayoutInflater inflater) {
        titleView = (TextView) findViewById(R.id.a7v);
        listView = (ListView) findViewById(R.id.iw);
        // Inflated against listView but not attached, so it gets ListView layout params and is
        // added once, through addHeaderView.
        final View headerView = inflater.inflate(R.layout.gh, listView, false);
        searchEdit = (EditText) headerView.findViewById(R.id.gn);
        clearButton = (TextView) headerView.findViewById(R.id.adi);
        tipLayout = (RelativeLayout) headerView.findViewById(R.id.mz);
        tipCloseButton = (ImageView) headerView.findViewById(R.id.my);
        friendGroupLayout = (RelativeLayout)headerView.findViewById(R.id.a29);
        tipDismissed = false;
        // Added before setAdapter, which ListView on older platform versions requires for header
        // views.
        listView.addHeaderView(headerView);
        groupAdapter = new GroupMineTagAdapter(this, allGroups);
        searchAdapter = new GroupMineBaseAdapter(this, searchResults);
        listView.setAdapter(groupAdapter);
        // loadGroupList uses both of these, so initViews must run before it.
        handler = new GroupListHandler(this);
        dataLoader = new GroupListQueryCallback(this);
        tipCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
                tipDismissed = true;
            }
        });
        friendGroupLayout.setVisibility(showFriendGroup ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(activityNvg)) {
            titleView.setText(activityNvg);
        }
    }

    private void bindListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimmed, so a query of only spaces counts as empty and returns to the full list.
                final String text = s.toString().trim();

                searchResults.clear();

                boolean targetSearchMode;

                if (text.length() == 0) {
                    targetSearchMode = false;
                } else {
                    // Scans allGroups in its sorted order, so results keep that order; the
                    // contains check adds an entry equal to one already found only once.
                    for (GroupMine data : allGroups) {
                        if (searchResults.contains(data)) {
                            continue;
                        }
                        if (data.isSearchMatch(text)) {
                            searchResults.add(data);
                        }
                    }
                    targetSearchMode = true;
                }

                setSearchMode(targetSearchMode);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }


        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged with an empty query, which switches back
                // to the full list.
                searchEdit.setText("");
                clearButton.setVisibility(View.INVISIBLE);
            }
        });


        // One listener serves both adapters; a group with an illegal id shows a toast instead of
        // being selected.
        GroupMineBaseAdapter.OnGroupMineClickListener onGroupMineClickListener = new GroupMineBaseAdapter.OnGroupMineClickListener() {
            @Override
            public void onGroupMineClick(@NonNull com.minelio.model.social.GroupMine groupMine) {
                if (!FSGroup.isLegalId(groupMine.getGroupId())) {
                    Utils.showResToast(R.string.qz);
                    return;
                }

                selectGroup(groupMine.getGroupId());
            }
        };



        // With neither selection mode on, both adapters get a null listener, so tapping a row
        // selects nothing.
        if(!isGetGroup && !isSelectFandomMultiChat){
            onGroupMineClickListener = null;
        }
        groupAdapter.setOnItemClickListener(onGroupMineClickListener);
        searchAdapter.setOnItemClickListener(onGroupMineClickListener);

        // The friend-group row selects the fixed id 1, in either selection mode only.
        friendGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isGetGroup || isSelectFandomMultiChat) {
                    selectGroup(1);
                }
            }
        });

    }

    /**
     * Local groups are queried first so cached data can show before the network reply; that reply
     * reaches GroupListHandler tagged with R.id.kw.
     */
    private void loadGroupList() {
        loadLocalGroups();
        String url = "https://ssl.server.example/fsgroup-mine-v1.7.0/";
        HttpApi.getAsync(handler, url, R.id.kw);
    }

    private void loadLocalGroups() {
        dataLoader.query();
    }

    /**
     * Reads the group's name and portrait from the local database, skipping the lookup for
     * friend-group ids so both stay null, then opens the send dialog. When a chat is picked there,
     * the listener sets RESULT_OK if the holder is a BaseAActivity.ResultLauncher, then finishes
     * this activity.
     */
    protected void openChatWithGroup(long groupId, @NonNull GroupSelectParams groupSelectParams) {
        if(forwardMessage == null) {
            return;
        }

        FSGroup groupModel = null;
        if (!FSGroup.isFriendGroup(groupId)) {
            groupModel = FSGroup.getStaticDbHelper().getById(Long.valueOf(groupId));
        }

        final String portraitQc = groupModel == null ? null : groupModel.getPortrait_qc();
        final ChatMessage.ChatType chatType = ChatMessage.ChatType.E_FANDOM_MULTI_CHAT;
        final String chatName = groupModel == null ? null : groupModel.getName();

        SelectChat.OnChatSelectedListener onChatSelectedListener = new SelectChat.OnChatSelectedListener() {
            @Override
            public void onChatSelected(@NonNull SelectChat.WordsHolder wordsHolder) {
                if (wordsHolder instanceof BaseAActivity.ResultLauncher) {
                    ((BaseAActivity.ResultLauncher) wordsHolder).finishWithResult(GroupListActivity.this, Activity.RESULT_OK);
                }
                finish();
            }
        };

        SelectChat.showSendDialog(this, portraitQc, chatType, chatName, forwardMessage, groupSelectParams, onChatSelectedListener);
    }

    /**
     * Ignores illegal ids. isGetGroup is checked first, so when both flags are set the id is
     * returned as the result and no dialog opens; in forward mode the params carry the message and
     * id with no words.
     */
    protected void selectGroup(long groupId) {
        if (!FSGroup.isLegalId(groupId)) {
            return;
        }

        if(isGetGroup){
            final GroupSelectParams groupSelectParams = new GroupSelectParams();
            groupSelectParams.setGroupId(groupId);
            groupSelectParams.finishWithResult(this, Activity.RESULT_OK);
            finish();
        }else if (isSelectFandomMultiChat) {
            GroupSelectParams groupSelectParams = new GroupSelectParams();
            groupSelectParams.setMessage(forwardMessage);
            groupSelectParams.setGroupId(groupId);
            groupSelectParams.setWords(null);
            openChatWithGroup(groupId, groupSelectParams);
        }
    }


    /**
     * The order matters: flags before views, views and adapters before listeners, and handler and
     * dataLoader before loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();

        setContentView(R.layout.bc);

        initViews(getLayoutInflater());
        bindListeners();
        loadGroupList();
    }


    /**
     * Wraps each non-null wrapper in a GroupMine, replaces allGroups with them, sorts, and only
     * then generates tags, so tags follow the sorted order. Null wrappers are skipped, so an
     * all-null input gives an empty list.
     */
    protected void buildGroups(@NonNull List<GroupMineWrapper> groupMineWrappers) {
        allGroups.clear();

        for (GroupMineWrapper groupMineWrapper : groupMineWrappers) {
            if (groupMineWrapper == null) {
                continue;
            }
            final GroupMine groupMine = new GroupMine(groupMineWrapper);
            allGroups.add(groupMine);

        }

        //根据拼音排序
        Collections.sort(allGroups, new INameAscii.INameAsciiComparator());
        GroupMine.genTags(allGroups);

        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Search mode shows the clear button, swaps in searchAdapter and hides the tip. Leaving it
     * restores groupAdapter and shows the tip unless it was dismissed. INVISIBLE rather than GONE
     * keeps the clear button's space in the header.
     */
    public void setSearchMode(boolean searched) {
        if (searched) {
            clearButton.setVisibility(View.VISIBLE);
            listView.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
            searchEdit.requestFocus();
            tipLayout.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
            listView.setAdapter(groupAdapter);
            groupAdapter.notifyDataSetChanged();
            tipLayout.setVisibility(tipDismissed ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Same sort and tagging as buildGroups, but takes ready GroupMine objects; they are copied
     * into allGroups because groupAdapter holds that list.
     */
    protected void setGroups(@NonNull List<GroupMine> groups) {
        allGroups.clear();
        allGroups.addAll(groups);

        //根据拼音排序
        Collections.sort(allGroups, new INameAscii.INameAsciiComparator());
        GroupMine.genTags(allGroups);

        groupAdapter.notifyDataSetChanged();
    }


    /**
     * Takes a View so it fits a click-handler signature; it behaves like the back key.
     */
    public void group_list_back(View view) {
        onBackPressed();
    }


    /**
     * Holds the activity weakly so a pending reply does not keep a finished activity alive;
     * replies that arrive after it is collected are dropped.
     */
    static class GroupListHandler extends Handler {
        private WeakReference<GroupListActivity> activityRef;

        GroupListHandler(GroupListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final GroupListActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }

            // arg1 acts as a success flag; on success obj is a JSON array of FSGroupMine, which is
            // passed to dataLoader.refresh. On failure the locally loaded list stays.
            if (AppUtils.toBoolean(msg.arg1)) {
                List<FSGroupMine> groups = JsonUtils.fromJson((String) msg.obj, new TypeToken<List<FSGroupMine>>() {
                });
                activity.dataLoader.refresh(groups);
            }
        }
    }

    /**
     * Each callback reads the owner from ownerRef, skips the update if it is gone, and returns
     * true in every case.
     */
    public static class GroupListQueryCallback extends DbQueryCallback<GroupListActivity> {

        public GroupListQueryCallback(GroupListActivity activity) {
            super(activity);
        }

        @Override
        protected boolean onWrappersQueried(int actionType, @NonNull List<GroupMineWrapper> objectWrappers, int totalCount) {
            final GroupListActivity activity = ownerRef.get();
            if (activity != null) {
                activity.buildGroups(objectWrappers);
            }

            return true;
        }

        @Override
        protected boolean onGroupsQueried(int actionType, @NonNull List<GroupMine> objects, int totalCount) {
            final GroupListActivity activity = ownerRef.get();
            if (activity != null) {
                activity.setGroups(objects);
            }

            return true;
        }

        @Override
        protected boolean onWrappersRefreshed(int actionType, @NonNull final  List<GroupMineWrapper> objectWrappers, final int totalCount) {
            final GroupListActivity activity = ownerRef.get();
            if (activity != null) {
                activity.onWrappersLoaded(objectWrappers);
            }

            return true;
        }

    }

    /**
     * The default rebuilds the list from the refreshed wrappers, as a local query does.
     */
    protected void onWrappersLoaded(@NonNull List<GroupMineWrapper> groupMineWrappers) {
        buildGroups(groupMineWrappers);
    }


    /**
     * Carries the chosen group id and optional words through the extras "group_id" and "words".
     * The id defaults to the illegal id, so an intent without "group_id" reads back as illegal.
     */
    public static class GroupSelectParams extends SelectChat.ForwardMessageHolder implements SelectChat.WordsHolder {
        private long groupId = FSGroup.getIllegalId_long();
        private String words = null;

        public long getGroupId() {
            return groupId;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            groupId = intent.getLongExtra("group_id", FSGroup.getIllegalId_long());
            words = intent.getStringExtra("words");
        }

        /**
         * A nullable Long goes through FSGroup.transToId_long, so callers can pass null.
         */
        public void setGroupId(@Nullable Long groupId) {
            this.groupId = FSGroup.transToId_long(groupId);
        }

        @Override
        public void setWords(String words) {
            this.words = words;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // If the parent yields no bundle, null is returned and neither id nor words is
            // written.
            final Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            bundle.putLong("group_id", this.groupId);
            bundle.putString("words", words);
            return bundle;
        }

        public String getWords() {
            return words;
        }
    }

    /**
     * Reads and writes the mode flags and title under fixed extra keys. getExtras and
     * prepareIntent use the same keys, so a bundle from one restores the same values in the other.
     * getTargetClass points launches at GroupListActivity.
     */
    public static class GroupListIntentParams extends SelectChat.ForwardMessageBase {

        private boolean isGetGroup = false;
        private boolean isSelectFandomMultiChat = false;
        private boolean showFriendGroup = false;
        private String activityNvg = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return GroupListActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            isGetGroup = intent.getBooleanExtra("is_get_group", false);
            isSelectFandomMultiChat = intent.getBooleanExtra("is_select_fandom_multi_chat", false);
            showFriendGroup = intent.getBooleanExtra("show_friend_group", false);
            activityNvg = intent.getStringExtra("activity_nvg");
        }

        public void setActivityNvg(String activityNvg) {
            this.activityNvg = activityNvg;
        }

        public void setGetGroup(boolean getGroup) {
            isGetGroup = getGroup;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // As in GroupSelectParams, a null parent bundle means null is returned and no flags
            // are written.
            final Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            bundle.putBoolean("is_get_group", isGetGroup);
            bundle.putBoolean("is_select_fandom_multi_chat", isSelectFandomMultiChat);
            bundle.putBoolean("show_friend_group", showFriendGroup);
            bundle.putString("activity_nvg", activityNvg);
            return bundle;
        }

        public void setSelectFandomMultiChat(boolean selectFandomMultiChat) {
            isSelectFandomMultiChat = selectFandomMultiChat;
        }

        public void setShowFriendGroup(boolean showFriendGroup) {
            this.showFriendGroup = showFriendGroup;
        }

        public boolean isGetGroup() {
            return isGetGroup;
        }

        public boolean isSelectFandomMultiChat() {
            return isSelectFandomMultiChat;
        }

        public boolean isShowFriendGroup() {
            return showFriendGroup;
        }

        public String getActivityNvg() {
            return activityNvg;
        }
    }

}

/*
 * Runs a chat screen tied to one group, reusing the shared user-chat flow but scoping its
 * messages, broadcasts, summary and audio key by groupId. initData reads GroupChatArgs from the
 * intent, builds userInGroup and groupMineWrapper from the database and sets isMember. setupCaches
 * then creates two cache callbacks and asks the server for fresh data; their results redraw the
 * header name and the group title. isMember gates sending through canChat and incoming messages
 * through handleIncoming. A receiver for group status changes shows a toast when userId or
 * accountId stops being active in this group.
 */
package com.minelio.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cache.callback.GroupMineCacheCallback;
import com.minelio.cache.callback.UserBriefFetcher;
import com.minelio.chat.broadcast.AckBroadcast;
import com.minelio.chat.broadcast.ChatBroadcast;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.chat.broadcast.FanShopBroadcast;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.comproto.ComProtoError;
import com.minelio.cos.R;
import com.minelio.like.group.GroupFSActivityForUser;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.SingleChatMessage;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.social.Member;
import com.minelio.model.user.UserInGroup;
import com.minelio.net.RequestHandler;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.audio.AudioPlayer;

import java.util.List;

public class GroupFriendChatActivity extends BaseUserChatActivity {

    private static final String TAG = "GroupFriendChatActivity";

    /**
     * Set from GroupChatArgs in initData; stays illegal only if initData returned false.
     */
    protected long groupId;
    /**
     * Never null once initData succeeds, because a GroupMine holding only groupId is put in its
     * place when none is found.
     */
    protected GroupMineWrapper groupMineWrapper;
    /**
     * Built in initData from accountId and groupId; the header name and every message avatar come
     * from it.
     */
    protected UserInGroup userInGroup;
    /**
     * Set in initData and cleared by onMsgError; nothing here sets it back to true after a failed
     * send.
     */
    protected boolean isMember = true; // this user is a member of the group
    /* view */
    protected TextView groupTitleText;
    /**
     * Created in setupCaches; its callbacks return true without acting.
     */
    protected ActivityHandler handler;
    /* cache manager */
    protected final CacheManager cacheManager = new CacheManager();
    /* cache callback */
    protected CacheManager.CacheCallback userCacheCallback;
    /**
     * Handles group and group-user cache results for groupMineWrapper, while userCacheCallback
     * handles those for userInGroup.
     */
    protected CacheManager.CacheCallback groupCacheCallback;
    /* broadcast */
    protected BroadcastReceiver statusReceiver = null;

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        // checkMember only returns isMember, so this call has no side effect and its result is not
        // used.
        checkMember();
    }

    @Override
    protected void refreshOnStart() {
        super.refreshOnStart();
        checkMember();
    }

    @Override
    protected boolean canChat() {
        // Sending is blocked once this account is known not to be a member, even if the base class
        // allows it.
        return super.canChat() && isMember;
    }

    @Override
    protected BaseChatActivity.ForwardParams createArgs(@NonNull Intent intent) {
        // Both createArgs and parseArgs go through parseGroupArgs, so the args always carry
        // group_id and group_mine.
        return parseGroupArgs(intent);
    }

    @Nullable
    @Override
    public String getChatTitle(long chatId) {
        if (chatId == userId) {
            return getAccountId();
        } else {
            return userInGroup.getName();
        }
    }

    @NonNull
    @Override
    protected List<SingleChatMessage> loadMessages(int start, int limit) {
        // start is not passed to the query; paging uses oldestMessageId, and the limit may be
        // raised by addUnreadCount.
        limit = addUnreadCount(start, limit);
        return SingleChatMessage.getStaticDbHelper(accountId).queryMessages(groupId, oldestMessageId, limit);
    }

    @Override
    protected void onMsgError(ComProtoError.MsgError msgError) {
        super.onMsgError(msgError);
        // Only this error clears membership; other errors are left to the base class.
        if (msgError == ComProtoError.MsgError.ERROR_CHAT_SENDER_NOT_IN_GROUP) {
            this.isMember = false;
        }
    }

    protected void onMemberStatus(@Nullable Member.Status status) {
        // Null is ignored, and E_ACTIVE returns early; any other status shows the not-member
        // toast.
        if (status == null) {
            return;
        }
        switch (status) {
            case E_ACTIVE:
                return;
            default:
                break;
        }
        this.showNotMemberToast();
    }

    @Override
    public boolean onViewClick(View v) {
        if (super.onViewClick(v)) { // super处理好了
            return true;
        }
        boolean handled = true;
        // This id is the groupTitleText view from initHeader, which bindListeners makes clickable.
        if (v.getId() == R.id.aad) {
            this.openGroupInfo();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected boolean shouldHandleBroadcastB(@NonNull AckBroadcast broadcast) {
        // Acks for other chats, groups, accounts or shop chats are dropped on top of the base
        // filter.
        return super.shouldHandleBroadcastB(broadcast) && isGroupChatMessage(broadcast);
    }

    @Override
    protected boolean shouldHandleBroadcastM(@NonNull ChatMessageBroadcast broadcast) {
        return super.shouldHandleBroadcastM(broadcast) && isGroupChatMessage(broadcast);
    }

    protected boolean onUserCacheOk(boolean isFromRemote, @Nullable CacheType cacheType, int serialNo) {
        // With no cache type nothing is refreshed, and the flag is passed through unchanged.
        if (cacheType == null) {
            return isFromRemote;
        }
        switch (cacheType) {
            case E_FSUSERBRIEF:
                // A true flag from the base callback refreshes the header name; a false one only
                // logs the request serial number.
                if (isFromRemote) {
                    this.onUserBriefLoaded();
                } else {
                    this.logUserFetch(serialNo);
                }
                break;
            case E_GROUP_USER:
                if (isFromRemote) {
                    // E_GROUP_USER falls into default, which only breaks, so the result matches
                    // having a break.
                    this.onGroupUserLoaded();
                } else {
                    this.logGroupUserFetch(serialNo);
                }
            default:
                break;
        }
        return isFromRemote;
    }

    @Override
    protected void registerStatusReceiver() {
        super.registerStatusReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        // Only this action reaches the receiver below.
        intentFilter.addAction("groupStatusChange");
        statusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                FanShopBroadcast broadcast = new FanShopBroadcast();
                broadcast.readIntent(intent);
                // Status changes for other groups are ignored, so only this chat's group can raise
                // a toast.
                if (broadcast.groupId != GroupFriendChatActivity.this.groupId) {
                    return;
                }
                // A change for userId shows the not-member toast, and a change for accountId shows
                // the inactive toast; other users are ignored.
                if (broadcast.userId == userId) {
                    GroupFriendChatActivity.this.onMemberStatus(broadcast.status);
                } else if (broadcast.userId == accountId) {
                    GroupFriendChatActivity.this.onStatusInactive(broadcast.status);
                }
            }
        };
        // The matching unregister is in unregisterStatusReceiver.
        this.registerReceiver(statusReceiver, intentFilter);
    }

    @Override
    protected void unregisterStatusReceiver() {
        super.unregisterStatusReceiver();
        // statusReceiver stays null if registration never ran, and unregistering a receiver that
        // was never registered throws, so the check guards that case.
        if (statusReceiver != null) {
            this.unregisterReceiver(statusReceiver);
        }
    }

    protected void refreshName() {
        // The non-null getter keeps setText from getting null before user data has loaded.
        String userName = userInGroup.getNameNonNull();
        headerText.setText(userName);
    }

    protected void refreshGroupTitle() {
        FSGroup group = groupMineWrapper == null ? null : groupMineWrapper.getGroup();
        // A missing wrapper, group or name turns into an empty string, so the title still formats
        // before the group has loaded.
        String groupName = StringUtils.getFormattedString(R.string.f0,
                new Object[]{StringUtils.nullToEmpty(group == null ? null : group.getName())});
        groupTitleText.setText(groupName);
    }

    protected void updateUserBrief() {
        // Both user updates report through userCacheCallback, which ends in onUserCacheOk or
        // onUserCacheErr.
        userInGroup.updateUserBriefByServer(cacheManager, userCacheCallback);
    }

    protected void updateGroupUser() {
        userInGroup.updateGroupUserByServer(cacheManager, userCacheCallback);
    }

    protected void updateGroupUserOnGroup() {
        // Both group updates report through groupCacheCallback, which ends in onGroupUserCacheOk
        // or onGroupUserCacheErr.
        groupMineWrapper.updateGroupUserByServer(cacheManager, groupCacheCallback);
    }

    protected void updateGroup() {
        groupMineWrapper.updateGroupByServer(cacheManager, groupCacheCallback);
    }

    protected void onUserBriefLoaded() {
        this.refreshName();
    }

    protected void onGroupUserLoaded() {
        this.refreshName();
    }

    protected void onGroupTitleLoaded() {
        this.refreshGroupTitle();
    }

    /**
     * Empty hook, called when a group-user result arrives through groupCacheCallback.
     */
    protected void onGroupUserUpdated() {
    }

    public void showNotMemberToast() {
        DialogHelper.showMessage(this, Utils.getStringRes(R.string.qm));
    }

    public void showInactiveToast() {
        DialogHelper.showMessage(this, Utils.getStringRes(R.string.qn));
    }

    protected boolean checkMember() {
        // Reads the flag only; it does not query the server or database.
        return this.isMember;
    }

    protected void openGroupInfo() {
        GroupIntentBuilder builder = new GroupIntentBuilder();
        FSGroup group = groupMineWrapper == null ? null : groupMineWrapper.getGroup();
        // With no loaded group or no legal group id, the builder is asked to load by groupId;
        // otherwise it is filled from the cached group.
        if (group == null || !AbsModel.isLegalId(group.getId())) {
            builder.loadGroupById(groupId);
        } else {
            builder.fillFromGroup(group);
        }
        builder.preferShop();
        builder.launchForResult(this);
    }

    @Override
    protected BaseUserChatActivity.ChatArgs parseArgs(@NonNull Intent intent) {
        return parseGroupArgs(intent);
    }

    protected void handleIncoming(@NonNull SingleChatMessage message) {
        // Messages received while not a member are not passed to the base handler and so are not
        // shown; only a toast appears.
        if (this.checkMember()) {
            // Calls the base handleMessage directly, because this class's handleMessage routes
            // back here and calling it would recurse.
            super.handleMessage(message);
        } else {
            this.showNotMemberToast();
        }
    }

    protected void onStatusInactive(@Nullable Member.Status status) {
        // Same filter as onMemberStatus: null and E_ACTIVE are ignored, and any other status shows
        // the inactive toast.
        if (status == null) {
            return;
        }
        switch (status) {
            case E_ACTIVE:
                return;
            default:
                break;
        }
        this.showInactiveToast();
    }

    protected boolean onUserCacheErr(boolean isFromRemote, @Nullable CacheType cacheType, int serialNo) {
        if (cacheType == null) {
            return isFromRemote;
        }
        switch (cacheType) {
            case E_FSUSERBRIEF:
                // Errors only log the request serial number; the header keeps whatever name it
                // had.
                this.logUserFetch(serialNo);
                break;
            case E_GROUP_USER:
                this.logGroupUserFetch(serialNo);
            default:
                break;
        }
        return isFromRemote;
    }

    @Override
    protected boolean initData() {
        // Base data must load first, because accountId is used below.
        if (!super.initData()) {
            return false;
        }
        Intent intent = this.getIntent();
        GroupChatArgs args = parseGroupArgs(intent);
        groupId = args.groupId;
        // Returning false here leaves userInGroup and groupMineWrapper unset.
        if (!AbsModel.isLegalId(groupId)) {
            Logger2.d(TAG, "wrong groupId");
            return false;
        }
        userInGroup = new UserInGroup(accountId, groupId);
        userInGroup.initFromDb();
        GroupMine groupMine = args.groupMine;
        // A GroupMine passed in with no group id is discarded so the database lookup below runs.
        if (groupMine == null || groupMine.getGroupId() == null) {
            groupMine = null;
        }
        if (groupMine == null) {
            groupMine = GroupMine.getStaticDbHelper().getByGroupId(groupId);
        }
        // No GroupMine in the intent or database means this account is not a member; a GroupMine
        // holding only groupId keeps groupMineWrapper usable.
        if (groupMine == null) {
            Logger2.d(TAG, "not member of this group");
            isMember = false;
            groupMine = new GroupMine();
            groupMine.setGroupId(groupId);
        } else {
            isMember = true;
        }
        groupMineWrapper = new GroupMineWrapper(groupMine);
        // Fills the rest of the wrapper from the local database before setupCaches asks the
        // server.
        groupMineWrapper.initRestFromDb();
        return true;
    }

    protected GroupChatArgs parseGroupArgs(@NonNull Intent intent) {
        GroupChatArgs args = new GroupChatArgs();
        args.readIntent(intent);
        return args;
    }

    @Nullable
    protected SingleChatMessage fillMessage(@NonNull SingleChatMessage message) {
        // Calls the base prepareMessage directly, because this class's prepareMessage forwards
        // here and calling it would recurse.
        return (SingleChatMessage) super.prepareMessage(message);
    }

    protected void logUserFetch(int serialNo) {
        Logger2.d(TAG, "get user, sc=" + serialNo);
    }

    protected boolean isGroupChatMessage(@NonNull ChatBroadcast broadcast) {
        // Needs the group-friend chat type, this account and this group, and neither a legal shop
        // id nor a legal shop group id. For example, a broadcast for group 42 with shop id 5 is
        // rejected here, while one for group 42 with no legal shop ids passes.
        return broadcast.getChatType() == ChatMessage.ChatType.E_GROUP_FRIEND_CHAT
        && broadcast.getAccountId() == accountId && broadcast.getGroupId() == groupId
        && !AbsModel.isLegalId(broadcast.getShopId()) && !AbsModel.isLegalId(broadcast.getShopGroupId());
    }

    protected boolean onGroupUserCacheOk(boolean isFromRemote, @Nullable CacheType cacheType, int serialNo) {
        if (cacheType == null) {
            return isFromRemote;
        }
        switch (cacheType) {
            case E_GROUP_USER:
                if (isFromRemote) {
                    this.onGroupUserUpdated();
                } else {
                    this.logGroupUserFetchFailed(serialNo);
                }
                break;
            case E_FSGROUP:
                // A group result redraws the title only when the base callback reports true;
                // otherwise only the serial number is logged.
                if (isFromRemote) {
                    this.onGroupTitleLoaded();
                } else {
                    this.logGroupFetch(serialNo);
                }
                break;
            default:
                break;
        }
        return isFromRemote;
    }

    @NonNull
    @Override
    protected SingleChatMessage createMessage(long messageId) {
        // Each outgoing message is stamped with this chat type and groupId, which
        // isGroupChatMessage checks on the way back.
        SingleChatMessage msg = new SingleChatMessage(messageId, ChatMessage.ChatType.E_GROUP_FRIEND_CHAT);
        msg.setGroupId(groupId);
        return msg;
    }

    @Nullable
    @Override
    public String getAvatarUrl(@NonNull ChatMessage message) {
        return this.getPortraitUrl((SingleChatMessage) message);
    }

    @Nullable
    public String getPortraitUrl(@NonNull SingleChatMessage message) {
        // The message argument is not used; every message gets the portrait from userInGroup.
        return userInGroup.getPortraitQc();
    }

    protected void logGroupUserFetch(int serialNo) {
        Logger2.d(TAG, "get group user, sc=" + serialNo);
    }

    protected boolean onGroupUserCacheErr(boolean isFromRemote, @Nullable CacheType cacheType, int serialNo) {
        if (cacheType == null) {
            return isFromRemote;
        }
        switch (cacheType) {
            case E_GROUP_USER:
                this.logGroupUserFetchFailed(serialNo);
                break;
            case E_FSGROUP:
                this.logGroupFetch(serialNo);
            default:
                break;
        }
        return isFromRemote;
    }

    @Override
    protected void initHeader() {
        // headerText and groupTitleText must be set here before refreshName, refreshGroupTitle and
        // bindListeners use them.
        View v = inflater.inflate(R.layout.kb, headerLayout, false);
        headerText = (TextView) v.findViewById(R.id.abe);
        groupTitleText = (TextView) v.findViewById(R.id.aad);
        headerLayout.addView(v);
    }

    protected void logGroupFetch(int serialNo) {
        Logger2.d(TAG, "get group, sc=" + serialNo);
    }

    public void openSenderProfile(@NonNull SingleChatMessage message) {
        GroupFSActivityForUser.LaunchParams params = new GroupFSActivityForUser.LaunchParams();
        // Opens the profile of whoever sent the tapped message, within this group and chat type.
        params.setUserId(message.getSenderId());
        params.setGroupId(groupId);
        params.setChatType(ChatMessage.ChatType.E_GROUP_FRIEND_CHAT);
        params.start(this);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Clicks on the group title reach onViewClick, which opens group info.
        groupTitleText.setOnClickListener(this);
    }

    protected void logGroupUserFetchFailed(int serialNo) {
        Logger2.d(TAG, "get group user, sc=" + serialNo);
    }

    @Nullable
    @Override
    protected ChatMessage prepareMessage(@NonNull ChatMessage chatMessage) {
        // The cast assumes every message in this screen is a SingleChatMessage, as createMessage
        // makes them.
        return this.fillMessage((SingleChatMessage) chatMessage);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Both header lines are redrawn from whatever userInGroup and groupMineWrapper hold now.
        this.refreshName();
        this.refreshGroupTitle();
    }

    @Override
    protected void handleMessage(@NonNull ChatMessage message) {
        this.handleIncoming((SingleChatMessage) message);
    }

    @Override
    public void onAvatarTap(@NonNull ChatMessage message) {
        this.openSenderProfile((SingleChatMessage) message);
    }

    @Override
    protected void setupCaches() {
        handler = new ActivityHandler(this);
        // Each override runs the base callback first, then passes its flag and cache type to this
        // activity's handler for screen updates or logging.
        userCacheCallback = new UserBriefFetcher(cacheManager, userInGroup, false) {
            @Override
            public boolean onErr(CacheType cacheType, int serialNo, @Nullable String errMsg) {
                boolean isFromRemote = super.onErr(cacheType, serialNo, errMsg);
                isFromRemote = onUserCacheErr(isFromRemote, cacheType, serialNo);
                return isFromRemote;
            }

            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType,
                                int serialNo, @Nullable Object obj) {
                boolean isFromRemote = super.onOk(dataResource, cacheType, serialNo, obj);
                isFromRemote = onUserCacheOk(isFromRemote, cacheType, serialNo);
                return isFromRemote;
            }
        };
        groupCacheCallback = new GroupMineCacheCallback(cacheManager, groupMineWrapper, false) {
            @Override
            public boolean onErr(CacheType cacheType, int serialNo, @Nullable String errMsg) {
                boolean isFromRemote = super.onErr(cacheType, serialNo, errMsg);
                // The flag from onGroupUserCacheErr is not used; the base callback's flag is
                // returned as is.
                onGroupUserCacheErr(isFromRemote, cacheType, serialNo);
                return isFromRemote;
            }

            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType,
                                int serialNo, @Nullable Object obj) {
                boolean isFromRemote = super.onOk(dataResource, cacheType, serialNo, obj);
                isFromRemote = onGroupUserCacheOk(isFromRemote, cacheType, serialNo);
                return isFromRemote;
            }
        };
        // The callbacks are built before the update calls below, which pass them to cacheManager.
        super.setupCaches();
        // The user brief is fetched only when the database gave none; group user,
        // group-user-on-group and group are always requested.
        if (userInGroup.getUserBrief() == null) {
            this.updateUserBrief();
        }
        this.updateGroupUser();
        this.updateGroupUserOnGroup();
        this.updateGroup();
    }

    @Override
    protected void onDestroy() {
        // Released before the base teardown, so pending cache callbacks are dropped while the
        // activity is still partly alive.
        cacheManager.release();
        super.onDestroy();
    }

    @NonNull
    @Override
    protected List<SingleChatMessage> loadOlderMessages() {
        long messageId = 0;
        {
            // Scans from the end for the last non-null message. For ids [5, 9, null], messageId
            // becomes 9; if every entry is null or the list is empty, it stays 0.
            for (int i = messages.size() - 1; i >= 0; i--) {
                SingleChatMessage message = messages.get(i);
                if (message == null) {
                    continue;
                }
                messageId = message.getMessageId();
                break;
            }
        }
        return SingleChatMessage.getStaticDbHelper(accountId).queryMessagesFrom(groupId, messageId);
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
    }

    @NonNull
    @Override
    public AudioPlayer.AudioKey createCacheKey() {
        // Keyed by group and account, for example groupId 42 and accountId 7 give
        // "GroupFriendChat_42_7", so audio state does not mix between chats.
        return new AudioPlayer.AudioKey("GroupFriendChat_" + groupId + "_" + accountId);
    }

    @Nullable
    @Override
    protected ChatMessageSummary loadSummary() {
        // Keyed by account and group, matching the scope of the message queries.
        return ChatMessageSummary.getStaticDbHelper().find(accountId, groupId);
    }

    protected static class ActivityHandler extends RequestHandler<GroupFriendChatActivity> {

        public ActivityHandler(GroupFriendChatActivity object) {
            super(object);
        }

        @Override
        protected boolean onSuccess(int flag, int requestSerialNo, String url, int returnCode) {
            return true;
        }

        @Override
        protected boolean onFailure(int flag, int requestSerialNo, String url, int returnCode) {
            return true;
        }
    }

    /**
     * Intent arguments for this screen: readIntent and buildBundle use the same keys, group_id and
     * group_mine.
     */
    public static class GroupChatArgs extends BaseUserChatActivity.ChatArgs {

        public long groupId = AbsModel.getIllegalId_long();
        public GroupMine groupMine = null;

        @NonNull
        @Override
        protected Class<?> getActivityClass() {
            return GroupFriendChatActivity.class;
        }

        @Override
        public void readIntent(@NonNull Intent intent) {
            super.readIntent(intent);
            // A missing extra leaves groupId illegal, which makes initData fail.
            this.groupId = intent.getLongExtra("group_id", AbsModel.getIllegalId_long());
            this.groupMine = AppUtils.getJsonExtra(intent, "group_mine", GroupMine.class);
        }

        @Nullable
        @Override
        public Bundle buildBundle() {
            // Order matters: the id is resolved first, the database lookup needs a legal id, and
            // validation then checks the two against each other.
            this.resolveGroupId();
            this.loadGroupMine();
            // Returns null instead of a bundle when no legal group id could be found.
            if (!this.validateGroup()) {
                return null;
            }
            Bundle bundle = super.buildBundle();
            if (bundle == null) {
                return null;
            }
            bundle.putLong("group_id", this.groupId);
            AppUtils.putJson(bundle, "group_mine", this.groupMine);
            return bundle;
        }

        protected void resolveGroupId() {
            // A legal groupId is kept; otherwise it is taken from groupMine if that has one. For
            // example, an illegal id with groupMine for group 42 becomes 42.
            if (AbsModel.isLegalId(this.groupId)) {
                return;
            }
            if (this.groupMine != null && this.groupMine.getGroupId() != null) {
                this.groupId = this.groupMine.getGroupId();
            }

        }

        protected void loadGroupMine() {
            if (!AbsModel.isLegalId(this.groupId)) {
                return;
            }
            // A GroupMine that is already set is kept, even if it belongs to another group;
            // validateGroup handles that case.
            if (this.groupMine == null) {
                this.groupMine = GroupMine.getStaticDbHelper().getByGroupId(this.groupId);
            }
        }

        protected boolean validateGroup() {
            if (!AbsModel.isLegalId(this.groupId)) {
                return false;
            }
            if (this.groupMine != null) {
                // A GroupMine for another group is dropped but the bundle is still built. For
                // example, groupId 42 with groupMine for 43 sends only group_id 42.
                if (this.groupMine.getGroupId() == null || !this.groupMine.getGroupId().equals(this.groupId)) {
                    this.groupMine = null;
                }
            }
            return true;
        }
    }
}

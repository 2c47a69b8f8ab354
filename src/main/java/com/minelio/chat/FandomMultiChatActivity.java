/*
 * Chat screen for one fandom group. It reads the group id and an optional membership record from
 * the launching intent, falls back to the local database, and builds a placeholder record when
 * none exists, which marks the user as outside the group. Server fetches for the group and its
 * users go through one CacheManager, and its callback sends each result by cache type to title
 * redraws or log lines. Outgoing messages must pass the membership check and the group's
 * fandom-chat permission before the base class sends them. Broadcasts and event-bus events for
 * other groups are ignored, and membership status broadcasts show toasts.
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

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cache.callback.GroupMineCacheCallback;
import com.minelio.cache.callback.CacheRecord;
import com.minelio.chat.broadcast.AckBroadcast;
import com.minelio.chat.broadcast.ChatBroadcast;
import com.minelio.chat.broadcast.ChatMessageBroadcast;
import com.minelio.chat.broadcast.MemberBroadcast;
import com.minelio.chat.event.GroupEvent;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.comproto.ComProtoError;
import com.minelio.cos.R;
import com.minelio.net.RequestHandler;
import com.minelio.like.group.AtListActivity;
import com.minelio.like.group.GroupFSActivityForUser;
import com.minelio.like.group.GroupIntentBuilder;
import com.minelio.like.group.UserPoolInGroup;
import com.minelio.model.AbsModel;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.chat.MultiChatMessage;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.social.Member;
import com.minelio.model.user.UserInGroup;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.minelio.util.audio.AudioPlayer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FandomMultiChatActivity extends BaseMultiChatActivity {

    private static final String TAG = "FandomMultiChatActivity";

    /**
     * Delegates to createChatMessage, so every message composed here carries the fandom chat type
     * and this group's id.
     */
    @NonNull
    @Override
    protected ChatMessage newChatMessage() {
        return createChatMessage();
    }

    /**
     * Set in initGroupData from the intent. Broadcast matching, event filtering, database queries
     * and the audio key are all scoped by this id.
     */
    protected long groupId;
    /**
     * Holds either the stored membership record or a placeholder carrying only the group id. It
     * stays null until initGroupData succeeds, which is why the header click and updateTitle check
     * for null.
     */
    protected GroupMineWrapper groupMineWrapper;

    protected UserPoolInGroup userPool;
    /**
     * Starts true and is cleared when no membership record is found or the server rejects a send.
     * It gates canChatNow, canSendMessage and filterSendMessage.
     */
    protected boolean inGroup = true;

    /**
     * Shared by per-user refreshes and the group and group-user fetches, and released in
     * onDestroy.
     */
    protected final CacheManager cache = new CacheManager();
    protected CacheManager.CacheCallback cacheListener;

    /**
     * Created in setupCaches. Both of its hooks return true for every input.
     */
    protected ActivityWeakHandler resultHandler;

    protected BroadcastReceiver groupStatusReceiver = null;

    @Nullable
    @Override
    protected ChatMessageSummary getChatMessageSummary() {
        return ChatMessageSummary.getStaticDbHelper().getByGroupId(groupId);
    }

    @Nullable
    @Override
    public String getUserNameWithAlias(long senderId) {
        // Asking for the name starts a server refresh if the entry needs one. The value returned
        // is whatever the entry holds now; when the refresh reports a change, reloadGroupUsers
        // redraws the list.
        UserInGroup user = userPool.getOrNewOne(senderId);
        refreshUser(user);
        return user.getNameGroupAliasNicknameContact();
    }

    @Nullable
    @Override
    public String getUserName(long senderId) {
        // The current user's own name comes from getAccountId rather than from the group pool.
        if (senderId == userId) {
            return getAccountId();
        }
        UserInGroup user = userPool.getOrNewOne(senderId);
        refreshUser(user);
        return user.getName();
    }

    @Nullable
    public String getSenderPortrait(@NonNull MultiChatMessage message) {
        UserInGroup user = userPool.getOrNewOne(message.getSenderId());
        refreshUser(user);
        return user.getPortraitQc();
    }

    @Nullable
    @Override
    public String getPortraitUrl(@NonNull ChatMessage message) {
        // The cast relies on messages in this screen being MultiChatMessage instances, which is
        // the type createChatMessage produces.
        return getSenderPortrait((MultiChatMessage) message);
    }

    @NonNull
    @Override
    public AudioPlayer.AudioKey getCacheKey() {
        // Putting the group id in the key keeps audio state separate per group; group 42 gives the
        // key "FandomMultiChat_42".
        return new AudioPlayer.AudioKey("FandomMultiChat_" + groupId);
    }

    @Override
    protected void setupClickListeners() {
        super.setupClickListeners();

        headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before group info has loaded the tap does nothing; afterwards it opens the group
                // screen for a result.
                FSGroup socialFSGroup = groupMineWrapper == null ? null : groupMineWrapper.getGroup();
        if (socialFSGroup == null) {
            return;
        }

        GroupIntentBuilder groupIntentBuilder = new GroupIntentBuilder();
        groupIntentBuilder.fillFromGroup(socialFSGroup);
        groupIntentBuilder.launchForResult(FandomMultiChatActivity.this);
    }
    });
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();

        headerText.setTextColor(Utils.getColorRes(R.color.q3));
    }

    @Override
    protected boolean initGroupData() {
        if (!super.initGroupData()) {
            return false;
        }

        IntentParams intentParams = createIntentParams(getIntent());

        groupId = intentParams.groupId;
        // An illegal id aborts setup by returning false, so none of the group state below is
        // built.
        if (!AbsModel.isLegalId(groupId)) {
            Logger2.d(TAG, "wrong groupId");
            return false;
        }

        // The pool is per group, and the own user's entry is created first so setupCaches can
        // refresh it.
        userPool = new UserPoolInGroup(groupId);
        userPool.getOrNewOne(userId);

        GroupMine groupMine = intentParams.groupMine;
        // A passed-in record without a group id is treated as absent and replaced by a database
        // lookup.
        if (groupMine == null || groupMine.getGroupId() == null) {
            groupMine = null;
        }
        if (groupMine == null) {
            groupMine = GroupMine.getStaticDbHelper().getByGroupId(groupId);
        }
        // With no record at all, a placeholder holding only the group id lets the wrapper and the
        // server fetches still work. Setting inGroup to false blocks sending.
        if (groupMine == null) {
            Logger2.d(TAG, "not member of this group");
            this.inGroup = false;

            groupMine = new GroupMine();
            groupMine.setGroupId(groupId);
        } else {
            this.inGroup = true;
        }

        this.groupMineWrapper = new GroupMineWrapper(groupMine);

        // Fills the rest of the wrapper, such as group and users, from the local database.
        groupMineWrapper.initRestFromDb();

        return true;
    }

    @Override
    protected void setupCaches() {
        // Needs initGroupData to have succeeded first, because the callback and the refreshes
        // below use groupMineWrapper and userPool.
        resultHandler = new ActivityWeakHandler(this);

        // The GroupMineCacheCallback base applies each result first. Its handled flag then goes to
        // onCacheErr or onCacheOk, which only dispatch on it and return it unchanged.
        cacheListener = new GroupMineCacheCallback(cache, groupMineWrapper, false) {
            @Override
            public boolean onErr(CacheType type, int sc, @Nullable String errMsg) {
                boolean ret = super.onErr(type, sc, errMsg);
                onCacheErr(ret, type, sc);
                return ret;
            }

            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType type, int sc, @Nullable Object results) {
                boolean ret = super.onOk(dataResource, type, sc, results);
                ret = onCacheOk(ret, type, sc);
                return ret;
            }
        };

        super.setupCaches();

        // Refreshes the own user, then asks the server for group users and the group; both fetches
        // report through cacheListener.
        UserInGroup user = userPool.getOrNewOne(userId);
        refreshUser(user);

        updateGroupUsersFromServer();
        updateGroupFromServer();
    }

    /**
     * For group and group-user failures this only logs the status code. A null type or any other
     * type returns the flag untouched.
     */
    protected boolean onCacheErr(boolean handled, @Nullable CacheType type, int sc) {
        if (type == null) {
            return handled;
        }

        switch (type) {
            case E_FSGROUP:
                onGroupFetchResult(sc);
                break;
            case E_GROUP_USER:
                onGroupUserFetchResult(sc);
                break;
        }

        return handled;
    }

    /**
     * A true handled flag means the result changed local data, so the matching hook redraws; false
     * only logs the status code. For example, E_FSGROUP with handled true updates the title.
     */
    protected boolean onCacheOk(boolean handled, @Nullable CacheType type, int sc) {
        if (type == null) {
            return handled;
        }

        switch (type) {
            case E_FSGROUP:
                if (handled) {
                    onGroupChanged();
                } else {
                    onGroupFetchResult(sc);
                }
                break;
            case E_GROUP_USER:
                if (handled) {
                    onGroupUserChanged();
                } else {
                    onGroupUserFetchResult(sc);
                }
                break;
        }

        return handled;
    }

    @Override
    protected void updateHeader() {
        super.updateHeader();

        updateTitle();
    }

    @Override
    protected void updateInputState() {
        super.updateInputState();
        canSendMessage();
    }

    @Override
    protected void updateSendState() {
        super.updateSendState();
        canSendMessage();
    }

    /**
     * Contacts the server only when the entry reports it is out of date. Any change then reloads
     * all group users from the database and redraws the message list.
     */
    protected void refreshUser(@NonNull UserInGroup user) {
        if (user.needUpdateByServer()) {
            user.updateByServer(cache, new CacheRecord() {
                @Override
                public void onCacheChanged(@Nullable CacheType type, boolean fromCache) {
                    reloadGroupUsers();
                }
            }, true);
        }
    }

    protected void updateTitle() {
        // Formats R.string.f0 with the group name. A group that has not loaded, or has no name,
        // gives an empty string as the argument.
        FSGroup socialFSGroup = groupMineWrapper == null ? null : groupMineWrapper.getGroup();

        String title = com.minelio.commonutil.StringUtils.getFormattedString(R.string.f0,
                com.minelio.commonutil.StringUtils.nullToEmpty(socialFSGroup == null ? null : socialFSGroup.getName()));

        headerText.setText(title);
    }

    /**
     * Rereads users from the database, then refreshes the title and every visible row, so names
     * and portraits pick up the new data.
     */
    protected void reloadGroupUsers() {
        groupMineWrapper.initGroupUserFromDb();
        updateTitle();
        adapter.notifyDataSetChanged();
    }


    protected void updateGroupFromServer() {
        groupMineWrapper.updateGroupByServer(cache, cacheListener);
    }

    protected void updateGroupUsersFromServer() {
        groupMineWrapper.updateGroupUserByServer(cache, cacheListener);
    }

    protected void onGroupFetchResult(int sc) {
        Logger2.d(TAG, "get group, sc=" + sc);
    }

    protected void onGroupUserFetchResult(int sc) {
        Logger2.d(TAG, "get group user, sc=" + sc);
    }

    protected void onGroupChanged() {
        updateTitle();
    }

    /**
     * No-op here; per-user changes are redrawn through reloadGroupUsers instead.
     */
    protected void onGroupUserChanged() {
    }

    /**
     * Runs on the main thread. Events for other groups are dropped; a matching event is applied to
     * the loaded group and the title is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GroupEvent groupEvent) {
        if (groupEvent == null) {
            return;
        }

        if (groupEvent.getGroupId() != groupId) {
            return;
        }

        groupEvent.applyTo(groupMineWrapper.getGroup());

        onGroupChanged();
    }

    public void showNoPermissionToast() {
        DialogHelper.showToast(this, Utils.getStringRes(R.string.ou));
    }

    public void showChatNotAllowedToast() {
        DialogHelper.showToast(this, Utils.getStringRes(R.string.ox));
    }

    /**
     * Shows the default R.string.ov prompt, switching to R.string.ow only when the group is loaded
     * and its mode disallows fandom chat.
     */
    public void showFandomModeToast() {
        String prompt = Utils.getStringRes(R.string.ov);
        FSGroup group = groupMineWrapper.getGroup();
        if (group != null && !group.canFandomChatForMode()) {
            prompt = Utils.getStringRes(R.string.ow);
        }
        DialogHelper.showToast(this, prompt);
    }

    @Override
    protected void onDestroy() {
        // Releases the cache shared by all pending fetches before the base teardown runs.
        cache.release();

        super.onDestroy();
    }

    @Override
    @NonNull
    protected List<MultiChatMessage> loadHistoryMessages() {
        // Scans from the end of the list for the last non-null message. With list [m5, null],
        // index 1 is skipped and m5's id is used. An empty or all-null list leaves 0 as the lower
        // bound for getNewerMessages.
        long lastMessageId = 0;
        for (int i = messages.size() - 1; i >= 0; i--) {
            MultiChatMessage message = messages.get(i);
            if (message == null) {
                continue;
            }
            lastMessageId = message.getMessageId();
            break;
        }
        return MultiChatMessage.getStaticDbHelper().getNewerMessages(groupId, lastMessageId);
    }

    @Override
    @NonNull
    protected List<MultiChatMessage> loadMessages(int offset, int length) {
        // The offset is adjusted by addUnreadCount before the database page is read, anchored at
        // oldestMessageId.
        offset = addUnreadCount(offset, length);
        return MultiChatMessage.getStaticDbHelper().getMessages(groupId, oldestMessageId, offset);
    }

    @Override
    public void openProfile(@NonNull ChatMessage msg) {
        openSenderProfile((MultiChatMessage) msg);
    }

    public void openSenderProfile(@NonNull MultiChatMessage msg) {
        // The profile opens in the context of this group and the fandom chat type, so
        // group-specific details apply.
        GroupFSActivityForUser.LaunchParams launchParams = new GroupFSActivityForUser.LaunchParams();
        launchParams.setUserId(msg.getSenderId());
        launchParams.setGroupId(groupId);
        launchParams.setChatType(ChatMessage.ChatType.E_FANDOM_MULTI_CHAT);
        launchParams.start(this);
    }

    @Override
    public void openAtList() {
        Intent intent = new Intent(this, AtListActivity.class);
        Bundle bundle = new Bundle();
        // The group id is stored through putLongAsInt, and the currently checked ids are passed so
        // the list can preselect them. Request code 17882 identifies the result.
        AppUtils.putLongAsInt(bundle, "groupId", groupId);
        bundle.putIntegerArrayList("checkList", checkedIds);
        intent.putExtras(bundle);
        startActivityForResult(intent, 17882);
    }

    @Override
    protected boolean canChatNow() {
        // Adds the membership flag on top of the base checks.
        return super.canChatNow() && inGroup;
    }

    /**
     * Used in both directions: prepareIntent reads a received intent, and getExtras builds the
     * extras used to launch this screen.
     */
    public static class IntentParams extends ForwardParams {
        public long groupId = AbsModel.getIllegalId_long();
        public GroupMine groupMine = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return FandomMultiChatActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            // A missing extra yields the illegal-id sentinel, which initGroupData then rejects.
            groupId = intent.getLongExtra("group_id", AbsModel.getIllegalId_long());
            groupMine = AppUtils.getJsonExtra(intent, "group_mine", GroupMine.class);
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            // The order matters: loadGroupMine needs a legal id, which resolveGroupId may take
            // from the record. For example, an illegal id with a record for group 7 becomes 7, the
            // record is kept, and validation passes because the ids match.
            resolveGroupId();
            loadGroupMine();

            if (!validateGroupId()) {
                return null;
            }

            Bundle bundle = super.getExtras();
            // If the base class cannot build extras, no launch bundle is produced.
            if (bundle == null) {
                return null;
            }

            bundle.putLong("group_id", groupId);
            // The record travels as JSON and may be null after validation.
            AppUtils.putJson(bundle, "group_mine", groupMine);

            return bundle;
        }

        protected void resolveGroupId() {
            if (AbsModel.isLegalId(groupId)) {
                return;
            }
            if (groupMine != null && groupMine.getGroupId() != null) {
                groupId = groupMine.getGroupId();
            }
        }

        protected void loadGroupMine() {
            if (!AbsModel.isLegalId(groupId)) {
                return;
            }

            if (groupMine == null) {
                groupMine = GroupMine.getStaticDbHelper().getByGroupId(groupId);
            }
        }

        // Drops a group mine that does not belong to the requested group.
        protected boolean validateGroupId() {
            // Returns false only for an illegal id, which makes getExtras return null. A
            // mismatched record is dropped but the launch still goes ahead.
            if (!AbsModel.isLegalId(groupId)) {
                return false;
            }

            if (groupMine != null) {
                if (groupMine.getGroupId() == null || !groupMine.getGroupId().equals(groupId)) {
                    groupMine = null;
                }
            }

            return true;
        }
    }

    @Nullable
    protected MultiChatMessage filterSendMessage(@NonNull MultiChatMessage message) {
        // Membership is checked first and gives the no-permission toast. An unloaded group, or one
        // without fandom chat, gives the mode toast instead; only then do the base filters run.
        if (!inGroup) {
            showNoPermissionToast();
            return null;
        }

        FSGroup group = groupMineWrapper.getGroup();
        if (group == null || !group.canFandomChat()) {
            showFandomModeToast();
            return null;
        }

        return (MultiChatMessage) super.filterMessage(message);
    }

    @Override
    @Nullable
    protected ChatMessage filterMessage(@NonNull ChatMessage message) {
        return filterSendMessage((MultiChatMessage) message);
    }

    @Override
    protected void sendChatMessage(@NonNull ChatMessage message) {
        // Goes through sendMessage, which checks membership again and then calls the base send
        // directly rather than this override.
        sendMessage((MultiChatMessage) message);
    }

    @NonNull
    protected MultiChatMessage createChatMessage() {
        MultiChatMessage chatMessage = new MultiChatMessage();
        chatMessage.setChatType(ChatMessage.ChatType.E_FANDOM_MULTI_CHAT);
        chatMessage.setGroupId(groupId);
        // A null channel matches isFandomMessage, which accepts only broadcasts with no legal
        // channel id.
        chatMessage.setChannelId(null);
        return chatMessage;
    }

    protected FandomMultiChatActivity.IntentParams createIntentParams(@NonNull Intent intent) {
        FandomMultiChatActivity.IntentParams retParams = new FandomMultiChatActivity.IntentParams();
        retParams.prepareIntent(intent);
        return retParams;
    }

    @Override
    protected BaseChatActivity.ForwardParams buildForwardParams(@NonNull Intent intent) {
        // Forwarding uses the same intent parser as a normal launch.
        return createIntentParams(intent);
    }

    protected boolean canSendMessage() {
        return inGroup;
    }

    @Override
    protected void onMsgError(ComProtoError.MsgError msgError) {
        super.onMsgError(msgError);

        // After the server reports the sender is not in the group, later sends are refused
        // locally.
        if (msgError == ComProtoError.MsgError.ERROR_CHAT_SENDER_NOT_IN_GROUP) {
            inGroup = false;
        }
    }

    /**
     * Reached for another member's status broadcast; any status other than active shows the
     * chat-not-allowed toast.
     */
    protected void onMemberStatusError(@Nullable Member.Status status) {
        if (status == null) {
            return;
        }

        switch (status) {
            case E_ACTIVE:
                break;
            default:
                showChatNotAllowedToast();
        }
    }

    /**
     * Reached for the own user's status; any status other than active shows the no-permission
     * toast, but inGroup is left unchanged.
     */
    protected void onMemberStatusChanged(@Nullable Member.Status status) {
        if (status == null) {
            return;
        }

        switch (status) {
            case E_ACTIVE:
                break;
            default:
                showNoPermissionToast();
        }
    }

    protected void sendMessage(@NonNull MultiChatMessage chatMessage) {
        if (canSendMessage()) {
            super.sendChatMessage(chatMessage);
        } else {
            showNoPermissionToast();
        }
    }

    @Override
    protected void registerGroupStatusReceiver() {
        super.registerGroupStatusReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("groupStatusChange");

        groupStatusReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                MemberBroadcast memberBroadcast = new MemberBroadcast();
                memberBroadcast.parse(intent);
                // Broadcasts for other groups are ignored. The own user id is routed to
                // onMemberStatusChanged and every other id to onMemberStatusError.
                if (memberBroadcast.groupId != groupId) {
                    return;
                }

                if (memberBroadcast.userId == userId) {
                    onMemberStatusChanged(memberBroadcast.status);
                } else {
                    onMemberStatusError(memberBroadcast.status);
                }
            }
        };

        registerReceiver(groupStatusReceiver, intentFilter);
    }

    @Override
    protected void unregisterGroupStatusReceiver() {
        super.unregisterGroupStatusReceiver();
        // The null check covers the case where registerGroupStatusReceiver never ran.
        if (groupStatusReceiver != null) {
            unregisterReceiver(groupStatusReceiver);
        }
    }

    @Override
    protected boolean isFandomBroadcast(@NonNull AckBroadcast ackBroadcast) {
        return isFandomMessage(ackBroadcast);
    }

    @Override
    protected boolean isFandomBroadcastM(@NonNull ChatMessageBroadcast chatMessageBroadcast) {
        return isFandomMessage(chatMessageBroadcast);
    }

    // A fandom chat broadcast for this group carries only the group id.
    protected boolean isFandomMessage(@NonNull ChatBroadcast chatBroadcast) {
        // For group 42, a fandom broadcast with group id 42 and no legal peer, channel or
        // sub-channel id matches. The same broadcast carrying a legal channel id is rejected.
        return chatBroadcast.getChatType() == ChatMessage.ChatType.E_FANDOM_MULTI_CHAT
                && !AbsModel.isLegalId(chatBroadcast.getPeerId())
                && chatBroadcast.getGroupId() == groupId
                && !AbsModel.isLegalId(chatBroadcast.getChannelId())
                && !AbsModel.isLegalId(chatBroadcast.getSubChannelId());
    }

    private static class ActivityWeakHandler extends RequestHandler<FandomMultiChatActivity> {
        public ActivityWeakHandler(FandomMultiChatActivity referencedObject) {
            super(referencedObject);
        }

        /**
         * Both hooks return true for every request id, argument and status code.
         */
        @Override
        protected boolean onRetry(int what, int arg1, String errorInfo, int sc) {
            return true;
        }

        @Override
        protected boolean onFail(int what, int arg1, String errorInfo, int sc) {
            return true;
        }
    }
}

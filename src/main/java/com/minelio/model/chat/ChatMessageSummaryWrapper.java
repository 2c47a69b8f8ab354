/*
 * Wraps one stored chat summary for the message tab, joining it with the data the tab row needs:
 * the latest message, the user brief, the contact, the group member, the group and the user's own
 * group record. The factory methods load a summary and call initRestFromDb, which fills the other
 * fields from local tables. The display getters (name, content, portrait, tag, time) then read
 * only those fields and branch on the summary's chat type. When needUpdateDataByServer reports
 * missing data, updateDataByServer asks the CacheManager to fetch it and reports back through an
 * UpdateCallback.
 */
package com.minelio.model.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.cache.CacheKey2;
import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cache.callback.ModelCacheCallback;
import com.minelio.chat.ContactChatActivity;
import com.minelio.chat.FandomMultiChatActivity;
import com.minelio.chat.GroupFriendChatActivity;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.model.AbsModel;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.user.FSUser;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInGroup;
import com.minelio.model.user.UserInNonGroup;
import com.minelio.sql.ChatDatabase;
import com.minelio.util.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessageSummaryWrapper extends AbsModel implements MsgTabListItem
{
    /**
     * The only required field; every getter branches on its chat type, and it is replaced by
     * resetSummaryFromDb or setChatMessageSummary.
     */
    private @NonNull ChatMessageSummary chatMessageSummary;
    /**
     * Latest message of this chat; setMessage keeps it null unless the summary accepts it as
     * legal.
     */
    private @Nullable ChatMessage message;
    private Contact contact;
    private UserInNonGroup.UserBrief userBrief;
    private GroupUser groupUser;
    private GroupMineWrapper groupMineWrapper;
    private FSGroup group;

    public ChatMessageSummaryWrapper(@NonNull ChatMessageSummary chatMessageSummary)
    {
        this.chatMessageSummary = chatMessageSummary;
        this.message = null;
        this.contact = null;
        this.userBrief = null;
        this.groupUser = null;
        this.groupMineWrapper = null;
        this.group = null;
    }

    /**
     * Returns null when no summary matches the identification; otherwise the wrapper comes back
     * with every related field already loaded from the database.
     */
    public static @Nullable ChatMessageSummaryWrapper get(@Nullable ChatMessageIdentification chatMessageIdentification)
    {
        ChatMessageSummary chatMessageSummary = ChatMessageSummary.getStaticDbHelper().queryByIdentification(chatMessageIdentification);
        if (chatMessageSummary == null) return null;
        ChatMessageSummaryWrapper chatMessageSummaryWrapper = new ChatMessageSummaryWrapper(chatMessageSummary);
        chatMessageSummaryWrapper.initRestFromDb();
        return chatMessageSummaryWrapper;
    }

    /**
     * Null entries from the query are skipped, so the result can be shorter than the query list
     * but is never null.
     */
    public static @NonNull List<ChatMessageSummaryWrapper> getAllForMsgTab()
    {
        List<ChatMessageSummary> lst = ChatMessageSummary.getStaticDbHelper().queryAllForMsgTab();
        List<ChatMessageSummaryWrapper> ret = new ArrayList<>(lst.size());

        for (ChatMessageSummary chatMessageSummary : lst)
        {
            if (chatMessageSummary == null) continue;
            ChatMessageSummaryWrapper chatMessageSummaryWrapper = new ChatMessageSummaryWrapper(chatMessageSummary);
            chatMessageSummaryWrapper.initRestFromDb();
            ret.add(chatMessageSummaryWrapper);
        }

        return ret;
    }

    @Override
    public int getAvatarDefaultIcon()
    {
        return getAvatarDefaultIconS(this.chatMessageSummary.getChatType());
    }

    /**
     * ChatType.get is applied first so the switch works on its result. All one-to-one and plain
     * multi chats share one drawable, and unlisted types fall back to that same one.
     */
    public static int getAvatarDefaultIconS(ChatMessage.ChatType chatType)
    {
        ChatMessage.ChatType chatType2 = ChatMessage.ChatType.get(chatType);

        switch (chatType2)
        {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
            case E_GROUP_FRIEND_CHAT:
            case E_MULTI_CHAT:
                return R.drawable.lz;
            case E_FANDOM_MULTI_CHAT:
                return R.drawable.ls;
            case E_CONSULT:
                return R.drawable.ly;
            default:
                return R.drawable.lz;
        }
    }

    @Override
    public @Nullable ChatMessage getChatMessage()
    {
        return this.message;
    }

    @Override
    public @NonNull ChatMessageSummary getChatMessageSummary() { return this.chatMessageSummary; }

    public Contact getContact()
    {
        return this.contact;
    }

    @Override
    public @NonNull CharSequence getContent()
    {
        // Passes the current message back through setMessage so that a message the summary no
        // longer accepts as legal is dropped before building the preview.
        this.setMessage(message);
        String ret;

        // Draft first
        String draft = this.chatMessageSummary.getDraft();
        // A non-empty draft replaces the last-message preview entirely, and no sender prefix is
        // added to it.
        if (!TextUtils.isEmpty(draft)) return  AppUtils.toSpannedText(draft);

        ret = StringUtils.nullToEmpty(this.message == null ? null : ChatMessageSummary.genLastMessageContent(this.message));

        // Only the two multi-chat types get the sender name put in front through the i6 format
        // string: plain multi chat uses the user brief nickname, fandom multi chat the group-aware
        // name. Every other type returns the bare preview.
        switch (this.chatMessageSummary.getChatType())
        {
            case E_MULTI_CHAT:
                ret = StringUtils.getFormattedString(R.string.i6, StringUtils.nullToEmpty(this.getNickname()), ret);
                break;

            case E_FANDOM_MULTI_CHAT:
                ret = StringUtils.getFormattedString(R.string.i6, StringUtils.nullToEmpty(this.getNameForGroup()), ret);
                break;

        }

        return StringUtils.nullToEmpty(ret);
    }

    public FSGroup getGroup()
    {
        return this.group;
    }

    public long getGroupId()
    {
        // A legal group id on the summary wins. Only consult chats fall back to a lookup, finding
        // the group of the shop whose id is on the summary.
        long ret = this.chatMessageSummary.getGroupId();
        if (isLegalId(ret)) return ret;

        switch (this.chatMessageSummary.getChatType())
        {
            case E_CONSULT:
                // The shop id is narrowed to int because loadShop takes an int key.
                ShopListTable shopListTable = ChatDatabase.getInstance().loadShop((int)this.chatMessageSummary.getShopId());

                if (shopListTable == null)
                {
                    ret = this.getIllegalId_long();
                }
                else
                {
                    Integer groupInteger = shopListTable.getGroup();
                    // A shop with no group, or with a group id that fails isLegalId, ends in the
                    // illegal id returned at the end of the method.
                    ret = groupInteger == null ? this.getIllegalId_long() : groupInteger;
                }

                if (isLegalId(ret)) return ret;

                break;
        }

        return this.getIllegalId_long();
    }

    public GroupMineWrapper getGroupMineWrapper()
    {
        return this.groupMineWrapper;
    }

    public String getGroupName()
    {
        // Prefers the name on the user's own group record and falls back to the plain group when
        // that name is null or empty; the result can be null.
        String groupName = this.groupMineWrapper == null ? null : (this.groupMineWrapper.getGroup() == null ? null : this.groupMineWrapper.getGroup().getName());
        if (TextUtils.isEmpty(groupName)) groupName = group == null ? null : group.getName();
        return groupName;
    }

    public GroupUser getGroupUser()
    {
        return this.groupUser;
    }

    public @Nullable ChatMessage getMessage() { return this.message; }

    @Override
    public @Nullable String getName()
    {
        // Re-checks the message first because getUserId, used by the name helpers, prefers the
        // message's sender.
        this.setMessage(message);

        switch (this.chatMessageSummary.getChatType())
        {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
                return this.getNameForContact();

            case E_GROUP_FRIEND_CHAT:
                return this.getNameForGroup();

            case E_MULTI_CHAT:
                return this.getNickname();

            case E_FANDOM_MULTI_CHAT:
                return this.getGroupName();

            case E_CONSULT:
                return getNickname();
        }

        // default
        return this.getNickname();
    }

    /**
     * Builds a throwaway UserInNonGroup from the cached brief and contact, so no database access
     * happens here; getNameNonNull picks the name.
     */
    public String getNameForContact()
    {
        UserInNonGroup userInNonGroup = new UserInNonGroup(this.getUserId());
        userInNonGroup.setUserBrief(userBrief);
        userInNonGroup.setContact(contact);
        return userInNonGroup.getNameNonNull();
    }

    /**
     * Like getNameForContact, but also passes the group id and the group member record so the name
     * can come from group data.
     */
    public String getNameForGroup()
    {
        UserInGroup userInGroup = new UserInGroup(this.getUserId(), this.getGroupId());
        userInGroup.setUserBrief(userBrief);
        userInGroup.setContact(contact);
        userInGroup.setGroupUser(groupUser);
        return userInGroup.getNameNonNull();
    }

    public String getNickname()
    {
        return userBrief == null ? null : userBrief.getNickname();
    }

    @Override
    public @Nullable String getPortraitQc()
    {
        String portraitQc = null;

        switch (this.chatMessageSummary.getChatType())
        {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
            case E_GROUP_FRIEND_CHAT:
                portraitQc = this.userBrief == null ? null : this.userBrief.getPortraitQc();
                break;

            case E_MULTI_CHAT:
                portraitQc = this.userBrief == null ? null : this.userBrief.getPortraitQc();
                break;

            case E_FANDOM_MULTI_CHAT:
                // For fandom groups the portrait comes from the group rather than a user,
                // preferring the user's own group record and falling back to the plain group when
                // that is empty.
                portraitQc = this.groupMineWrapper == null ? null : (this.groupMineWrapper.getGroup() == null ? null : this.groupMineWrapper.getGroup().getPortrait_qc());
                if (TextUtils.isEmpty(portraitQc)) portraitQc = group == null ? null : group.getPortrait_qc();
                break;

            case E_CONSULT:
                portraitQc = this.userBrief == null ? null : this.userBrief.getPortraitQc();
                break;
        }

        return portraitQc;
    }

    @Override
    public @Nullable String getTagText()
    {
        // Friend chats and plain multi chats have no tag, group friend chats show the group name,
        // and the remaining listed types map to a fixed string resource.
        int id;

        switch (this.chatMessageSummary.getChatType())
        {
            case E_FRIEND_CHAT:
                return null;

            case E_DIRECT_CHAT:
                id = R.string.o3;
                break;

            case E_GROUP_FRIEND_CHAT:
                return this.getGroupName();

            case E_MULTI_CHAT:
                return null;

            case E_FANDOM_MULTI_CHAT:
                id = R.string.tf;
                break;

            case E_CONSULT:
                id = R.string.ac7;
                break;

            default:
                return null;
        }

        return Utils.getStringRes(id);
    }

    @Override
    public @Nullable Date getTime()
    {
        return this.message == null ? null : this.message.getTime();
    }

    public UserInNonGroup.UserBrief getUserBrief()
    {
        return this.userBrief;
    }

    /**
     * Prefers the user id the message says to show and falls back to the summary's user id. If
     * neither passes isLegalId, the illegal id is returned, and the server update methods then
     * skip fetching.
     */
    public long getUserId()
    {
        long ret;
        if (this.message != null)
        {
            ret = this.message.getUserIdToShow();
            if (isLegalId(ret)) return ret;
        }

        ret = this.chatMessageSummary.getUserId();
        if (isLegalId(ret)) return ret;

        return this.getIllegalId_long();
    }

    /**
     * groupMineWrapper is only overwritten when a group record of the user's own is found, so an
     * earlier value survives a miss, while group is always replaced by the query result, even
     * null.
     */
    public void initGroupFromDb()
    {
        long groupIdLong = this.getGroupId();
        group = FSGroup.getStaticDbHelper().queryGroup(groupIdLong);

        GroupMine groupMine = GroupMine.getStaticDbHelper().queryGroupMine(groupIdLong);
        if (groupMine != null) groupMineWrapper = GroupMineWrapper.getStaticDbHelper().queryGroupMineWrapper(groupMine.getId());
    }

    public void initMessageFromDb()
    {
        this.message = this.chatMessageSummary.getChatMessageFromDb();
    }

    /**
     * Order matters: the message must load first because getUserId prefers its sender, and the
     * user brief and contact are looked up with that id. Group member and group data load only for
     * the two group-based chat types.
     */
    public void initRestFromDb()
    {
        this.initMessageFromDb();
        this.initUserBriefFromDb();

        long userIdLong = this.getUserId();
        long groupIdLong = this.getGroupId();

        this.contact = Contact.getStaticDbHelper().queryContact(userIdLong);

        switch (this.chatMessageSummary.getChatType())
        {
            case E_GROUP_FRIEND_CHAT:
            case E_FANDOM_MULTI_CHAT:
                groupUser = GroupUser.getStaticDbHelper().queryGroupUser(userIdLong, groupIdLong);
                this.initGroupFromDb();
                break;
        }
    }

    public void initUserBriefFromDb()
    {
        long userIdLong = this.getUserId();

        FSUser fsUser = FSUser.getStaticDbHelper().queryUser(userIdLong);
        userBrief = fsUser == null ? null : new UserInNonGroup.UserBrief(fsUser);
    }

    public boolean isBaseMultiChat()
    {
        return this.isMultiChat() || this.isFandomMultiChat();
    }

    public boolean isConsultChat()
    {
        return this.chatMessageSummary.getChatType() == ChatMessage.ChatType.E_CONSULT;
    }

    public boolean isContactChat()
    {
        return this.isFriendChat() || this.isDirectChat();
    }

    public boolean isDirectChat()
    {
        return this.chatMessageSummary.getChatType() == ChatMessage.ChatType.E_DIRECT_CHAT;
    }

    public boolean isFandomMultiChat()
    {
        return this.chatMessageSummary.getChatType() == ChatMessage.ChatType.E_FANDOM_MULTI_CHAT;
    }

    public boolean isFriendChat()
    {
        return this.chatMessageSummary.getChatType() == ChatMessage.ChatType.E_FRIEND_CHAT;
    }

    public boolean isGroupFriendChat()
    {
        return this.chatMessageSummary.getChatType() == ChatMessage.ChatType.E_GROUP_FRIEND_CHAT;
    }

    public boolean isMultiChat()
    {
        return this.chatMessageSummary.getChatType() == ChatMessage.ChatType.E_MULTI_CHAT;
    }

    public boolean needGroup()
    {
        return this.chatMessageSummary.getChatType() == ChatMessage.ChatType.E_FANDOM_MULTI_CHAT;
    }

    public boolean needGroupUser()
    {
        ChatMessage.ChatType chatType = this.chatMessageSummary.getChatType();
        return chatType == ChatMessage.ChatType.E_GROUP_FRIEND_CHAT || chatType == ChatMessage.ChatType.E_FANDOM_MULTI_CHAT;
    }

    /**
     * True only for fandom multi chats whose group is missing or has an empty name, which the tab
     * needs for the title.
     */
    public boolean needToGetGroup()
    {
        return this.needGroup() && (this.group == null || TextUtils.isEmpty(this.group.getName()));
    }

    /**
     * @return true - if at least ONE data needed.
     */
    @Override
    public boolean needUpdateDataByServer()
    {
        // Mirrors the three checks in updateDataByServer, so a true result means at least one
        // fetch would be started there.
        return this.userBrief == null || (this.needGroupUser() && groupUser == null) || this.needToGetGroup();
    }

    @Override
    public void onClick(@NonNull Context context)
    {
        // Only friend, direct, group friend and fandom chats open a screen; other types do nothing
        // on click. The group cases read the group id straight from the summary, so a
        // consult-style shop lookup is not used here, and a summary without a legal group id opens
        // nothing.
        long userId = this.getUserId();
        switch (this.chatMessageSummary.getChatType())
        {
            case E_FRIEND_CHAT:
            case E_DIRECT_CHAT:
                ContactChatActivity.ContactChatArgs contactChatArgs = new ContactChatActivity.ContactChatArgs();
                contactChatArgs.userId = userId;
                contactChatArgs.startFromContext(context);
                break;

            case E_GROUP_FRIEND_CHAT:
                long groupId = this.chatMessageSummary.getGroupId();
                if (!isLegalId(groupId)) break;
                GroupMine groupMine = this.groupMineWrapper == null ? null : this.groupMineWrapper.getGroupMine();
                GroupFriendChatActivity.GroupChatArgs groupArgs = new GroupFriendChatActivity.GroupChatArgs();
                groupArgs.userId = userId;
                groupArgs.groupId = groupId;
                groupArgs.groupMine = groupMine;
                groupArgs.startFromContext(context);
                break;

            case E_FANDOM_MULTI_CHAT:
                long groupId2 = this.chatMessageSummary.getGroupId();
                if (!isLegalId(groupId2)) break;
                GroupMine groupMine2 = this.groupMineWrapper == null ? null : this.groupMineWrapper.getGroupMine();
                FandomMultiChatActivity.IntentParams intentParams = new FandomMultiChatActivity.IntentParams();
                intentParams.groupId = groupId2;
                intentParams.groupMine = groupMine2;
                intentParams.startFromContext(context);
                break;
        }
    }

    public void resetSummaryFromDb()
    {
        // If the summary has vanished from the database the wrapper keeps its old state; otherwise
        // the new summary triggers a full reload of the related fields.
        ChatMessageSummary newChatMessageSummary = ChatMessageSummary.getStaticDbHelper().queryBySummary(this.chatMessageSummary);
        if (newChatMessageSummary == null) return;
        this.chatMessageSummary = newChatMessageSummary;
        this.initRestFromDb();
    }

    public void setChatMessageSummary(@NonNull ChatMessageSummary chatMessageSummary)
    {
        this.chatMessageSummary = chatMessageSummary;
    }

    public void setContact(Contact contact)
    {
        this.contact = contact;
    }

    public void setGroup(FSGroup group)
    {
        this.group = group;
    }

    public void setGroupMineWrapper(GroupMineWrapper groupMineWrapper)
    {
        this.groupMineWrapper = groupMineWrapper;
    }

    public void setGroupUser(GroupUser groupUser)
    {
        this.groupUser = groupUser;
    }

    /**
     * Keeps the message only when the current summary accepts it as legal, so getContent, getName
     * and getTime never show a message from another chat.
     */
    public void setMessage(@Nullable ChatMessage message) { this.message = message == null || !this.chatMessageSummary.isLegalMessage(message) ? null : message; }

    public void setUserBrief(UserInNonGroup.UserBrief userBrief)
    {
        this.userBrief = userBrief;
    }

    @Override
    public void updateDataByServer(@NonNull CacheManager cacheManager, @Nullable UpdateCallback updateCallback)
    {
        // One callback serves all fetches started below; onDone runs after each of them reports
        // success or error through it, so it may run more than once per call, or never when no
        // fetch is started.
        ModelCacheCallback cacheCallback = new ModelCacheCallback(cacheManager, this, false)
        {
            @Override
            public boolean onErr(CacheType cacheType, int code, @Nullable String msg)
            {
                boolean ret = super.onErr(cacheType, code, msg);
                if (updateCallback != null) updateCallback.onDone();
                return ret;
            }

            @Override
            public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int subCode, @Nullable Object data)
            {
                boolean ret = super.onOk(dataResource, cacheType, subCode, data);
                if (updateCallback != null) updateCallback.onDone();
                return ret;
            }
        };

        if (this.userBrief == null) this.updateUserBriefByServer(cacheManager, cacheCallback);
        if (this.needGroupUser() && groupUser == null) this.updateGroupUserByServer(cacheManager, cacheCallback);
        if (this.needToGetGroup()) this.updateGroupByServer(cacheManager, cacheCallback);
    }

    public void updateGroupByServer(@NonNull CacheManager cacheManager)
    {
        this.updateGroupByServer(cacheManager, new ModelCacheCallback(cacheManager, this, true));
    }

    public void updateGroupByServer(@NonNull CacheManager cacheManager, CacheManager.CacheCallback cacheCallback)
    {
        // With no legal group id nothing is fetched and the callback is never invoked.
        Long groupIdLong = this.getGroupId();
        if (!isLegalId(groupIdLong)) return;

        cacheManager.fetch(new CacheKey2.GroupCacheKey(CacheType.E_FSGROUP, groupIdLong), cacheCallback);
    }

    public void updateGroupUserByServer(@NonNull CacheManager cacheManager)
    {
        this.updateGroupUserByServer(cacheManager, new ModelCacheCallback(cacheManager, this, true));
    }

    public void updateGroupUserByServer(@NonNull CacheManager cacheManager, CacheManager.CacheCallback cacheCallback)
    {
        Long groupIdLong = this.getGroupId();
        Long userIdLong = this.getUserId();
        // Both ids must pass isLegalId, since the cache key needs the group and the user.
        if (!(isLegalId(groupIdLong) && isLegalId(userIdLong))) return;

        cacheManager.fetch(new CacheKey2.GroupUserCacheKey(CacheType.E_GROUP_USER, groupIdLong, userIdLong), cacheCallback);
    }

    public void updateUserBriefByServer(@NonNull CacheManager cacheManager)
    {
        this.updateUserBriefByServer(cacheManager, new ModelCacheCallback(cacheManager, this, true));
    }

    public void updateUserBriefByServer(@NonNull CacheManager cacheManager, CacheManager.CacheCallback cacheCallback)
    {
        // The user brief is fetched by user id; with no legal id nothing is fetched and the
        // callback stays silent.
        Long userIdLong = this.getUserId();
        if (!isLegalId(userIdLong)) return;

        cacheManager.fetch(new CacheKey2.GroupCacheKey(CacheType.E_FSUSERBRIEF, userIdLong), cacheCallback);
    }
}

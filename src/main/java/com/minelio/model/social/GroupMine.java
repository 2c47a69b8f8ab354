/*
 * Local record of the user's membership in one group, stored through GroupMineDbHelper and filled
 * from either FSGroupMineNew or FSGroupMine. Privacy is an Integer bitmask with two defined bits;
 * static helpers test and change bits, and the instance setter treats a null mask as 0 first.
 * Notification state is held as a non-null NotificationLevel that can be set from an Integer, a
 * Boolean or a level. onUnlikeGroup clears local rows tied to a group id.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.Utils;
import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.like.FSGroupMineNew;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.like.MyFavo;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.model.GroupMineDbHelper;
import com.minelio.sql.sql4.dbhelper.model.GroupMineStaticDbHelper;

public class GroupMine extends AbsModel implements ModelWithId, AbsDbPersistence {

    /**
     * Because this is false, the one-argument onUnlikeGroup deletes only the chat summary row and
     * keeps its messages.
     */
    public static final boolean DELETE_FANDOM_MULTI_CHAT_MESSAGES_WHEN_UNLIKE_GROUP = false;

    public static final String STATUS_ACTIVE = "active";
    /**
     * Two separate bits, so both can be combined: a mask of 12 (8|4) allows both chat and
     * friending from the group.
     */
    public static final int GROUP_PRIVACY_FRIEND_FROM_GROUP = 0x08;
    public static final int GROUP_PRIVACY_CHAT_FROM_GROUP = 0x04;
    /**
     * The static setPrivacy accepts only values listed here, so any new privacy bit must be added
     * to this array.
     */
    public static final int[] GROUP_PRIVACY_BITS = new int[]{GROUP_PRIVACY_CHAT_FROM_GROUP, GROUP_PRIVACY_FRIEND_FROM_GROUP};

    public static boolean canChatFromGroup(int privacy) {
        // For example, privacy 4 or 12 gives true, and privacy 8 gives false.
        return (privacy & GroupMine.GROUP_PRIVACY_CHAT_FROM_GROUP) != 0;
    }

    public static boolean canFriendFromGroup(int privacy) {
        return (privacy & GroupMine.GROUP_PRIVACY_FRIEND_FROM_GROUP) != 0;
    }

    @NonNull
    public static GroupMineStaticDbHelper getStaticDbHelper() {
        return new GroupMineStaticDbHelper();
    }

    public static void onUnlikeGroup(long groupId) {
        onUnlikeGroup(groupId, DELETE_FANDOM_MULTI_CHAT_MESSAGES_WHEN_UNLIKE_GROUP);
    }

    /**
     * Deletes in order the membership row, group notifications, the favourite found by "group" and
     * groupId, and the chat summary; each row that isn't found is skipped. deleteMessages chooses
     * between removing the summary together with its messages and removing the summary row alone.
     */
    public static void onUnlikeGroup(long groupId, boolean deleteMessages) {

        GroupMine groupMine = getStaticDbHelper().getByGroupId(groupId);
        if (groupMine != null) {
            groupMine.getDbHelper().delete();
        }

        GroupNotify.getStaticDbHelper().deleteByGroupId(groupId);

        MyFavo favo = MyFavo.getStaticDbHelper().find("group", groupId);
        if (favo != null) {
            favo.getDbHelper().delete();
        }

        ChatMessageSummary cms = ChatMessageSummary.getStaticDbHelper().getByGroupId(groupId);
        if (cms != null) {
            if (deleteMessages) {
                cms.deleteSummaryAndMessage();
            } else {
                cms.getDbHelper().delete();
            }
        }
    }

    /**
     * Returns a new mask and never changes any object. For example, original 4, privacy 8, value
     * true gives 12; original 12, privacy 4, value false gives 8.
     */
    public static int setPrivacy(int original, int privacy, boolean value) {
        // A privacy value not found in GROUP_PRIVACY_BITS is logged and the original mask comes
        // back unchanged.
        if (!Utils.containsInt(privacy, GROUP_PRIVACY_BITS)) {
            LogUtil.logError("wrong privacy type: " + privacy);
            return original;
        }

        return value ? (original | privacy) : (original & ~privacy);
    }

    // database
    private Long id;
    private String status;
    private Boolean share;
    private Long groupId;
    private Integer privacy;

    @NonNull
    private NotificationLevel notificationLevel = NotificationLevel.DEFALUT_LEVEL;

    public void from(@NonNull FSGroupMineNew fsgmn) {
        // The source id and group are unboxed with longValue; null stays null.
        this.setId(fsgmn.getId() == null ? null : Long.valueOf(fsgmn.getId().longValue()));
        this.setGroupId(fsgmn.getGroup() == null ? null : Long.valueOf(fsgmn.getGroup().longValue()));
        this.setShare(fsgmn.getShare());
        this.setStatus(fsgmn.getStatus());
        // This overload leaves notificationLevel untouched, so the level set earlier survives. The
        // FSGroupMine overload below does overwrite it.
        this.setPrivacy(fsgmn.getPrivacy());
    }

    public void from(@NonNull FSGroupMine fsgm) {
        // The group id comes from the nested group object; a null group gives a null groupId.
        final Long gid = fsgm.getGroup() == null ? null : fsgm.getGroup().getId();

        this.setId(fsgm.getId());
        this.setGroupId(gid);
        this.setShare(fsgm.getShare());
        this.setStatus(fsgm.getStatus());
        this.setPrivacy(fsgm.getPrivacy());
        this.setNotifyMsg(fsgm.getNotify_msg());
    }

    @Override
    @NonNull
    public GroupMineDbHelper getDbHelper() {
        return new GroupMineDbHelper(this);
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getId() {
        return id;
    }

    @Override
    public long getIdOfModel() {
        return transToId_long(id);
    }

    @NonNull
    public NotificationLevel getNotificationLevel() {
        return this.notificationLevel;
    }

    public boolean getNotifyMsg() {
        // Derived from the level, not stored on its own, so setNotificationLevel and setNotifyMsg
        // both change it.
        return notificationLevel.canNotifyMsg();
    }

    public Integer getPrivacy() {
        return privacy;
    }

    public Boolean getShare() {
        return share;
    }

    public String getStatus() {
        return status;
    }

    public void onUnlikeGroup() {
        // Does nothing when isLegalId rejects groupId; otherwise it runs the cleanup with the
        // default delete-messages setting.
        if (isLegalId(groupId)) {
            onUnlikeGroup(groupId);
        }
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNotificationLevel(@NonNull NotificationLevel level) {
        this.notificationLevel = level;
    }

    public void setNotificationLevel(@Nullable Integer notificationLevel) {
        // Maps the stored Integer through NotificationLevel.get; the mapping itself lives in
        // NotificationLevel.
        this.notificationLevel = NotificationLevel.get(notificationLevel);
    }

    public void setNotifyMsg(Boolean notifyMsg) {
        this.setNotificationLevel(NotificationLevel.get(notifyMsg));
    }

    public void setPrivacy(int privacy, boolean value) {
        // A null mask becomes 0 so bits can be combined; without this, unboxing would throw
        // NullPointerException. For example, a null mask with setPrivacy(8, true) gives 8.
        if (this.privacy == null) {
            this.privacy = 0;
        }

        this.privacy = setPrivacy(this.privacy, privacy, value);
    }

    /**
     * Replaces the whole mask. A one-argument call such as setPrivacy(8) boxes to this overload
     * and clears any other bits.
     */
    public void setPrivacy(Integer privacy) {
        this.privacy = privacy;
    }

    public void setShare(Boolean share) {
        this.share = share;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

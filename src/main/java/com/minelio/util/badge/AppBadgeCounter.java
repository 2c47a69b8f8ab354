package com.minelio.util.badge;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.AppHolder;
import com.minelio.model.chat.ChatMessage;
import com.minelio.model.chat.ChatMessageSummary;
import com.minelio.model.like.FavoAppNotify;
import com.minelio.model.like.FavoNotifyAll;
import com.minelio.model.like.GroupNotify;
import com.minelio.model.like.LikeFragmentItem;
import com.minelio.model.social.GroupMine;
import com.minelio.model.social.NotificationLevel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * New-item counts: per row of the like tab (new activities and invites of a group, unread fandom
 * chat, app badges), the number of groups with news, and the launcher icon badge.
 */
public final class AppBadgeCounter {

    /** New activities and invites stored for the entity (group or shop) of the row. */
    public static void updateNewNum(@NonNull LikeFragmentItem item, long entityId) {
        item.setNewNum(GroupNotify.getStaticDbHelper().getUnreadCount(entityId));
    }

    /**
     * Sets each row's count from notifyAll. Rows of groups whose notification level is quieter
     * than level get 0.
     */
    public static void applyBadgeCounts(@NonNull NotificationLevel level, @NonNull List<LikeFragmentItem> items,
            @NonNull FavoNotifyAll notifyAll) {
        for (LikeFragmentItem item : items) {
            Long entityId = item.getFavo().getEntityId();
            long id = entityId == null ? -1L : entityId;
            int count = 0;
            if (item.getType() == LikeFragmentItem.TYPE_APP) {
                if (notifyAll.getFavoAppNotifies() != null) {
                    for (FavoAppNotify appNotify : notifyAll.getFavoAppNotifies()) {
                        if (appNotify != null && appNotify.getId() == id) {
                            count += appNotify.getNumInt();
                        }
                    }
                }
            } else if (getLevel(notifyAll.getGroupMines(), id).getValue() <= level.getValue()) {
                if (notifyAll.getGroupNotifies() != null) {
                    for (GroupNotify notify : notifyAll.getGroupNotifies()) {
                        if (notify != null && notify.getGroupId() == id) {
                            count += notify.getNumForGroup();
                        }
                    }
                }
                if (notifyAll.getFandomChatSummaries() != null) {
                    for (ChatMessageSummary summary : notifyAll.getFandomChatSummaries()) {
                        if (summary != null && summary.getGroupId() == id) {
                            count += summary.getUnreadMessageNum();
                        }
                    }
                }
            }
            item.setNewNum(count);
        }
    }

    /** How many groups have new activities, invites, or comments and likes for the message box. */
    public static int getInternalGroupCount() {
        Set<Long> groups = new HashSet<>();
        for (GroupNotify notify : GroupNotify.getStaticDbHelper().getNotifyList()) {
            if (notify != null && notify.getNumForGroup() + notify.getNumForMessageBox() > 0) {
                groups.add(notify.getGroupId());
            }
        }
        return groups.size();
    }

    /** The launcher badge shows the unread chat messages; 0 removes it. */
    public static void updateLauncherBadge() {
        int total = 0;
        for (ChatMessageSummary summary : ChatMessageSummary.getStaticDbHelper().queryAllForMsgTab()) {
            if (summary != null && summary.getChatType() != ChatMessage.ChatType.E_FANDOM_MULTI_CHAT) {
                total += Math.max(summary.getUnreadMessageNum(), 0);
            }
        }
        ShortcutBadger.applyCount(AppHolder.application, total);
    }

    @NonNull
    private static NotificationLevel getLevel(@Nullable List<GroupMine> groupMines, long groupId) {
        if (groupMines != null) {
            for (GroupMine groupMine : groupMines) {
                if (groupMine != null && groupMine.getGroupId() != null && groupMine.getGroupId() == groupId) {
                    return groupMine.getNotificationLevel();
                }
            }
        }
        return NotificationLevel.DEFALUT_LEVEL;
    }
}

/*
 * Keeps one counter row per group and activity pair: new activities, new comments and new join
 * requests, plus a timestamp that orders groups. Writers load a row with getOrNew, change one
 * count, and save the whole row. Readers sum a group's rows with sum(), so every count getter
 * works on the aggregate and reports 0 when the group has no rows. Whether a new activity, comment
 * or invite moves the timestamp is decided by flags on GroupNotify.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.like.GroupNotify;
import com.minelio.model.like.MessageBox;
import com.minelio.sql.sql4.ModelTable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * New activities, comments and join requests per group and activity.
 */
public class GroupNotifyDao extends ModelTable<GroupNotify> {

    public GroupNotifyDao() {
        super(GroupNotify.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "groupNotify";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        // getKeyCount is 2, so groupId and activityId form the key that getByKey and deleteByKey
        // match, while timestamp is only indexed and can be used for ordering.
        return new String[]{"groupId", "activityId", "timestamp"};
    }

    @Override
    protected int getKeyCount() {
        return 2;
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull GroupNotify model) {
        return new Object[]{model.getGroupId(), model.getActivityId(), model.getTimestampLong()};
    }

    /**
     * The activity id of the row that refresh() touches, which stands for the group itself rather
     * than any activity.
     */
    private static final long NO_ACTIVITY = GroupNotify.getIllegalId_long();

    @NonNull
    private GroupNotify getOrNew(long groupId, long activityId) {
        // When no row exists, returns a new unsaved row with only groupId and activityId set; the
        // caller must call saveModel for it to be stored.
        GroupNotify notify = getByKey(groupId, activityId);
        if (notify == null) {
            notify = new GroupNotify();
            notify.setGroupId(groupId);
            notify.setActivityId(activityId);
        }
        return notify;
    }

    @NonNull
    public List<GroupNotify> queryAll() {
        return getAll();
    }

    /**
     * One entry per group, its counts summed over the group's rows, newest first.
     */
    @NonNull
    public List<GroupNotify> getNotifyList() {
        // LinkedHashMap keeps first-seen order, and rows arrive newest first, so groups come out
        // ordered by their newest row. For example, rows g1@300, g2@200, g1@100 give [sum of g1,
        // sum of g2]. Each group is summed only once, but that sum runs a query of its own.
        Map<Long, GroupNotify> groups = new LinkedHashMap<>();
        for (GroupNotify row : getOrdered(null, null, "timestamp", true)) {
            if (!groups.containsKey(row.getGroupId())) {
                groups.put(row.getGroupId(), sum(getWhere("groupId", row.getGroupId())));
            }
        }
        return new ArrayList<>(groups.values());
    }

    @Nullable
    private static GroupNotify sum(@NonNull List<GroupNotify> rows) {
        // Returns null on an empty list, which is how the count getters tell "no rows" from zero
        // counts.
        if (rows.isEmpty()) {
            return null;
        }
        // The total's activityId is never set, so it keeps the GroupNotify default. The timestamp
        // is the largest among the rows. For example, rows (2 activities, 1 comment, ts 100) and
        // (0, 3, ts 250) give 2 activities, 4 comments and ts 250.
        GroupNotify total = new GroupNotify();
        int activities = 0, comments = 0, invites = 0;
        long timestamp = GroupNotify.TIMESTAMP_DEFAULT;
        for (GroupNotify row : rows) {
            total.setGroupId(row.getGroupId());
            activities += row.getNewActivityCount();
            comments += row.getNewCommentCount();
            invites += row.getNewInviteCount();
            timestamp = Math.max(timestamp, row.getTimestampLong());
        }
        total.setNewActivityCount(activities);
        total.setNewCommentCount(comments);
        total.setNewInviteCount(invites);
        total.setTimestamp(timestamp);
        return total;
    }

    @Nullable
    public GroupNotify getByGroupId(@Nullable Long groupId) {
        // A null group or a group with no rows gives null.
        return groupId == null ? null : sum(getWhere("groupId", groupId));
    }

    public int getCount(long groupId) {
        GroupNotify total = getByGroupId(groupId);
        // Adds getNumForGroup and getNumForMessageBox of the group's summed row, or returns 0 when
        // the group has no rows.
        return total == null ? 0 : total.getNumForGroup() + total.getNumForMessageBox();
    }

    public int getUnreadCount(long groupId) {
        GroupNotify total = getByGroupId(groupId);
        // Only the getNumForGroup part of the sum, with 0 for a group that has no rows.
        return total == null ? 0 : total.getNumForGroup();
    }

    public int countNotifications(long groupId) {
        GroupNotify total = getByGroupId(groupId);
        // Only the getNumForMessageBox part of the sum, with 0 for a group that has no rows.
        return total == null ? 0 : total.getNumForMessageBox();
    }

    public int getJoinRequestCount(@Nullable Long groupId) {
        GroupNotify total = getByGroupId(groupId);
        // A null group id also reaches the 0 branch, because getByGroupId returns null for it.
        return total == null ? 0 : total.getNewInviteCount();
    }

    public void addActivity(long groupId, long activityId) {
        GroupNotify notify = getOrNew(groupId, activityId);
        // Adds one to the pair's row, creating the row when needed. The timestamp moves only when
        // CAN_TIMESTAMP_BE_UPDATED_BY_NEW_ACTIVITY is set.
        notify.setNewActivityCount(notify.getNewActivityCount() + 1);
        if (GroupNotify.CAN_TIMESTAMP_BE_UPDATED_BY_NEW_ACTIVITY) {
            notify.setTimestamp(System.currentTimeMillis());
        }
        saveModel(notify);
    }

    public void addMessage(@NonNull MessageBox messageBox) {
        // A box without a group is ignored. The activity id goes through transToId_long before it
        // becomes part of the key.
        if (messageBox.getGroup_id() == null) {
            return;
        }
        GroupNotify notify = getOrNew(messageBox.getGroup_id(), GroupNotify.transToId_long(messageBox.getActivity_id()));
        notify.setNewCommentCount(notify.getNewCommentCount() + 1);
        if (GroupNotify.CAN_TIMESTAMP_BE_UPDATED_BY_NEW_COMMENT) {
            notify.setTimestamp(System.currentTimeMillis());
        }
        saveModel(notify);
    }

    /**
     * Sets the pending join requests of a row; with touchTimestamp the group also moves up.
     */
    public void updateCount(@Nullable Long groupId, @Nullable Long activityId, int inviteCount, boolean touchTimestamp) {
        if (groupId == null || activityId == null) {
            return;
        }
        GroupNotify notify = getOrNew(groupId, activityId);
        // The timestamp moves only if the flag is set, touchTimestamp is true and the count grows.
        // For example, 2 to 3 moves the group up, while 3 to 1 does not. The count itself is
        // always overwritten with inviteCount.
        if (GroupNotify.CAN_TIMESTAMP_BE_UPDATED_BY_NEW_INVITE && touchTimestamp && inviteCount > notify.getNewInviteCount()) {
            notify.setTimestamp(System.currentTimeMillis());
        }
        notify.setNewInviteCount(inviteCount);
        saveModel(notify);
    }

    // Adds delta to the pending join requests, never going below 0.
    public void updateNotifyCount(@Nullable Long groupId, long activityId, int delta) {
        if (groupId == null) {
            return;
        }
        GroupNotify notify = getOrNew(groupId, activityId);
        // Clamped at zero. For example, a count of 2 with delta -5 is stored as 0, not -3.
        notify.setNewInviteCount(Math.max(0, notify.getNewInviteCount() + delta));
        saveModel(notify);
    }

    public void updateNotify(@Nullable Long groupId, @Nullable Long activityId, int activityCount, int commentCount, int inviteCount) {
        if (groupId == null || activityId == null) {
            return;
        }
        GroupNotify notify = getByKey(groupId, activityId);
        // Avoids creating a row that would hold only zeros. An existing row is still overwritten,
        // even with all zeros.
        if (notify == null && activityCount == 0 && commentCount == 0 && inviteCount == 0) {
            return;
        }
        notify = getOrNew(groupId, activityId);
        // All three counts are set to the given values rather than added to. The timestamp is left
        // as it was.
        notify.setNewActivityCount(activityCount);
        notify.setNewCommentCount(commentCount);
        notify.setNewInviteCount(inviteCount);
        saveModel(notify);
    }

    // The group's new activities are seen; comments and join requests stay.
    public void markRead(long groupId) {
        for (GroupNotify notify : getWhere("groupId", groupId)) {
            // Only the activity count is reset; comment and invite counts and the timestamp stay
            // as they were.
            notify.setNewActivityCount(0);
            saveModel(notify);
        }
    }

    // Moves the group up, as a new activity of its own does, without counting anything.
    public void refresh(@Nullable Long groupId) {
        if (groupId == null) {
            return;
        }
        // Writes to the NO_ACTIVITY row of the group and sets its timestamp whatever the
        // CAN_TIMESTAMP flags say, so getNotifyList moves the group to the front.
        GroupNotify notify = getOrNew(groupId, NO_ACTIVITY);
        notify.setTimestamp(System.currentTimeMillis());
        saveModel(notify);
    }

    public void deleteByGroupId(long groupId) {
        // Removes every row of the group, including its NO_ACTIVITY row.
        deleteWhere(new String[]{"groupId"}, groupId);
    }

    public void clear(long groupId) {
        deleteByGroupId(groupId);
    }

    public void clearNotify(@Nullable Long groupId) {
        if (groupId != null) {
            deleteByGroupId(groupId);
        }
    }

    // An illegal activity id clears the whole group.
    public void clearNotifies(long groupId, long activityId) {
        // A legal activity id removes only that pair's row; any other id removes all rows of the
        // group.
        if (GroupNotify.isLegalId(activityId)) {
            deleteByKey(new Object[]{groupId, activityId});
        } else {
            deleteByGroupId(groupId);
        }
    }

    public void clearAll() {
        // Calls the base clear() with no group filter.
        clear();
    }

}

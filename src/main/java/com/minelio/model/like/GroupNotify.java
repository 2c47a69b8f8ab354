/*
 * Per-group record of unread counts for new activities, comments and invites, plus a group id, an
 * activity id and a timestamp. It is persisted through the DAO from getStaticDbHelper() and the
 * helper from getDbHelper(). The counts feed two totals: activities plus invites for the group,
 * and comments alone for the message box.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dao.model.GroupNotifyDao;
import com.minelio.sql.sql4.dao.model.GroupNotifyDbHelper;

import java.util.Date;

public class GroupNotify extends AbsModel implements AbsDbPersistence {

    /**
     * Zero milliseconds, i.e. the epoch, used as the starting timestamp.
     */
    public static final long TIMESTAMP_DEFAULT = 0;

    public static final boolean CAN_TIMESTAMP_BE_UPDATED_BY_NEW_ACTIVITY = true;
    public static final boolean CAN_TIMESTAMP_BE_UPDATED_BY_NEW_COMMENT = false;
    public static final boolean CAN_TIMESTAMP_BE_UPDATED_BY_NEW_INVITE = true;

    private long groupId = this.getIllegalId_long();
    private long activityId = this.getIllegalId_long();
    private int newActivityCount = 0;
    private int newCommentCount = 0;
    private int newInviteCount = 0;
    @NonNull
    private Date timestamp = new Date(TIMESTAMP_DEFAULT);

    @NonNull
    public static GroupNotifyDao getStaticDbHelper() {
        return new GroupNotifyDao();
    }

    public long getActivityId() {
        return activityId;
    }

    @NonNull
    @Override
    public GroupNotifyDbHelper getDbHelper() {
        return new GroupNotifyDbHelper(this);
    }

    public long getGroupId() {
        return groupId;
    }

    public int getNewActivityCount() {
        return newActivityCount;
    }

    public int getNewCommentCount() {
        return newCommentCount;
    }

    public int getNewInviteCount() {
        return newInviteCount;
    }

    /**
     * Example: 3 new activities and 2 new invites give 5; comments are left out and counted only
     * by getNumForMessageBox.
     */
    public int getNumForGroup() {
        return this.newActivityCount + this.newInviteCount;
    }

    public int getNumForMessageBox() {
        return this.newCommentCount;
    }

    @NonNull
    public Date getTimestamp() {
        return timestamp;
    }

    public long getTimestampLong() {
        return timestamp.getTime();
    }

    public void setActivityId(@Nullable Long activityId) {
        this.activityId = transToId_long(activityId);
    }

    public void setGroupId(@Nullable Long groupId) {
        this.groupId = transToId_long(groupId);
    }

    public void setNewActivityCount(@Nullable Integer newActivityCount) {
        // A null count is stored as 0, so the int fields never hold an unset value.
        this.newActivityCount = newActivityCount == null ? 0 : newActivityCount;
    }

    public void setNewCommentCount(@Nullable Integer newCommentCount) {
        this.newCommentCount = newCommentCount == null ? 0 : newCommentCount;
    }

    public void setNewInviteCount(@Nullable Integer newInviteCount) {
        this.newInviteCount = newInviteCount == null ? 0 : newInviteCount;
    }

    public void setTimestamp(long timestamp) {
        // Mutates the current Date in place rather than replacing it, so a Date earlier passed to
        // setTimestamp(Date) or returned by getTimestamp() changes too.
        this.timestamp.setTime(timestamp);
    }

    public void setTimestamp(@NonNull Date timestamp) {
        this.timestamp = timestamp;
    }
}

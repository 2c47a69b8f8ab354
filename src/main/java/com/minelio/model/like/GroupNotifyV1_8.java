/*
 * Fixed-value record of one group's new activity, comment and invite counts plus a reserve value,
 * using int ids; fields are set only in the constructors, and there are no setters.
 */
package com.minelio.model.like;

import com.minelio.model.AbsModel;

public class GroupNotifyV1_8 extends AbsModel {

    private int groupID;
    private int newActivity;
    private int newComment;
    private int newInvite;
    private int reserve;

    public GroupNotifyV1_8(int groupID) {
        // Starts a record with every count and the reserve at 0.
        this(groupID, 0, 0, 0, 0);
    }

    public GroupNotifyV1_8(int groupID, int newActivity, int newComment, int newInvite, int reserve) {
        this.groupID = groupID;
        this.newActivity = newActivity;
        this.newComment = newComment;
        this.newInvite = newInvite;
        this.reserve = reserve;
    }

    public int getGroupID() {
        return groupID;
    }

    public int getNewActivity() {
        return newActivity;
    }

    public int getNewComment() {
        return newComment;
    }

    public int getNewInvite() {
        return newInvite;
    }

    public int getReserve() {
        return reserve;
    }
}

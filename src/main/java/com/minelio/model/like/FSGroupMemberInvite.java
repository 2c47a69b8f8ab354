package com.minelio.model.like;

import com.minelio.model.AbsModel;

/**
 * Result of inviting one user into a group; status holds a Member.Status value.
 */
public class FSGroupMemberInvite extends AbsModel {

    private int group;

    private String status;

    public int getGroup() {
        return group;
    }

    public String getStatus() {
        return status;
    }
}

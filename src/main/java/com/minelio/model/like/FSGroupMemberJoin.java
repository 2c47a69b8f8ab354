package com.minelio.model.like;

import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUserBrief;

/**
 * A request to join a group: the applying user, the group, the message and the alias asked for.
 */
public class FSGroupMemberJoin extends AbsModel {

    private int id;

    private int group;

    private FSUserBrief member;

    private String msg;

    private String alias;

    public int getId() {
        return id;
    }

    public int getGroup() {
        return group;
    }

    public FSUserBrief getMember() {
        return member;
    }

    public String getMsg() {
        return msg;
    }

    public String getAlias() {
        return alias;
    }
}

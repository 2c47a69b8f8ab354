/*
 * Pairs a group id with a member's brief profile and the alias that member uses in the group.
 * GroupUser.from reads the member's id, the group and the alias from it.
 */
package com.minelio.model.user;

import com.minelio.model.AbsModel;

public class FSGroupMemberAlias extends AbsModel {
    private String alias;
    private int group;
    private FSUserBrief member;

    public String getAlias() {
        return alias;
    }

    public int getGroup() {
        return group;
    }

    public FSUserBrief getMember() {
        return member;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setMember(FSUserBrief member) {
        this.member = member;
    }
}

/*
 * Flat form of a group member alias record. Group and member are Long ids here, rather than an int
 * and an embedded FSUserBrief, and the record carries its own id.
 */
package com.minelio.model.user;

import com.minelio.model.AbsModel;

public class FSGroupMemberAliasNotExpand extends AbsModel {
    private String alias;
    private Long group;
    private Long id;
    private Long member;

    public String getAlias() {
        return alias;
    }

    public Long getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public Long getMember() {
        return member;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroup(Long group) {
        this.group = group;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMember(Long member) {
        this.member = member;
    }
}

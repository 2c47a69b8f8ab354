/*
 * Holds one group membership record: alias, group and inviter ids, a message, a notification
 * count, privacy and share values, and a raw status string. getMemberStatus maps that string
 * through Member.Status.get on every call, so status stays stored as text and the enum view is
 * derived on demand. All numeric and flag fields are boxed and may be null.
 */
package com.minelio.model.like;

import com.minelio.model.AbsModel;
import com.minelio.model.social.Member;

public class FSGroupMineNew extends AbsModel {
    private String alias;
    private Integer group;
    private Integer id;
    private Integer inviter;
    private String msg;
    private Integer notify_count;
    private Integer privacy;
    private Boolean share;
    private String status;

    public String getAlias() {
        return alias;
    }

    public Integer getGroup() {
        return group;
    }

    public Integer getId() {
        return id;
    }

    public Integer getInviter() {
        return inviter;
    }

    /**
     * Nothing is cached, so setStatus changes the next result; what a null or unknown string maps
     * to is decided by Member.Status.get.
     */
    public Member.Status getMemberStatus() {
        return Member.Status.get(this.status);
    }

    public String getMsg() {
        return msg;
    }

    public Integer getNotify_count() {
        return notify_count;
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

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInviter(Integer inviter) {
        this.inviter = inviter;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNotify_count(Integer notify_count) {
        this.notify_count = notify_count;
    }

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

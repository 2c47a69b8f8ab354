/*
 * Collects a user's invitations into two lists, member for group invitations and staff for shop
 * invitations; neither list has an initializer, so each stays null until set.
 */
package com.minelio.model.me.setting;

import com.minelio.model.AbsModel;

import java.util.List;

public class FSInvitationInfo extends AbsModel {

    private List<FSInvitationGroupInfo> member;

    private List<FSInvitationShopInfo> staff;

    public List<FSInvitationGroupInfo> getMember() {
        return member;
    }

    public List<FSInvitationShopInfo> getStaff() {
        return staff;
    }

    public void setMember(List<FSInvitationGroupInfo> member) {
        this.member = member;
    }

    public void setStaff(List<FSInvitationShopInfo> staff) {
        this.staff = staff;
    }
}

/*
 * Wraps one invitation entry that holds either a group or a shop invitation. Every predicate
 * requires exactly one of the two to be set, so an item with both or with neither answers false to
 * all six.
 */
package com.minelio.model.me.setting;

import com.minelio.model.AbsModel;

public class InvitationItem extends AbsModel {

    private FSInvitationGroupInfo groupInfo;

    private FSInvitationShopInfo shopInfo;

    public FSInvitationGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public FSInvitationShopInfo getShopInfo() {
        return shopInfo;
    }

    public boolean isGroupInvitation() {
        return groupInfo != null && shopInfo == null;
    }

    /**
     * Processed means any status other than the processing one, null included; for example
     * groupInfo with a null status and no shopInfo gives true here.
     */
    public boolean isGroupProcessed() {
        return shopInfo == null && groupInfo != null && !groupInfo.isProcessing();
    }

    public boolean isGroupProcessing() {
        return shopInfo == null && groupInfo != null && groupInfo.isProcessing();
    }

    public boolean isShopInvitation() {
        return shopInfo != null && groupInfo == null;
    }

    /**
     * Mirrors the group pair but asks FSInvitationShopInfo.isProcessing, so any status but the
     * invited value counts as processed.
     */
    public boolean isShopProcessed() {
        return groupInfo == null && shopInfo != null && !shopInfo.isProcessing();
    }

    public boolean isShopProcessing() {
        return groupInfo == null && shopInfo != null && shopInfo.isProcessing();
    }

    public void setGroupInfo(FSInvitationGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setShopInfo(FSInvitationShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }
}

/*
 * Liked-list entry of group type whose unread count is updated from AppBadgeCounter, using the
 * favo's entity id as the group id.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;

import com.minelio.util.badge.AppBadgeCounter;

public class LikeGroupItem extends LikeFragmentItem {
    public LikeGroupItem(@NonNull MyFavo favo) {
        super(favo);
    }

    @Override
    public int getType() {
        return TYPE_GROUP;
    }

    @Override
    public void refreshNewNum() {
        super.refreshNewNum();
        Long groupId = this.favo.getEntityId();
        // With an illegal id the count is not touched and keeps its previous value.
        if (isLegalId(groupId)) {
            AppBadgeCounter.updateNewNum(this, groupId);
        }
    }
}

/*
 * Liked-list entry of app type whose unread count comes from the stored FavoAppNotify row for its
 * favo's entity id.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;

public class LikeAppItem extends LikeFragmentItem {
    public LikeAppItem(@NonNull MyFavo favo) {
        super(favo);
    }

    @Override
    public int getType() {
        return TYPE_APP;
    }

    @Override
    public void refreshNewNum() {
        super.refreshNewNum();
        FavoAppNotify favoAppNotify = FavoAppNotify.getStaticDbHelper().getById(favo.getEntityId());
        // If no row is stored the count is 0; otherwise it is the stored badge number, narrowed to
        // int.
        this.setNewNum(favoAppNotify == null ? 0 : favoAppNotify.getNumInt());
    }
}

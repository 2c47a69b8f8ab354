/*
 * Liked-list entry of shop type that can also carry a list of product group briefs. Its unread
 * count is updated from AppBadgeCounter, using the favo's entity id as the shop id.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.shop.FSProductGroupBrief;
import com.minelio.util.badge.AppBadgeCounter;

import java.util.List;

public class LikeShopItem extends LikeFragmentItem {

    /**
     * Null until setFsProductGroupBriefList is called; refreshNewNum does not touch it.
     */
    @Nullable
    private List<FSProductGroupBrief> fsProductGroupBriefList;

    public LikeShopItem(@NonNull MyFavo favo) {
        super(favo);
    }

    @Nullable
    public List<FSProductGroupBrief> getFsProductGroupBriefList() {
        return fsProductGroupBriefList;
    }

    @Override
    public int getType() {
        return TYPE_SHOP;
    }

    @Override
    public void refreshNewNum() {
        super.refreshNewNum();

        Long shopId = this.favo.getEntityId();
        // With an illegal id the count keeps its previous value.
        if (isLegalId(shopId)) {
            AppBadgeCounter.updateNewNum(this, shopId);
        }
    }

    public void setFsProductGroupBriefList(@Nullable List<FSProductGroupBrief> fsProductGroupBriefList) {
        this.fsProductGroupBriefList = fsProductGroupBriefList;
    }
}

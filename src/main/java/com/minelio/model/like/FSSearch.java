/*
 * Search result model that pairs one paged list of groups with one paged list of shops.
 */
package com.minelio.model.like;

import com.minelio.model.AbsModel;
import com.minelio.model.pagination.PagedQueryList;
import com.minelio.model.shop.FSShop;
import com.minelio.model.social.FSGroup;

public class FSSearch extends AbsModel {
    private PagedQueryList<FSGroup> group;
    private PagedQueryList<FSShop> shop;

    /**
     * True only when both lists are set and the AbsModel check passes; because of &&, the
     * superclass check runs only after both lists are non-null.
     */
    @Override
    public boolean checkNotNull(){
        return shop != null && group != null && super.checkNotNull();
    }

    public PagedQueryList<FSGroup> getGroup() {
        return group;
    }

    public PagedQueryList<FSShop> getShop() {
        return shop;
    }

    public void setGroup(PagedQueryList<FSGroup> group) {
        this.group = group;
    }

    public void setShop(PagedQueryList<FSShop> shop) {
        this.shop = shop;
    }
}

/*
 * Pairs one FSShoppingItem with a list of FSProductGroupBrief entries and stores both exactly as
 * set; either stays null until its setter is called.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

import java.util.List;

public class ShoppingItem extends AbsModel {
    private List<FSProductGroupBrief> fsProductGroupBriefList;
    private FSShoppingItem item;

    public List<FSProductGroupBrief> getFsProductGroupBriefList() {
        return fsProductGroupBriefList;
    }

    public FSShoppingItem getItem() {
        return item;
    }

    public void setFsProductGroupBriefList(List<FSProductGroupBrief> fsProductGroupBriefList) {
        this.fsProductGroupBriefList = fsProductGroupBriefList;
    }

    public void setItem(FSShoppingItem item) {
        this.item = item;
    }
}

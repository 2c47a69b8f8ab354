/*
 * Groups liked-list entries under one organization, which may be null, and totals their unread
 * counts.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.social.FSOrgMineOrganization;

import java.util.ArrayList;
import java.util.List;

public class LikeOrgGroup extends AbsModel {

    @NonNull
    private final List<LikeFragmentItem> items = new ArrayList<>();
    @Nullable
    private FSOrgMineOrganization.FSOrganization org;

    @NonNull
    public List<LikeFragmentItem> getItems() {
        return items;
    }

    public int getNewNum() {
        int newNum = 0;
        // Sums each entry's current count without refreshing it, e.g. 2, 0 and 5 give 7; an empty
        // list gives 0.
        for (LikeFragmentItem item : items) {
            newNum += item.getNewNum();
        }

        return newNum;
    }

    @Nullable
    public FSOrgMineOrganization.FSOrganization getOrg() {
        return org;
    }

    public void setOrg(@Nullable FSOrgMineOrganization.FSOrganization org) {
        this.org = org;
    }
}

/*
 * Reads every DbOrgMineOrg row, wraps it and calls initRestFromDb on each wrapper before returning
 * the list. deleteAll empties the same membership table through DbOrgMineOrgStaticHelper.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.social.OrgMineOrgWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The current user's organizations with their organization records, read from their tables.
 */
public class OrgMineOrgWrapperStaticHelper {

    @NonNull
    public List<OrgMineOrgWrapper> getAll() {
        List<OrgMineOrgWrapper> wrappers = new ArrayList<>();
        // Wrappers keep the row order of getAll; no rows gives an empty list.
        for (OrgMineOrgWrapper.DbOrgMineOrg dbOrgMineOrg : new DbOrgMineOrgStaticHelper().getAll()) {
            OrgMineOrgWrapper wrapper = new OrgMineOrgWrapper(dbOrgMineOrg);
            wrapper.initRestFromDb();
            wrappers.add(wrapper);
        }
        return wrappers;
    }

    public void deleteAll() {
        new DbOrgMineOrgStaticHelper().deleteAll();
    }

}

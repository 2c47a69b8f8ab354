/*
 * Saves a membership row and, when present, its organization record, each through that object's
 * own getDbHelper(). update does the same writes as insertOrReplace.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.social.OrgMineOrgWrapper;
import com.minelio.sql.sql4.dbhelper.DbHelper;

/**
 * Writes an organization membership together with its organization.
 */
public class OrgMineOrgWrapperDbHelper extends DbHelper<OrgMineOrgWrapper> {

    public OrgMineOrgWrapperDbHelper(@NonNull OrgMineOrgWrapper model) {
        super(model);
    }

    @Override
    public void insertOrReplace() {
        // The membership is written first; a null organization is skipped, not written.
        model.getDbOrgMineOrg().getDbHelper().insertOrReplace();
        if (model.getFsOrganization() != null) {
            model.getFsOrganization().getDbHelper().insertOrReplace();
        }
    }

    @Override
    public void update() {
        insertOrReplace();
    }

    @Override
    public void delete() {
        // Deletes only the membership row; the organization record written by insertOrReplace
        // stays.
        model.getDbOrgMineOrg().getDbHelper().delete();
    }

}

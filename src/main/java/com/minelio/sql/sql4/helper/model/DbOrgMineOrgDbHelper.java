/*
 * Writes one organization membership through a new DbOrgMineOrgStaticHelper on each call, so
 * inserts, updates and deletes reach the orgMineOrg table.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;

import com.minelio.model.social.OrgMineOrgWrapper.DbOrgMineOrg;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class DbOrgMineOrgDbHelper extends TableDbHelper<DbOrgMineOrg> {

    public DbOrgMineOrgDbHelper(@NonNull DbOrgMineOrg model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<DbOrgMineOrg> table() {
        return new DbOrgMineOrgStaticHelper();
    }

}

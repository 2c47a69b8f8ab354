/*
 * Writes one organization through a new OrganizationStaticDbHelper on each call. insertOrUpdate is
 * just another name for insertOrReplace, which TableDbHelper turns into saveModel.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;

import com.minelio.model.social.FSOrgMineOrganization.FSOrganization;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class OrganizationDbHelper extends TableDbHelper<FSOrganization> {

    public OrganizationDbHelper(@NonNull FSOrganization model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FSOrganization> table() {
        return new OrganizationStaticDbHelper();
    }

    public void insertOrUpdate() {
        insertOrReplace();
    }

}

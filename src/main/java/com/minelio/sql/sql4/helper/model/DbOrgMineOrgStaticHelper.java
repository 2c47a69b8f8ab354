/*
 * Stores the current user's organization memberships in the orgMineOrg table, indexed by
 * membership id and then organization id. The two get overloads search different columns, chosen
 * by whether the argument is boxed.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.OrgMineOrgWrapper.DbOrgMineOrg;
import com.minelio.sql.sql4.ModelTable;

/**
 * The current user's organization memberships, by membership id.
 */
public class DbOrgMineOrgStaticHelper extends ModelTable<DbOrgMineOrg> {

    public DbOrgMineOrgStaticHelper() {
        super(DbOrgMineOrg.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "orgMineOrg";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id", "orgId"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull DbOrgMineOrg model) {
        return new Object[]{model.getId(), model.getOrgId()};
    }

    @Nullable
    public DbOrgMineOrg get(@Nullable Long id) {
        // A null id gives null. Otherwise the single key value is the membership id.
        return id == null ? null : getByKey(id);
    }

    // By organization id; the boxed form looks up the membership's own id.
    @Nullable
    public DbOrgMineOrg get(long orgId) {
        // A primitive long argument picks this overload. For example, get(5L) searches orgId for
        // 5, while get(Long.valueOf(5)) looks up membership id 5.
        return getFirstWhere("orgId", orgId);
    }

}

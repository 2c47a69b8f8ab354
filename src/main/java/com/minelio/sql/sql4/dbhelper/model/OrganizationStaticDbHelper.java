/*
 * Stores organizations in the organization table, with id as the only key column. get looks one up
 * by id, and findById returns the same result.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.FSOrgMineOrganization.FSOrganization;
import com.minelio.sql.sql4.ModelTable;

/**
 * Organizations known locally, by id.
 */
public class OrganizationStaticDbHelper extends ModelTable<FSOrganization> {

    public OrganizationStaticDbHelper() {
        super(FSOrganization.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "organization";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FSOrganization model) {
        // The single value matches the single index column.
        return new Object[]{model.getId()};
    }

    @Nullable
    public FSOrganization get(@Nullable Long id) {
        // A null id gives null without touching the table.
        return id == null ? null : getByKey(id);
    }

    @Nullable
    public FSOrganization findById(@Nullable Long id) {
        return get(id);
    }

}

/*
 * Stores badge counts of favourite apps in a table named "favoAppNotify", keyed by app id. It adds
 * a null-safe lookup, and FavoAppNotifyDbHelper reaches the table through table().
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.like.FavoAppNotify;
import com.minelio.sql.sql4.ModelTable;

/**
 * Badge counts of favourite apps, by app id.
 */
public class FavoAppNotifyDao extends ModelTable<FavoAppNotify> {

    public FavoAppNotifyDao() {
        super(FavoAppNotify.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "favoAppNotify";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FavoAppNotify model) {
        return new Object[]{model.getId()};
    }

    @Nullable
    public FavoAppNotify getById(@Nullable Long id) {
        // A null id returns null without a query.
        return id == null ? null : getByKey(id);
    }

}

/*
 * Stores favourite entities of app type in a table named "favoEntityApp", keyed only by id. A
 * single null-safe lookup by id is offered on top of the base table operations.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.like.FSMyFavoEntityApp;
import com.minelio.sql.sql4.ModelTable;

/**
 * Favourite entities of app type, by id.
 */
public class FSMyFavoEntityAppStaticDbHelper extends ModelTable<FSMyFavoEntityApp> {

    public FSMyFavoEntityAppStaticDbHelper() {
        super(FSMyFavoEntityApp.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "favoEntityApp";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FSMyFavoEntityApp model) {
        return new Object[]{model.getId()};
    }

    @Nullable
    public FSMyFavoEntityApp queryById(@Nullable Long id) {
        // A null id returns null without a query; otherwise the row is matched on its id key.
        return id == null ? null : getByKey(id);
    }

}

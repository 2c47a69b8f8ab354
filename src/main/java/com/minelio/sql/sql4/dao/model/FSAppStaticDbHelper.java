/*
 * Stores apps known on this device in a table named "fsApp", keyed only by the app id. Each lookup
 * method ends in queryById, which guards against null before calling getByKey.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.like.FSApp;
import com.minelio.sql.sql4.ModelTable;

/**
 * Apps known locally, by id.
 */
public class FSAppStaticDbHelper extends ModelTable<FSApp> {

    public FSAppStaticDbHelper() {
        super(FSApp.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "fsApp";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FSApp model) {
        return new Object[]{model.getId()};
    }

    @Nullable
    public FSApp queryById(@Nullable Long id) {
        // A null id returns null without a query.
        return id == null ? null : getByKey(id);
    }

    @Nullable
    public FSApp findById(@Nullable Long id) {
        return queryById(id);
    }

    @Nullable
    public FSApp find(long id) {
        // The long is boxed before queryById is called, so this path never hits the null check.
        return queryById(id);
    }

}

/*
 * Maps the three write operations onto the table that subclasses return from table(). table() is
 * called again for each operation.
 */
package com.minelio.sql.sql4.dbhelper;

import android.support.annotation.NonNull;

import com.minelio.sql.sql4.ModelTable;

/**
 * Writes one model object to its ModelTable.
 */
public abstract class TableDbHelper<T> extends DbHelper<T> {

    public TableDbHelper(@NonNull T model) {
        super(model);
    }

    @NonNull
    protected abstract ModelTable<T> table();

    @Override
    public void insertOrReplace() {
        table().saveModel(model);
    }

    @Override
    public void update() {
        // Update saves exactly as insertOrReplace does, through saveModel.
        table().saveModel(model);
    }

    @Override
    public void delete() {
        table().deleteModel(model);
    }

}

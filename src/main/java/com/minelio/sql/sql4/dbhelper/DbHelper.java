/*
 * Holds the model object that subclasses write. insertOrReplace, update and delete all act on that
 * object and take no arguments.
 */
package com.minelio.sql.sql4.dbhelper;

import android.support.annotation.NonNull;

/**
 * Writes one model object to its table.
 */
public abstract class DbHelper<T> {

    @NonNull
    protected final T model;

    public DbHelper(@NonNull T model) {
        this.model = model;
    }

    public abstract void insertOrReplace();

    public abstract void update();

    public abstract void delete();

}

package com.minelio.sql.sql4.dbhelper;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * Reads and clears all stored objects of one model class.
 */
public interface StaticDbHelper<T> {

    @NonNull
    List<T> getAll();

    void deleteAll();

}

package com.minelio.sql.sql4.definition;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One row of a table: filled from a cursor, and giving its values in column order.
 */
public interface TableEntity {

    void readFromCursor(@NonNull Cursor cursor);

    @NonNull
    Object[] getValues();

    @Nullable
    Object getValue(@NonNull String column);

}

package com.minelio.sql.sql4.reader;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Reads a column as a Long; a NULL column gives null.
 */
public class LongReader {

    private static final LongReader instance = new LongReader();

    @NonNull
    public static LongReader getInstance() {
        return instance;
    }

    @Nullable
    public Long read(@NonNull Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : cursor.getLong(columnIndex);
    }

}

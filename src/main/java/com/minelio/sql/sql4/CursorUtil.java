package com.minelio.sql.sql4;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Reading cursor columns by name.
 */
public class CursorUtil {

    /**
     * A missing or NULL column reads as null.
     */
    public static class CursorHelper {

        private static final CursorHelper instance = new CursorHelper();

        @NonNull
        public static CursorHelper getInstance() {
            return instance;
        }

        @Nullable
        public Long getLong(@NonNull Cursor cursor, @NonNull String column) {
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
        }

        @Nullable
        public String getString(@NonNull Cursor cursor, @NonNull String column) {
            int index = cursor.getColumnIndex(column);
            return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
        }

        // Narrows a stored id to the Integer the models hold; null stays null.
        @Nullable
        public Integer toId(@Nullable Long value) {
            return value == null ? null : value.intValue();
        }
    }

}

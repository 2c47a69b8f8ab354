/*
 * Gives each instance its own physical table, named from a base name, an underscore and a numeric
 * suffix, so one table layout can exist many times in the same database. toSuffix and parseSuffix
 * convert between the number and its text, and extractId recovers the number from a name built by
 * getTableName.
 */
package com.minelio.sql.sql4.table;

import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.LogUtil;
import com.minelio.sql.sql4.definition.SuffixedTableDefinition;

public abstract class DbSuffixedTable<TTableDefinition extends SuffixedTableDefinition<TKey>, TKey> extends DbKeyedTable<TTableDefinition, TKey> {

    // ---------------------------------------------------------------------------------------------
    // utils
    // ---------------------------------------------------------------------------------------------

    // Negative numbers are written with a "__" prefix instead of a minus sign
    @NonNull
    protected static String toSuffix(long number) {
        // Examples: 7 gives 7, and -42 gives __42.
        StringBuilder suffix = new StringBuilder();
        if (number >= 0) {
            suffix.append("");
        } else {
            suffix.append("__");
            number = -number;
        }
        suffix.append(number);

        return suffix.toString();
    }

    @Nullable
    protected static Long parseSuffix(@Nullable String suffix) {
        // Reverses toSuffix: __42 gives -42. Text that is not a whole number is logged and yields
        // null, and so does null or empty input.
        if (TextUtils.isEmpty(suffix)) {
            return null;
        }

        boolean negativeSign = false;
        if (suffix.startsWith("__")) {
            suffix = suffix.substring("__".length());
            negativeSign = true;
        }

        Long number = null;
        try {
            number = Long.parseLong(suffix);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }

        if (number != null) {
            number = negativeSign ? -number : number;
        }
        return number;
    }

    // ---------------------------------------------------------------------------------------------
    // others
    // ---------------------------------------------------------------------------------------------

    protected final long suffix;

    public DbSuffixedTable(@NonNull SQLiteDatabase db, long suffix) {
        super(db);

        this.suffix = suffix;

        // The superclass constructor already ran initTable before this field was set, while suffix
        // still read 0. Running it again here creates the table for the real suffix, and IF NOT
        // EXISTS leaves an existing table untouched.
        initTable();
    }

    @Nullable
    public Long extractId(@Nullable String tableName) {
        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        // With base name msg, the name msg___5 leaves __5 after the prefix and returns -5. A name
        // built on another base returns null.
        String prefix = getBaseName() + "_";
        if (!tableName.startsWith(prefix)) {
            return null;
        }

        String suffix = tableName.substring(prefix.length());
        return parseSuffix(suffix);
    }

    @NonNull
    protected abstract String getBaseName();

    @Override
    @NonNull
    public String getTableName() {
        return getBaseName() + "_" + getSuffixText();
    }

    @NonNull
    protected String getSuffixText() {
        return toSuffix(this.suffix);
    }

}

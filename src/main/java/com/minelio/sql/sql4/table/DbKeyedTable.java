/*
 * Builds keyed-table operations on the generic table base. Static helpers create a table from
 * name, type and constraint triples and insert single rows that replace on conflict. Instance
 * methods use the subclass's key columns to find, update and delete one entity. initTable passes
 * getTableName, getColumnDefs and getKeyColumns into createTable. Lookups bind key values as
 * strings through getKeyArgs because they go through rawQuery, while updates and deletes bind
 * objects from extractValues or getKeyValues through execSQL. Every instance operation catches its
 * exceptions and logs them instead of passing them to the caller.
 */
package com.minelio.sql.sql4.table;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.LogUtil;
import com.minelio.sql.sql4.definition.KeyedTableDefinition;
import com.minelio.sql.sql4.definition.TableEntity;

public abstract class DbKeyedTable<TTableDefinition extends KeyedTableDefinition<TKey>, TKey> extends DbTablePublic {

    // ---------------------------------------------------------------------------------------------
    // insert
    // ---------------------------------------------------------------------------------------------

    public static long insertValues(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull ContentValues contentValues) throws DbWrongArgsException {
        if (TextUtils.isEmpty(tableName)) {
            throw new DbWrongArgsException("wrong table=" + tableName);
        }

        // An empty ContentValues is rejected before any SQL runs, so this helper never inserts a
        // row made only of defaults.
        if (contentValues.size() <= 0) {
            throw new DbWrongArgsException("wrong col size=" + contentValues.size());
        }

        // Returns the row ID from insertWithOnConflict. With CONFLICT_REPLACE, an existing row
        // that clashes on a unique or primary key is deleted and replaced by this one.
        return db.insertWithOnConflict(tableName, "", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Inserts a single row, naming each column and binding one value per column. For cols {a, b}
     * the statement is INSERT OR REPLACE INTO t (a, b) VALUES (?,?), with args bound in the same
     * order. Empty or unequal arrays and any empty column name throw before SQL runs.
     */
    public static void insertRows(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull String[] cols, @NonNull Object[] args) throws DbWrongArgsException {
        if (cols.length == 0 || args.length == 0 || cols.length != args.length) {
            throw new DbWrongArgsException("wrong cols or args");
        }

        StringBuilder sb = new StringBuilder();
        String col = cols[0];
        if (TextUtils.isEmpty(col)) {
            throw new DbWrongArgsException("wrong col=" + col);
        }

        sb.append("INSERT OR REPLACE INTO ").append(tableName).append(" (").append(col);
        for (int i = 1; i < cols.length; i++) {
            col = cols[i];
            if (TextUtils.isEmpty(col)) {
                throw new DbWrongArgsException("wrong col=" + col);
            }
            sb.append(", ").append(col);
        }
        sb.append(") VALUES ").append("(?");

        for (int i = 1; i < args.length; i++) {
            sb.append(",?");
        }
        sb.append(")");

        db.execSQL(sb.toString(), args);
    }

    // ---------------------------------------------------------------------------------------------
    // create / update
    // ---------------------------------------------------------------------------------------------

    // cols holds triples of name, type and constraint
    public static void createTable(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull String[] cols, @NonNull String[] pks) throws DbWrongArgsException {
        // Needs at least one full triple and a nonempty pks array, even when an AUTOINCREMENT
        // column means the key list goes unused.
        if (cols.length < 3 || pks.length == 0) {
            throw new DbWrongArgsException("too few args or pks to create sql table");
        }

        int i = 0;
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" ");
        String col, type, desc;
        boolean hasDefinedKey = false;
        // The body runs once and then breaks, handling only the first triple, which must be
        // complete: a null there throws, whereas later null triples are skipped. Example: cols
        // {id, INTEGER, NOT NULL, name, TEXT, empty} and pks {id} yield CREATE TABLE IF NOT EXISTS
        // t ( id INTEGER NOT NULL, name TEXT , PRIMARY KEY ( id ) ).
        do {
            col = cols[i++];
            type = cols[i++];
            desc = cols[i++];
            if (col == null || type == null || desc == null) {
                throw new DbWrongArgsException("wrong args to create sql table");
            }

            if (desc.contains("PRIMARY KEY AUTOINCREMENT")) {
                hasDefinedKey = true;
            }

            sb.append("( ").append(col).append(" ").append(type).append(" ").append(desc);
            break;
        } while (true);
        // Consumes only whole triples, so one or two trailing elements left when cols.length is
        // not a multiple of three are ignored.
        while (i + 3 <= cols.length) {
            col = cols[i++];
            type = cols[i++];
            desc = cols[i++];
            if (col == null || type == null || desc == null) {
                continue;
            }
            if (desc.contains("PRIMARY KEY AUTOINCREMENT")) {
                hasDefinedKey = true;
            }
            sb.append(", ").append(col).append(" ").append(type).append(" ").append(desc);
        }

        // A column declared PRIMARY KEY AUTOINCREMENT already is the key, so the table-level
        // PRIMARY KEY clause is added only when no such column exists. The first pk must be
        // non-null, and later null entries are skipped.
        if (!hasDefinedKey) {
            String pk = pks[0];
            if (pk == null) {
                throw new DbWrongArgsException("wrong primary key to create sql table");
            }

            sb.append(", PRIMARY KEY ( ").append(pk);
            for (i = 1; i < pks.length; i++) {
                pk = pks[i];
                if (pk != null) {
                    sb.append(", ").append(pk);
                }
            }
            sb.append(" )");
        }
        sb.append(" )");

        db.execSQL(sb.toString());
    }

    public DbKeyedTable(@NonNull SQLiteDatabase db) {
        super(db);
    }

    @NonNull
    public abstract String[] getColumnDefs();

    /**
     * Because createTable uses IF NOT EXISTS, running this on every construction leaves an
     * existing table and its rows untouched. A failure is only logged.
     */
    @Override
    public void initTable() {
        try {
            createTable(db, getTableName(), getColumnDefs(), getKeyColumns());
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
    }

    /**
     * Sets the given columns to the entity's current values on rows whose key columns equal the
     * entity's key values. Null or no columns means no update at all.
     */
    public void updateColumns(@NonNull TTableDefinition entity, String... columns) {
        try {
            if (columns == null || columns.length == 0) {
                return;
            }

            Object[] args = extractValues(entity, columns);

            String[] keyColumns = getKeyColumns();
            Object[] keyArgs = extractValues(entity, keyColumns);

            updateRows(db, getTableName(), columns, args, keyColumns, keyArgs);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // where keys
    // ---------------------------------------------------------------------------------------------

    @NonNull
    public abstract String[] getKeyColumns();

    /**
     * Key values in the same order as getKeyColumns, bound as objects for the execSQL-based
     * delete.
     */
    @NonNull
    protected abstract Object[] getKeyValues(@NonNull TKey key);

    /**
     * Helpers for a single-column key: toStringArgs(42) gives {"42"} for rawQuery binding, and
     * wrapArgs(42) gives {42}.
     */
    @NonNull
    protected String[] toStringArgs(@NonNull Object object) {
        return new String[] { String.valueOf(object) };
    }

    @NonNull
    protected Object[] wrapArgs(@NonNull Object object) {
        return new Object[] { object };
    }

    /**
     * String form of the key in getKeyColumns order, used for the rawQuery lookup in findByKey.
     */
    @NonNull
    protected abstract String[] getKeyArgs(@NonNull TKey key);

    @Override
    @Nullable
    public TableEntity find(@NonNull Object key) {
        // The cast is unchecked under erasure, so a key of the wrong type fails only when a
        // subclass method typed on TKey receives it.
        return findByKey((TKey) key);
    }

    @Nullable
    public TTableDefinition findByKey(@NonNull TKey key) {
        // loadFirst keeps the last row read. When a full key matches at most one row, this returns
        // that row, or null when nothing matches or the query fails.
        return (TTableDefinition) loadFirst(getKeyColumns(), getKeyArgs(key));
    }

    @Override
    public void deleteByKey(@NonNull Object key) {
        try {
            String[] keyColumns = getKeyColumns();
            // Any failure here, including a key of the wrong type reaching getKeyValues, is caught
            // and logged rather than thrown to the caller.
            Object[] keyArgs = getKeyValues((TKey) key);
            deleteWhere(db, getTableName(), keyColumns, keyArgs);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
    }

}

/*
 * Provides static helpers that assemble SQLite SELECT, INSERT OR REPLACE, UPDATE and DELETE
 * statements from column and value arrays, binding every value through ? placeholders in the order
 * the columns are appended. It also provides a base class bound to one database that maps rows to
 * entities. The constructor stores the database and immediately calls initTable, so subclass hooks
 * run before subclass constructors finish. Reads build entities through newEntity and
 * readFromCursor, and writes pull values from the entity. Each instance method logs its exceptions
 * and returns null, an empty list or nothing instead of throwing.
 */
package com.minelio.sql.sql4.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.sql.sql4.definition.ITableDefinition;
import com.minelio.sql.sql4.reader.LongReader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public abstract class DbTablePublic<TTableDefinition extends ITableDefinition<TKey>, TKey> implements DbTableOps<TTableDefinition, TKey> {

    // ---------------------------------------------------------------------------------------------
    // query
    // ---------------------------------------------------------------------------------------------

    @NonNull
    public static Cursor selectAll(@NonNull SQLiteDatabase db, @NonNull String tableName) {
        // Hands the open cursor to the caller, who must close it; readAll does this when loadAll
        // passes the cursor on.
        return db.rawQuery("SELECT * FROM " + tableName, new String[0]);
    }

    @NonNull
    public static Cursor selectLike(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull String likeCol, @NonNull String like, @Nullable String[] cols, @Nullable String[] args, @Nullable String[] orderByCols, @Nullable boolean[] desc) throws DbWrongArgsException {
        // Throws on an empty table name, like column or pattern, and when equality columns come
        // without an equal number of args. A null or empty cols array drops the equality filter.
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(likeCol) || TextUtils.isEmpty(like)) {
            throw new DbWrongArgsException("wrong table name:" + tableName);
        }
        if (cols != null && (cols.length != 0 && (args == null || args.length != cols.length))) {
            throw new DbWrongArgsException("wrong args when cols exist to select from sql table");
        }

        List<String> byteArgs = new LinkedList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(tableName);
        sb.append(" WHERE ").append(likeCol).append(" LIKE ?");
        // The pattern is wrapped in %, so a like value of ab matches any value containing ab. It
        // is bound first because its placeholder comes first.
        byteArgs.add("%" + like + "%");
        if (cols != null && cols.length != 0) {
            sb.append(" AND ").append(cols[0]).append("=?");
            byteArgs.add(args[0]);
            for (int i = 1; i < cols.length; i++) {
                sb.append(" AND ").append(cols[i]).append("=?");
                byteArgs.add(args[i]);
            }
        }

        // Example: likeCol title, like ab, cols {type}, args {1}, orderByCols {time} and desc
        // {true} give SELECT * FROM t WHERE title LIKE ? AND type=? ORDER BY time DESC, bound as
        // {%ab%, 1}. A null desc writes no direction keywords, so SQLite's default ascending order
        // applies.
        if (orderByCols != null && orderByCols.length != 0) {
            if (desc != null && orderByCols.length != desc.length) {
                throw new DbWrongArgsException("wrong order by col desc length");
            }
            sb.append(" ORDER BY ").append(orderByCols[0]);
            if (desc != null) {
                sb.append(desc[0] ? " DESC" : " ASC");
            }
            for (int i = 1; i < orderByCols.length; i++) {
                sb.append(", ").append(orderByCols[i]);
                if (desc != null) {
                    sb.append(desc[i] ? " DESC" : " ASC");
                }
            }
        }

        String[] byteArgsArray = new String[byteArgs.size()];
        byteArgs.toArray(byteArgsArray);
        return db.rawQuery(sb.toString(), byteArgsArray);
    }

    @NonNull
    public static Cursor selectWhere(@NonNull SQLiteDatabase db, @NonNull String tableName, @Nullable String[] cols, @Nullable String[] args, @Nullable String[] orderByCols, @Nullable boolean[] desc) throws DbWrongArgsException {
        // Validates and builds ORDER BY the same way as selectLike, but uses only equality
        // filters. args go to rawQuery unchanged, so their order must match cols, and with no cols
        // every row is returned.
        if (TextUtils.isEmpty(tableName)) {
            throw new DbWrongArgsException("wrong table name:" + tableName);
        }
        if (cols != null && (cols.length != 0 && (args == null || args.length != cols.length))) {
            throw new DbWrongArgsException("wrong args when cols exist to select from sql table");
        }

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(tableName);
        if (cols != null && cols.length != 0) {
            sb.append(" WHERE ").append(cols[0]).append("=?");
            for (int i = 1; i < cols.length; i++) {
                sb.append(" AND ").append(cols[i]).append("=?");
            }
        }

        if (orderByCols != null && orderByCols.length != 0) {
            if (desc != null && orderByCols.length != desc.length) {
                throw new DbWrongArgsException("wrong order by col desc length");
            }
            sb.append(" ORDER BY ").append(orderByCols[0]);
            if (desc != null) {
                sb.append(desc[0] ? " DESC" : " ASC");
            }
            for (int i = 1; i < orderByCols.length; i++) {
                sb.append(", ").append(orderByCols[i]);
                if (desc != null) {
                    sb.append(desc[i] ? " DESC" : " ASC");
                }
            }
        }

        return db.rawQuery(sb.toString(), args);
    }

    @NonNull
    public static Cursor selectOrdered(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull String[] orderByCols, @Nullable boolean[] desc) throws DbWrongArgsException {
        if (TextUtils.isEmpty(tableName)) {
            throw new DbWrongArgsException("wrong table name:" + tableName);
        }
        // Unlike the other selects, at least one ordering column is required here. When desc is
        // given, it must have one entry per column.
        if (orderByCols.length == 0) {
            throw new DbWrongArgsException("wrong order by col length");
        }
        if (desc != null && orderByCols.length != desc.length) {
            throw new DbWrongArgsException("wrong order by col desc length");
        }

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(tableName);
        sb.append(" ORDER BY ").append(orderByCols[0]);
        if (desc != null) {
            sb.append(desc[0] ? " DESC" : " ASC");
        }
        for (int i = 1; i < orderByCols.length; i++) {
            sb.append(", ").append(orderByCols[i]);
            if (desc != null) {
                sb.append(desc[i] ? " DESC" : " ASC");
            }
        }

        return db.rawQuery(sb.toString(), new String[0]);
    }

    // Returns the first column of the last row, or the value read so far when the query fails
    @Nullable
    public static Long queryLastLong(@NonNull SQLiteDatabase db, @NonNull String sql, @Nullable String[] args) {
        Cursor cursor = null;
        Long id = null;
        try {
            // Null args are replaced by an empty array. If the query returns no rows, id stays
            // null, and the finally block closes the cursor on every path.
            cursor = db.rawQuery(sql, args == null ? new String[0] : args);

            LongReader reader = LongReader.getInstance();
            while (cursor.moveToNext()) {
                id = reader.read(cursor, 0);
            }
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        } finally {
            FileUtil.closeCursor(cursor);
        }

        return id;
    }

    public static List<String> listTableNames(@NonNull SQLiteDatabase db) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = null;
        try {
            // sqlite_master lists every schema object, and the type filter keeps only tables. On
            // failure, the names read so far are returned.
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", new String[0]);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    tables.add(cursor.getString(cursor.getColumnIndex("name")));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        } finally {
            FileUtil.closeCursor(cursor);
        }

        return tables;
    }

    // ---------------------------------------------------------------------------------------------
    // insert
    // ---------------------------------------------------------------------------------------------

    public static void insertOrReplace(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull Object[] args) {
        // No column list is written, so args must supply every column of the table in its declared
        // order: three args give INSERT OR REPLACE INTO t VALUES (?,?,?). Empty args do nothing.
        if (args.length == 0) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("INSERT OR REPLACE INTO ").append(tableName);
        sb.append(" VALUES ").append("(?");

        for (int i = 1; i < args.length; i++) {
            sb.append(",?");
        }
        sb.append(")");

        db.execSQL(sb.toString(), args);
    }

    // ---------------------------------------------------------------------------------------------
    // update
    // ---------------------------------------------------------------------------------------------

    public static void updateRows(@NonNull SQLiteDatabase db, @NonNull String tableName, @NonNull String[] setCols, @NonNull Object[] setArgs, @Nullable String[] whereCols, @Nullable Object[] whereArgs) throws DbWrongArgsException {
        // Example: setCols {name}, setArgs {x}, whereCols {id} and whereArgs {5} give UPDATE t SET
        // name=? WHERE id=?, bound as {x, 5}. Without where columns, every row is updated.
        if (TextUtils.isEmpty(tableName)) {
            throw new DbWrongArgsException("wrong table name:" + tableName);
        }
        if (setCols.length == 0 || setArgs.length == 0 || setCols.length != setArgs.length) {
            throw new DbWrongArgsException("wrong 'set cols' or 'args' length");
        }
        if (whereCols != null && (whereCols.length != 0 && (whereArgs == null || whereArgs.length != whereCols.length))) {
            throw new DbWrongArgsException("wrong 'where args' when 'where cols' exist");
        }

        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE ").append(tableName).append(" SET ").append(setCols[0]).append("=?");
        for (int i = 1; i < setCols.length; i++) {
            sb.append(", ").append(setCols[i]).append("=?");
        }

        if (whereCols != null && 0 != whereCols.length) {
            sb.append(" WHERE ").append(whereCols[0]).append("=?");
            for (int i = 1; i < whereCols.length; i++) {
                sb.append(" AND ").append(whereCols[i]).append("=?");
            }
        }

        // Bind values are laid out with set values first and where values after them, matching the
        // order in which the placeholders were appended.
        Object[] args = new Object[setArgs.length + (whereArgs == null ? 0 : whereArgs.length)];
        int j = 0;
        for (int i = 0; i < setArgs.length; i++, j++) {
            args[j] = setArgs[i];
        }
        if (whereArgs != null && 0 != whereArgs.length) {
            for (int i = 0; i < whereArgs.length; i++, j++) {
                args[j] = whereArgs[i];
            }
        }

        db.execSQL(sb.toString(), args);
    }

    // ---------------------------------------------------------------------------------------------
    // delete
    // ---------------------------------------------------------------------------------------------

    public static void clearTable(@NonNull SQLiteDatabase db, @NonNull String tableName) {
        // Removes every row but keeps the table and its schema.
        db.execSQL("DELETE FROM " + tableName);
    }

    public static void deleteWhere(@NonNull SQLiteDatabase db, @NonNull String tableName, @Nullable String[] columns, @Nullable Object[] args) throws DbWrongArgsException {
        // Null or empty columns produce DELETE FROM with no WHERE, which removes every row.
        if (columns != null && (columns.length != 0 && (args == null || args.length != columns.length))) {
            throw new DbWrongArgsException("wrong args when cols exist to delete from sql table");
        }

        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append(tableName);
        if (columns != null && columns.length != 0) {
            sb.append(" WHERE ").append(columns[0]).append("=?");
            for (int i = 1; i < columns.length; i++) {
                sb.append(" AND ").append(columns[i]).append("=?");
            }
        }

        // execSQL with bind args does not accept null, so an empty array is passed when args is
        // null.
        db.execSQL(sb.toString(), args == null ? new Object[0] : args);
    }

    // ---------------------------------------------------------------------------------------------
    // others
    // ---------------------------------------------------------------------------------------------

    @NonNull
    protected final SQLiteDatabase db;

    public DbTablePublic(@NonNull SQLiteDatabase db) {
        // initTable runs here, before any subclass constructor body, so subclass fields still hold
        // their defaults during that call.
        this.db = db;

        initTable();
    }

    @NonNull
    protected abstract TTableDefinition newEntity();

    /**
     * Takes ownership of the cursor, closing it after the last row or on error. On error, the
     * entities read so far are returned, and a null cursor gives an empty list.
     */
    @NonNull
    protected List<TTableDefinition> readAll(@Nullable Cursor cursor) {
        List<TTableDefinition> list = new ArrayList<>();

        if (cursor == null) {
            return list;
        }

        try {
            while (cursor.moveToNext()) {
                TTableDefinition entity = newEntity();
                entity.readFromCursor(cursor);
                list.add(entity);
            }

            cursor.close();
        } catch (Exception e) {
            FileUtil.closeCursor(cursor);
            LogUtil.writeErrorLog(e);
        }

        return list;
    }

    @Override
    public void save(@NonNull TTableDefinition entity) {
        try {
            // getValues must list values in the table's column order, because insertOrReplace
            // writes no column names.
            insertOrReplace(db, getTableName(), entity.getValues());
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
    }

    @NonNull
    protected Object[] extractValues(@NonNull TTableDefinition entity, @NonNull String[] columns) {
        // Gets one value per named column, in the same order, through getValue. Updates use it
        // both for SET values and for key values.
        Object[] args = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            args[i] = entity.getValue(columns[i]);
        }
        return args;
    }

    // Reads the last matching row
    @Nullable
    protected TTableDefinition loadFirst(@Nullable String[] columns, @Nullable String[] args) {
        // Each row replaces retTable with a fresh entity. The result is null when no row matches,
        // and a query or read error is logged and also gives null.
        Cursor cursor = null;
        TTableDefinition retTable = null;
        try {
            cursor = selectByColumns(db, getTableName(), columns, args);
            while (cursor.moveToNext()) {
                retTable = newEntity();
                retTable.readFromCursor(cursor);
            }

            cursor.close();
            return retTable;
        } catch (Exception e) {
            FileUtil.closeCursor(cursor);
            LogUtil.writeErrorLog(e);
        }
        return null;
    }

    @Override
    @NonNull
    public List<TTableDefinition> loadAll() {
        try {
            // Any failure while building or reading the query is logged, and an empty list is
            // returned.
            return readAll(selectAll(db, getTableName()));
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }

        return new ArrayList<>();
    }

    @NonNull
    protected List<TTableDefinition> loadAllWhere(@Nullable String[] columns, @Nullable String[] args) {
        try {
            return readAll(selectByColumns(db, getTableName(), columns, args));
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }

        return new ArrayList<>();
    }

    @Override
    public void clear() {
        try {
            clearTable(db, getTableName());
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
    }

    @Override
    public boolean exists(@NonNull TKey key) {
        // Delegates to find, so a lookup error that find logs and turns into null is reported as
        // absent.
        return find(key) != null;
    }

    @NonNull
    public static Cursor selectByColumns(@NonNull SQLiteDatabase db, @NonNull String tableName, @Nullable String[] cols, @Nullable String[] args) throws DbWrongArgsException {
        // Equality-only select with no ordering, used by loadFirst and loadAllWhere. args are
        // bound in cols order, and null or empty cols select all rows.
        if (cols != null && (cols.length != 0 && (args == null || args.length != cols.length))) {
            throw new DbWrongArgsException("wrong args when cols exist to select from sql table");
        }

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ").append(tableName);
        if (cols != null && cols.length != 0) {
            sb.append(" WHERE ").append(cols[0]).append("=?");
            for (int i = 1; i < cols.length; i++) {
                sb.append(" AND ").append(cols[i]).append("=?");
            }
        }

        return db.rawQuery(sb.toString(), args);
    }

    /**
     * Names of SQLite aggregate functions; getValue returns the lowercase spelling, such as max
     * for MAX.
     */
    public enum ReductionOnColType {
        MAX("max"),
        MIN("min"),
        AVG("avg"),
        SUM("sum"),
        COUNT("count")
        ;
        @NonNull
        private final String value;

        ReductionOnColType(@NonNull String value) {
            this.value = value;
        }

        @NonNull
        public String getValue() {
            return value;
        }
    }

}

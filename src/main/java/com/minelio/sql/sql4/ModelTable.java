/*
 * Maps one model class onto a per-user SQLite table. Each row holds the model's lookup columns,
 * copied out for querying, plus the whole model serialized to JSON by a shared Gson instance.
 * Writes go through toRow and reads through toModel, which parses only the JSON column, so the
 * lookup columns serve only to find rows. Subclasses name the columns and pull their values from a
 * model; the leading getKeyCount() columns form the key, optionally an AUTOINCREMENT one that
 * SQLite fills on insert. Values bound into where clauses pass through toArgs, which renders enums
 * by name and booleans as 1 or 0, as the stored columns hold them.
 */
package com.minelio.sql.sql4;

import android.content.ContentValues;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.sql.sql4.definition.SuffixedTableDefinition;
import com.minelio.sql.sql4.table.DbSuffixedTable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The current user's table of one model class. The key and lookup columns from getIndexColumns()
 * are kept beside the whole model, stored as JSON in the "data" column. All values are bound as
 * parameters.
 */
public abstract class ModelTable<T> extends DbSuffixedTable<ModelTable.Row, Object[]> {

    /**
     * The last column of every table, holding the model JSON.
     */
    protected static final String COL_DATA = "data";
    // Dates keep their milliseconds.
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                @Override
                public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                    // A Date becomes its epoch milliseconds as a JSON number.
                    return new JsonPrimitive(src.getTime());
                }
            })
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    return new Date(json.getAsLong());
                }
            })
            .create();

    @NonNull
    protected final Class<T> type;

    protected ModelTable(@NonNull Class<T> type) {
        // The suffix is the current user id at construction time; a later user change does not
        // move an existing instance to another table.
        this(type, UserDbHelper.getUserId());
    }

    // For tables split further than by user; getBaseName() then names the current user.
    protected ModelTable(@NonNull Class<T> type, long suffix) {
        super(UserDbHelper.getDatabase(), suffix);
        this.type = type;

        // Runs only after type is set, which is what lets initTable below go on and create the
        // table.
        initTable();
    }

    /**
     * The super constructors call this before the subclass can name its table; only the call made
     * once type is set creates it.
     */
    @Override
    public void initTable() {
        if (type != null) {
            super.initTable();
        }
    }

    /**
     * Key columns first (as many as getKeyCount()), then the other lookup columns.
     */
    @NonNull
    protected abstract String[] getIndexColumns();

    @NonNull
    protected abstract Object[] getIndexValues(@NonNull T model);

    /**
     * By default only the first index column is the key.
     */
    protected int getKeyCount() {
        return 1;
    }

    /**
     * When true the single key column is an INTEGER PRIMARY KEY AUTOINCREMENT that insertModel
     * leaves to SQLite.
     */
    protected boolean isAutoIncrementKey() {
        return false;
    }

    @NonNull
    @Override
    public String[] getKeyColumns() {
        // The key columns are the first getKeyCount() index columns, so subclasses must list them
        // first.
        String[] keys = new String[getKeyCount()];
        System.arraycopy(getIndexColumns(), 0, keys, 0, keys.length);
        return keys;
    }

    @NonNull
    @Override
    public String[] getColumnDefs() {
        String[] columns = getIndexColumns();
        // Flat triples of name, type and constraint for every index column plus data; six index
        // columns give 21 entries, with data at 18 to 20.
        String[] defs = new String[(columns.length + 1) * 3];
        for (int i = 0; i < columns.length; i++) {
            defs[3 * i] = columns[i];
            defs[3 * i + 1] = "NUMERIC";
            defs[3 * i + 2] = "";
        }
        // AUTOINCREMENT is applied to the first column only, so such a key has to come first in
        // getIndexColumns().
        if (isAutoIncrementKey()) {
            defs[1] = "INTEGER";
            defs[2] = "PRIMARY KEY AUTOINCREMENT";
        }
        defs[3 * columns.length] = COL_DATA;
        defs[3 * columns.length + 1] = "TEXT";
        defs[3 * columns.length + 2] = "";
        return defs;
    }

    @NonNull
    @Override
    protected Row newEntity() {
        return new Row(getIndexColumns());
    }

    @NonNull
    @Override
    protected Object[] getKeyValues(@NonNull Object[] key) {
        // A key is already its column values in order, so it passes through unchanged.
        return key;
    }

    @NonNull
    @Override
    protected String[] getKeyArgs(@NonNull Object[] key) {
        return toArgs(key);
    }

    @NonNull
    protected static String[] toArgs(@NonNull Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            // Enums become their names, as toRow stores them, and booleans 1 or 0, as putValue
            // stores them; NUMERIC column affinity lets SQLite compare numeric strings against
            // stored numbers; null stays null.
            args[i] = value == null ? null : value instanceof Enum ? ((Enum) value).name() : value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
        }
        return args;
    }

    @NonNull
    protected Row toRow(@NonNull T model) {
        Row row = newEntity();
        Object[] index = getIndexValues(model);
        for (int i = 0; i < index.length; i++) {
            // Enums are stored by name so that toArgs can match them.
            row.values[i] = index[i] instanceof Enum ? ((Enum) index[i]).name() : index[i];
        }
        // The JSON goes into the extra last slot that Row reserves.
        row.values[index.length] = gson.toJson(model);
        return row;
    }

    @Nullable
    protected T toModel(@Nullable Row row) {
        if (row == null) {
            return null;
        }
        try {
            // Only the JSON column is read; a malformed value is logged and yields null, which
            // toModels then drops.
            return gson.fromJson((String) row.values[row.values.length - 1], type);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
            return null;
        }
    }

    @NonNull
    protected List<T> toModels(@NonNull List<Row> rows) {
        List<T> models = new ArrayList<>(rows.size());
        for (Row row : rows) {
            T model = toModel(row);
            // Unreadable rows are skipped, so the result can be shorter than rows.
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    /**
     * Inserts or replaces the model's row.
     */
    public void saveModel(@Nullable T model) {
        if (model != null) {
            save(toRow(model));
        }
    }

    /**
     * Inserts a new row and returns its rowid, or -1 on failure.
     */
    public long insertModel(@NonNull T model) {
        Row row = toRow(model);
        ContentValues values = new ContentValues();
        // With an AUTOINCREMENT key the first column is left out, so SQLite assigns the key
        // instead of taking a stored null or zero.
        for (int i = isAutoIncrementKey() ? 1 : 0; i < row.columns.length; i++) {
            putValue(values, row.columns[i], row.values[i]);
        }
        putValue(values, COL_DATA, row.values[row.columns.length]);
        try {
            // An exception is logged and reported as -1 as well.
            return insertValues(db, getTableName(), values);
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
            return -1;
        }
    }

    private static void putValue(@NonNull ContentValues values, @NonNull String column, @Nullable Object value) {
        // Floats and doubles are stored as REAL, other numbers as INTEGER, booleans as 1 or 0, and
        // anything else, enum names included, as text.
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Double || value instanceof Float) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1L : 0L);
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    @Nullable
    public T getByKey(@NonNull Object... key) {
        // Any null key part answers null without touching the database.
        for (Object part : key) {
            if (part == null) {
                return null;
            }
        }
        return toModel(findByKey(key));
    }

    public void deleteModel(@Nullable T model) {
        if (model != null) {
            deleteByKey(getKeyOf(model));
        }
    }

    @NonNull
    protected Object[] getKeyOf(@NonNull T model) {
        // The key is cut from a full row, so the model is also serialized to JSON along the way.
        Row row = toRow(model);
        Object[] key = new Object[getKeyCount()];
        System.arraycopy(row.values, 0, key, 0, key.length);
        return key;
    }

    @NonNull
    public List<T> getAll() {
        return toModels(loadAll());
    }

    public void deleteAll() {
        clear();
    }

    @NonNull
    public List<T> getWhere(@NonNull String[] columns, @NonNull Object... values) {
        return toModels(loadAllWhere(columns, toArgs(values)));
    }

    @NonNull
    public List<T> getWhere(@NonNull String column, @Nullable Object value) {
        // A null value returns an empty list without a query, since column=NULL never matches in
        // SQL.
        return value == null ? new ArrayList<T>() : getWhere(new String[]{column}, value);
    }

    @Nullable
    public T getFirstWhere(@NonNull String column, @Nullable Object value) {
        List<T> list = getWhere(column, value);
        return list.isEmpty() ? null : list.get(0);
    }

    public void deleteWhere(@NonNull String[] columns, @NonNull Object... values) {
        try {
            deleteWhere(db, getTableName(), columns, (Object[]) toArgs(values));
        } catch (Exception e) {
            LogUtil.writeErrorLog(e);
        }
    }

    @NonNull
    public List<T> getOrdered(@Nullable String[] columns, @Nullable Object[] values, @NonNull String orderBy, boolean desc) {
        Cursor cursor = null;
        try {
            // Ordered by a single column, descending when desc is true.
            cursor = selectWhere(db, getTableName(), columns, values == null ? null : toArgs(values), new String[]{orderBy}, new boolean[]{desc});
            return toModels(readAll(cursor));
        } catch (Exception e) {
            FileUtil.closeCursor(cursor);
            LogUtil.writeErrorLog(e);
        }
        return new ArrayList<>();
    }

    /**
     * Rows matching a where clause made of this table's column names and "?" placeholders, with
     * the values bound from args. A limit of 0 or less reads all of them.
     */
    @NonNull
    protected List<T> query(@NonNull String where, @NonNull Object[] args, @NonNull String orderBy, int limit) {
        Cursor cursor = null;
        try {
            // Only args are bound; where and orderBy go into the SQL text as given, and a limit of
            // 20 appends LIMIT 20.
            String sql = "SELECT * FROM " + getTableName() + " WHERE " + where + " ORDER BY " + orderBy + (limit > 0 ? " LIMIT " + limit : "");
            // toArgs renders the values as getWhere does, so enums match by name.
            cursor = db.rawQuery(sql, toArgs(args));
            return toModels(readAll(cursor));
        } catch (Exception e) {
            FileUtil.closeCursor(cursor);
            LogUtil.writeErrorLog(e);
        }
        return new ArrayList<>();
    }

    /**
     * Drops the tables of this base name, for any suffix, that hold no rows.
     */
    public void cleanUp() {
        for (String table : listTableNames(db)) {
            // Only tables from whose name extractId can read a suffix are counted.
            if (extractId(table) == null) {
                continue;
            }
            Long count = queryLastLong(db, "SELECT COUNT(*) FROM " + table, null);
            // A count that comes back null leaves the table in place.
            if (count != null && count == 0) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
        }
    }

    /**
     * One row: the index columns' values followed by the model's JSON.
     */
    public static class Row implements SuffixedTableDefinition<Object[]> {
        @NonNull
        final String[] columns;
        @NonNull
        final Object[] values;

        Row(@NonNull String[] columns) {
            this.columns = columns;
            // One slot more than columns, for the JSON.
            this.values = new Object[columns.length + 1];
        }

        @Override
        public void readFromCursor(@NonNull Cursor cursor) {
            // Runs one past the last index column to read data into the last slot.
            for (int i = 0; i <= columns.length; i++) {
                int index = cursor.getColumnIndex(i < columns.length ? columns[i] : COL_DATA);
                // A column missing from the cursor leaves its slot as it was.
                if (index < 0) {
                    continue;
                }
                // Each value keeps the storage type it has in that row: INTEGER as Long, REAL as
                // Double, NULL as null, and anything else through getString.
                switch (cursor.getType(index)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        values[i] = cursor.getLong(index);
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        values[i] = cursor.getDouble(index);
                        break;
                    case Cursor.FIELD_TYPE_NULL:
                        values[i] = null;
                        break;
                    default:
                        values[i] = cursor.getString(index);
                }
            }
        }

        @NonNull
        @Override
        public Object[] getValues() {
            return values;
        }

        @Nullable
        @Override
        public Object getValue(@NonNull String column) {
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].equals(column)) {
                    return values[i];
                }
            }
            // Unknown columns read as null.
            return COL_DATA.equals(column) ? values[columns.length] : null;
        }
    }

}

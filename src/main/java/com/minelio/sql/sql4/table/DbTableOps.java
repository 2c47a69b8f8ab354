/*
 * TTableDefinition is the row type that save takes and loadAll returns. TKey is the key type taken
 * by find, exists and deleteByKey, while find returns a TableEntity.
 */
package com.minelio.sql.sql4.table;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.sql.sql4.definition.TableEntity;

import java.util.List;

/**
 * The row operations every table offers.
 */
public interface DbTableOps<TTableDefinition, TKey> {

    @NonNull
    String getTableName();

    void initTable();

    void save(@NonNull TTableDefinition entity);

    @Nullable
    TableEntity find(@NonNull TKey key);

    boolean exists(@NonNull TKey key);

    void deleteByKey(@NonNull TKey key);

    @NonNull
    List<TTableDefinition> loadAll();

    void clear();

}

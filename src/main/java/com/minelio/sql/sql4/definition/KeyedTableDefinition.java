package com.minelio.sql.sql4.definition;

/**
 * A row of a table whose key columns identify it.
 */
public interface KeyedTableDefinition<TKey> extends ITableDefinition<TKey> {
}

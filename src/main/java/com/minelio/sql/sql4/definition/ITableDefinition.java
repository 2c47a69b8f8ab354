package com.minelio.sql.sql4.definition;

/**
 * A row of a table found by a key of type TKey.
 */
public interface ITableDefinition<TKey> extends TableEntity {
}

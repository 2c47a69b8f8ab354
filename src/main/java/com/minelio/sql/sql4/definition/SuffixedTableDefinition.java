package com.minelio.sql.sql4.definition;

/**
 * A row of a keyed table whose name carries a numeric suffix.
 */
public interface SuffixedTableDefinition<TKey> extends KeyedTableDefinition<TKey> {
}

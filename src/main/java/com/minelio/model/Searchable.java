/*
 * Lets a model decide whether it matches a search value, which may be null.
 */
package com.minelio.model;

import android.support.annotation.Nullable;

public interface Searchable<T> {

    boolean isSearchMatch(@Nullable T o);
}

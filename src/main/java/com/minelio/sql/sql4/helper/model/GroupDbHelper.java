/*
 * Stores groups in the fsGroup table with id as the only key column. getById is the single lookup.
 * get, findById, query and queryById take a boxed id, while find, load and queryGroup take a
 * primitive one, and all return getById's result. deleteById removes a group by its id.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.FSGroup;
import com.minelio.sql.sql4.ModelTable;

/**
 * Groups known locally, by group id.
 */
public class GroupDbHelper extends ModelTable<FSGroup> {

    public GroupDbHelper() {
        super(FSGroup.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "fsGroup";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FSGroup model) {
        return new Object[]{model.getId()};
    }

    @Nullable
    public FSGroup getById(@Nullable Long id) {
        // A null id gives null without a query. The primitive overloads box their id and never
        // reach that branch.
        return id == null ? null : getByKey(id);
    }

    @Nullable
    public FSGroup get(@Nullable Long id) {
        return getById(id);
    }

    @Nullable
    public FSGroup findById(@Nullable Long id) {
        return getById(id);
    }

    @Nullable
    public FSGroup query(@Nullable Long id) {
        return getById(id);
    }

    @Nullable
    public FSGroup queryById(@Nullable Long id) {
        return getById(id);
    }

    @Nullable
    public FSGroup find(long id) {
        return getById(id);
    }

    @Nullable
    public FSGroup load(long id) {
        return getById(id);
    }

    @Nullable
    public FSGroup queryGroup(long id) {
        return getById(id);
    }

    public void deleteById(@Nullable Long id) {
        // A null id is ignored and nothing is deleted.
        if (id != null) {
            deleteByKey(new Object[]{id});
        }
    }

}

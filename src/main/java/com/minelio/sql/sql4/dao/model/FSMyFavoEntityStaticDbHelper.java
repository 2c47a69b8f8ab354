/*
 * Declares the table of favourite entities, named "favoEntity" and keyed only by id. It adds
 * nothing beyond the base table's operations, and FSMyFavoEntityDbHelper reaches it through
 * table().
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;

import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.sql.sql4.ModelTable;

/**
 * Favourite entities, by id.
 */
public class FSMyFavoEntityStaticDbHelper extends ModelTable<FSMyFavoEntity> {

    public FSMyFavoEntityStaticDbHelper() {
        super(FSMyFavoEntity.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "favoEntity";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"id"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull FSMyFavoEntity model) {
        // The id is the only key value, so a favourite entity can have only one row.
        return new Object[]{model.getId()};
    }

}

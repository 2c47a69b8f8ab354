/*
 * Ties one favourite entity to its table so the base helper's write methods act on it; table()
 * creates a new FSMyFavoEntityStaticDbHelper on each call.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;

import com.minelio.model.like.FSMyFavoEntity;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class FSMyFavoEntityDbHelper extends TableDbHelper<FSMyFavoEntity> {

    public FSMyFavoEntityDbHelper(@NonNull FSMyFavoEntity model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FSMyFavoEntity> table() {
        return new FSMyFavoEntityStaticDbHelper();
    }

    /**
     * Another name for the base insertOrReplace().
     */
    public void insertOrUpdate() {
        insertOrReplace();
    }

}

/*
 * Ties one FSApp to the app table so the base helper's write methods act on it; table() creates a
 * new FSAppStaticDbHelper on each call.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;

import com.minelio.model.like.FSApp;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class FSAppDbHelper extends TableDbHelper<FSApp> {

    public FSAppDbHelper(@NonNull FSApp model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FSApp> table() {
        return new FSAppStaticDbHelper();
    }

    /**
     * Another name for the base insertOrReplace().
     */
    public void saveOrUpdate() {
        insertOrReplace();
    }

}

/*
 * Ties one favourite app entity to its table so the base helper's write methods act on it; table()
 * creates a new FSMyFavoEntityAppStaticDbHelper on each call.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;

import com.minelio.model.like.FSMyFavoEntityApp;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class FSMyFavoEntityAppDbHelper extends TableDbHelper<FSMyFavoEntityApp> {

    public FSMyFavoEntityAppDbHelper(@NonNull FSMyFavoEntityApp model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FSMyFavoEntityApp> table() {
        return new FSMyFavoEntityAppStaticDbHelper();
    }

}

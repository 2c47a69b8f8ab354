/*
 * Ties one FavoAppNotify to its table so the base helper's write methods act on it; table()
 * creates a new FavoAppNotifyDao on each call.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;

import com.minelio.model.like.FavoAppNotify;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class FavoAppNotifyDbHelper extends TableDbHelper<FavoAppNotify> {

    public FavoAppNotifyDbHelper(@NonNull FavoAppNotify model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<FavoAppNotify> table() {
        return new FavoAppNotifyDao();
    }

}

/*
 * Writes one favourite through a new MyFavoDao on each call. refresh reloads the linked entity
 * into the held model in memory and saves nothing.
 */
package com.minelio.sql.sql4.db.helper;

import android.support.annotation.NonNull;

import com.minelio.model.like.MyFavo;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class MyFavoDbHelper extends TableDbHelper<MyFavo> {

    public MyFavoDbHelper(@NonNull MyFavo model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<MyFavo> table() {
        return new MyFavoDao();
    }

    // Re-attaches the stored entity.
    public void refresh() {
        new MyFavoDao().loadEntity(model);
    }

}

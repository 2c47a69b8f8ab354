/*
 * Ties one search history row to its table so the base helper's write methods act on it; table()
 * creates a new LocalSearchHistoryDao on each call.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;

import com.minelio.model.like.LocalSearchHistory;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class LocalSearchHistoryDbHelper extends TableDbHelper<LocalSearchHistory> {

    public LocalSearchHistoryDbHelper(@NonNull LocalSearchHistory model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<LocalSearchHistory> table() {
        return new LocalSearchHistoryDao();
    }

}

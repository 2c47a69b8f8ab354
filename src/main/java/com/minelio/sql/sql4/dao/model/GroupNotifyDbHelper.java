/*
 * Gives TableDbHelper one group notification and, through table(), the GroupNotifyDao table that
 * holds it.
 */
package com.minelio.sql.sql4.dao.model;

import android.support.annotation.NonNull;

import com.minelio.model.like.GroupNotify;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class GroupNotifyDbHelper extends TableDbHelper<GroupNotify> {

    public GroupNotifyDbHelper(@NonNull GroupNotify model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<GroupNotify> table() {
        // Each call builds a new table object; none is kept between calls.
        return new GroupNotifyDao();
    }

}

/*
 * Writes one group alias record through a new GroupUserQueryHelper on each call, so all writes go
 * to the groupUser table.
 */
package com.minelio.sql.sql4.dbhelper.table;

import android.support.annotation.NonNull;

import com.minelio.model.user.GroupUser;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

public class GroupUserDbHelper extends TableDbHelper<GroupUser> {

    public GroupUserDbHelper(@NonNull GroupUser model) {
        super(model);
    }

    @NonNull
    @Override
    protected ModelTable<GroupUser> table() {
        return new GroupUserQueryHelper();
    }

}

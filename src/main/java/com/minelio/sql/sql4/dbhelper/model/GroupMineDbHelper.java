package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.GroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.sql.sql4.ModelTable;
import com.minelio.sql.sql4.dbhelper.TableDbHelper;

/**
 * Writes a joined group. Made from a wrapper, it also writes the wrapper's group and group user;
 * deleting leaves those, as other screens may still show them.
 */
public class GroupMineDbHelper extends TableDbHelper<GroupMine> {

    @Nullable
    private final GroupMineWrapper wrapper;

    public GroupMineDbHelper(@NonNull GroupMine model) {
        super(model);
        this.wrapper = null;
    }

    public GroupMineDbHelper(@NonNull GroupMineWrapper wrapper) {
        super(wrapper.getGroupMine());
        this.wrapper = wrapper;
    }

    @NonNull
    @Override
    protected ModelTable<GroupMine> table() {
        return new GroupMineStaticDbHelper();
    }

    @Override
    public void insertOrReplace() {
        super.insertOrReplace();
        if (wrapper == null) {
            return;
        }
        if (wrapper.getGroup() != null) {
            wrapper.getGroup().getDbHelper().insertOrReplace();
        }
        if (wrapper.getGroupUser() != null) {
            wrapper.getGroupUser().getDbHelper().insertOrReplace();
        }
    }

    @Override
    public void update() {
        insertOrReplace();
    }

}

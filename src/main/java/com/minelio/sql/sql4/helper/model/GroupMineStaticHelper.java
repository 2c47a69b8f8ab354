/*
 * Builds GroupMineWrapper objects from the rows GroupMineStaticDbHelper returns. Both public
 * methods go through wrap, which constructs the wrapper and then calls initRestFromDb, so every
 * wrapper handed back has had that call made.
 */
package com.minelio.sql.sql4.helper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.GroupMine;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.sql.sql4.dbhelper.model.GroupMineStaticDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Joined groups with their group and the current user's group user, read from their tables.
 */
public class GroupMineStaticHelper {

    @NonNull
    public List<GroupMineWrapper> getAll() {
        List<GroupMineWrapper> wrappers = new ArrayList<>();
        // One wrapper per row, in the order the db helper returns them; no rows gives an empty
        // list.
        for (GroupMine groupMine : new GroupMineStaticDbHelper().getAll()) {
            wrappers.add(wrap(groupMine));
        }
        return wrappers;
    }

    @Nullable
    public GroupMineWrapper queryGroupMineWrapper(@Nullable Long id) {
        GroupMine groupMine = new GroupMineStaticDbHelper().getByMineId(id);
        // A lookup that finds no row returns null without building a wrapper.
        return groupMine == null ? null : wrap(groupMine);
    }

    @NonNull
    private static GroupMineWrapper wrap(@NonNull GroupMine groupMine) {
        GroupMineWrapper wrapper = new GroupMineWrapper(groupMine);
        wrapper.initRestFromDb();
        return wrapper;
    }

}

/*
 * Reads the current user's group memberships from the groupMine table, whose index columns are the
 * group id followed by the membership id. getByGroupId passes a single value, the group id, as the
 * key. get, getById, findById and queryGroupMine all return its result. getByMineId searches the
 * id column instead.
 */
package com.minelio.sql.sql4.dbhelper.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.GroupMine;
import com.minelio.sql.sql4.ModelTable;

/**
 * The groups the current user has joined, keyed by group id.
 */
public class GroupMineStaticDbHelper extends ModelTable<GroupMine> {

    public GroupMineStaticDbHelper() {
        super(GroupMine.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "groupMine";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"groupId", "id"};
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull GroupMine model) {
        return new Object[]{model.getGroupId(), model.getId()};
    }

    @Nullable
    public GroupMine getByGroupId(@Nullable Long groupId) {
        // A null group id returns null without a query.
        return groupId == null ? null : getByKey(groupId);
    }

    @Nullable
    public GroupMine get(@Nullable Long groupId) {
        return getByGroupId(groupId);
    }

    @Nullable
    public GroupMine getById(@Nullable Long groupId) {
        return getByGroupId(groupId);
    }

    @Nullable
    public GroupMine findById(@Nullable Long groupId) {
        return getByGroupId(groupId);
    }

    @Nullable
    public GroupMine queryGroupMine(long groupId) {
        // The primitive id is boxed here, so this path never takes the null branch.
        return getByGroupId(groupId);
    }

    // By the membership's own id rather than the group id.
    @Nullable
    public GroupMine getByMineId(@Nullable Long id) {
        // A null id is passed through to getFirstWhere unchanged.
        return getFirstWhere("id", id);
    }

}

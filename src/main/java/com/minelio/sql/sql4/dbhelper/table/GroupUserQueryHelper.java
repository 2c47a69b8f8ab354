/*
 * Stores users' aliases per group in the groupUser table, whose index columns are user id, group
 * id and alias, with two key values. Every lookup method ends in getByIds, which needs both ids
 * and returns null if either is null. updateNickname rewrites every alias of the current user that
 * equals oldName, saving each row.
 */
package com.minelio.sql.sql4.dbhelper.table;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cos.FanShopApplication;
import com.minelio.model.user.GroupUser;
import com.minelio.sql.sql4.ModelTable;

/**
 * A user's alias in a group, keyed by user id and group id.
 */
public class GroupUserQueryHelper extends ModelTable<GroupUser> {

    public GroupUserQueryHelper() {
        super(GroupUser.class);
    }

    @NonNull
    @Override
    protected String getBaseName() {
        return "groupUser";
    }

    @NonNull
    @Override
    protected String[] getIndexColumns() {
        return new String[]{"userId", "groupId", "alias"};
    }

    @Override
    protected int getKeyCount() {
        // Two matches the two values getByIds passes to getByKey. alias is an index column but not
        // one of those key values.
        return 2;
    }

    @NonNull
    @Override
    protected Object[] getIndexValues(@NonNull GroupUser model) {
        return new Object[]{model.getUserId(), model.getGroupId(), model.getAlias()};
    }

    @Nullable
    public GroupUser getByIds(@Nullable Long userId, @Nullable Long groupId) {
        return userId == null || groupId == null ? null : getByKey(userId, groupId);
    }

    @Nullable
    public GroupUser get(long userId, @Nullable Long groupId) {
        // userId is boxed here, so only a null groupId can give null.
        return getByIds(userId, groupId);
    }

    @Nullable
    public GroupUser getByUserAndGroup(@Nullable Long userId, @Nullable Long groupId) {
        return getByIds(userId, groupId);
    }

    @Nullable
    public GroupUser findByUserAndGroup(@Nullable Long userId, @Nullable Long groupId) {
        return getByIds(userId, groupId);
    }

    @Nullable
    public GroupUser findByUserAndGroup(@Nullable Integer userId, @Nullable Integer groupId) {
        // Integer ids are widened with longValue, so 3 and 12 are looked up as 3L and 12L.
        return userId == null || groupId == null ? null : getByIds(userId.longValue(), groupId.longValue());
    }

    @Nullable
    public GroupUser queryByUserIdAndGroupId(long userId, long groupId) {
        return getByIds(userId, groupId);
    }

    @Nullable
    public GroupUser queryGroupUser(long userId, long groupId) {
        return getByIds(userId, groupId);
    }

    /**
     * The current user's aliases equal to oldName become newName.
     */
    public void updateNickname(@Nullable String oldName, @Nullable String newName) {
        if (oldName == null) {
            // A null old name stops before any query. A null new name is passed on to setAlias.
            return;
        }
        // Rows are chosen by the current user's id and the old alias, whatever their group. If two
        // groups match, both are renamed and each is saved separately.
        for (GroupUser groupUser : getWhere(new String[]{"userId", "alias"}, FanShopApplication.getCurrentUserId(), oldName)) {
            groupUser.setAlias(newName);
            saveModel(groupUser);
        }
    }

}

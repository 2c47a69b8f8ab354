/*
 * Models a user's membership in one group, keyed by user id and group id, with the member's alias
 * in that group, and persisted through GroupUserDbHelper. It can be filled from member, alias and
 * own-group records. It is refreshed by asking MultiLevelCache to load the entry keyed by both
 * ids. checkToUpdateFromServer decides from the stored alias and the new alias whether that
 * refresh is needed, starts it if so, and reports the decision.
 */
package com.minelio.model.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.cache.CacheKey2;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.model.like.FSGroupMember;
import com.minelio.model.social.FSGroupMine;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.table.GroupUserQueryHelper;
import com.minelio.sql.sql4.dbhelper.table.GroupUserDbHelper;

/**
 * 群用户。在一个群里的用户。
 */
public class GroupUser extends AbsModel implements AbsDbPersistence {

    private Long userId;
    private Long groupId;
    private String alias;

    //允许空参构造。
    public GroupUser() {
        // Both ids start at the model's illegal id value rather than null.
        userId = getIllegalIdLong();
        groupId = getIllegalIdLong();
        alias = null;
    }

    public GroupUser(Long userId, Long groupId, String alias) {
        this.userId = userId;
        this.groupId = groupId;
        this.alias = alias;
    }

    /**
     * 按照群ID和用户ID，从服务器更新 GroupUser 信息.
     */
    public static void updateFromServer(@Nullable Long groupId, @Nullable Long userId) {
        // Nothing is loaded unless both ids are present.
        if (userId == null || groupId == null) {
            return;
        }

        CacheKey2.GroupUserCacheKey cacheKey2 = new CacheKey2.GroupUserCacheKey(CacheType.E_GROUP_USER, groupId, userId);

        MultiLevelCache.getInstance().load(cacheKey2, null);
    }

    @NonNull
    public static GroupUserQueryHelper getStaticDbHelper() {
        return new GroupUserQueryHelper();
    }

    /**
     * 检查新群成员别名，并从服务器更新群成员。
     * @return 如果需要更新，则返回true。
     */
    public static boolean checkToUpdateFromServer(@Nullable GroupUser groupUser, Long groupId, Long userId) {
        return checkToUpdateFromServer(groupUser, groupId, userId, null);
    }

    /**
     * 检查新群成员别名，并从服务器更新群成员。
     * @return 如果需要更新，则返回true。
     */
    public static boolean checkToUpdateFromServer(@Nullable GroupUser groupUser, Long groupId, Long userId, String newAlias) {
        // A missing record always triggers a load for the given ids and returns true.
        if (groupUser == null) {
            updateFromServer(groupId, userId);
            return true;
        } else {
            return groupUser.checkToUpdateFromServer(newAlias);
        }
    }

    /**
     * 检查新群成员别名，并从服务器更新群成员。
     * @return 如果需要更新，则返回true。
     */
    public boolean checkToUpdateFromServer() {
        return checkToUpdateFromServer(null);
    }

    /**
     * 检查新群成员别名，并从服务器更新群成员。
     * @return 如果需要更新，则返回true。
     */
    public boolean checkToUpdateFromServer(String newAlias) {
        // Skips the load only when a stored alias exists and the new alias is empty or the same.
        // Stored A with new null or A gives false, and stored A with new B gives true. An empty
        // stored alias always gives true, even when updateFromServer does nothing because an id is
        // null.
        if (!TextUtils.isEmpty(alias)) {
            if (TextUtils.isEmpty(newAlias)) {
                return false;
            } else if (newAlias.equals(alias)) {
                return false;
            }
        }

        updateFromServer(groupId, userId);
        return true;
    }

    public void from(@NonNull FSGroupMember member) {
        // Without a member the previous userId is kept, while the group id and alias are always
        // overwritten.
        if (member.getMember() != null) {
            userId = (long) member.getMember().getId();
        }

        groupId = (long) member.getGroup();

        this.alias = member.getAlias();
    }

    public void from(@NonNull FSGroupMemberAlias alias) {
        if (alias.getMember() != null) {
            userId = (long) alias.getMember().getId();
        }

        groupId = (long) alias.getGroup();

        this.alias = alias.getAlias();
    }

    public void from(@NonNull FSGroupMine fsGroupMine) {
        // The user id is taken from FanShopApplication's current user rather than from the record.
        this.userId = FanShopApplication.getCurrentUserId();

        // A record without a group gets getIllegalId_long() as its group id.
        this.groupId = fsGroupMine.getGroup() == null ? getIllegalId_long() : fsGroupMine.getGroup().getId().longValue();

        this.alias = fsGroupMine.getAlias();
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    @NonNull
    public GroupUserDbHelper getDbHelper() {
        // Builds a new helper around this record on every call.
        return new GroupUserDbHelper(this);
    }
}

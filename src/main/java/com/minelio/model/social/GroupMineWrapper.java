/*
 * Joins a stored GroupMine record with the group it points to and the current user's GroupUser row
 * for that group; either of those two may be null. from() merges a server FSGroupMine into the
 * stored record, loads the group and group user from the database, then overlays server values on
 * them. initFromDb and the initXFromDb methods rebuild the same parts from the database alone. The
 * updateXByServer pairs ask a CacheManager to fetch the group or group user by the record's group
 * id and pass results to a callback, by default a GroupMineCacheCallback bound to this wrapper.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.cache.CacheType;
import com.minelio.cache.callback.GroupMineCacheCallback;
import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheKey2;
import com.minelio.cos.FanShopApplication;
import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.model.user.GroupUser;
import com.minelio.sql.sql4.dbhelper.model.GroupMineDbHelper;
import com.minelio.sql.sql4.helper.model.GroupMineStaticHelper;

/**
 * 群员视角，我加入的群
 */
public class GroupMineWrapper extends AbsModel implements AbsDbPersistence {

    /**
     * Never null; group and groupUser below stay null until they are loaded or set.
     */
    @NonNull private GroupMine groupMine;

    private FSGroup group;
    private GroupUser groupUser;

    public GroupMineWrapper(@NonNull GroupMine groupMine) {
        this.groupMine = groupMine;
        this.group = null;
        this.groupUser = null;
    }

    /**
     * Starts from the stored record with the server object's id, or a new record when none exists,
     * and copies the server fields onto it before building the wrapper.
     */
    @NonNull
    public static GroupMineWrapper from(@NonNull FSGroupMine fsGroupMine) {
        Long id = fsGroupMine.getId();

        GroupMine groupMine = GroupMine.getStaticDbHelper()
                .get(id);

        if (groupMine == null) {
            groupMine = new GroupMine();
        }

        groupMine.from(fsGroupMine);

        GroupMineWrapper groupMineWrapper = new GroupMineWrapper(groupMine);

        // Must run after groupMine.from, because the group and group user lookups key on the group
        // id that call writes.
        groupMineWrapper.initRestFromDb();

        // group
        FSGroup group = groupMineWrapper.getGroup();

        // A server object with no group clears the group even when the database had one; otherwise
        // the loaded object, or a new one, is overwritten with the server fields.
        if (fsGroupMine.getGroup() == null) {
            group = null;
        } else {
            if (group == null) {
                group = new FSGroup();
            }

            group.from(fsGroupMine.getGroup());
        }

        groupMineWrapper.setGroup(group);

        // group user
        GroupUser groupUser = groupMineWrapper.getGroupUser();

        // The group user is always set: it is reused from the database or created, then given the
        // current user id, the record's group id (possibly null) and the alias from the server.
        if (groupUser == null) {
            groupUser = new GroupUser();
        }

        groupUser.setUserId(FanShopApplication.getCurrentUserId());
        groupUser.setGroupId(groupMine.getGroupId());
        groupUser.setAlias(fsGroupMine.getAlias());

        groupMineWrapper.setGroupUser(groupUser);

        return groupMineWrapper;
    }

    /**
     * Each call builds a new helper; getDbHelper below binds its helper to this wrapper.
     */
    @NonNull
    public static GroupMineStaticHelper getStaticDbHelper() {
        return new GroupMineStaticHelper();
    }

    @NonNull
    @Override
    public GroupMineDbHelper getDbHelper() {
        return new GroupMineDbHelper(this);
    }

    public FSGroup getGroup() {
        return group;
    }

    @NonNull
    public GroupMine getGroupMine() {
        return groupMine;
    }

    public GroupUser getGroupUser() {
        return groupUser;
    }

    /**
     * Replaces groupMine only when a row with this id exists; otherwise returns false and changes
     * nothing. group and groupUser are not reloaded here, so call initRestFromDb afterwards to
     * keep them in step.
     */
    public boolean initFromDb(long id) {
        GroupMine groupMine = GroupMine.getStaticDbHelper()
                .get(id);

        if (groupMine == null) {
            return false;
        }

        this.groupMine = groupMine;

        return true;
    }

    public void initGroupFromDb() {
        Long groupId = this.groupMine.getGroupId();

        // With no group id the group becomes null rather than keeping an older value.
        this.group = groupId == null ? null : FSGroup.getStaticDbHelper()
                .get(groupId);
    }

    public void initGroupUserFromDb() {
        Long groupId = this.groupMine.getGroupId();

        // Keyed by the current user id together with the record's group id; a missing group id
        // gives null.
        this.groupUser = groupId == null ? null : GroupUser.getStaticDbHelper()
                .get(FanShopApplication.getCurrentUserId(), groupId);
    }

    public void initRestFromDb() {
        this.initGroupFromDb();
        this.initGroupUserFromDb();
    }

    public void setGroup(FSGroup group) {
        this.group = group;
    }

    public void setGroupMine(@NonNull GroupMine groupMine) {
        this.groupMine = groupMine;
    }

    public void setGroupUser(GroupUser groupUser) {
        this.groupUser = groupUser;
    }

    /**
     * The default callback is a GroupMineCacheCallback tied to this wrapper.
     */
    public void updateGroupByServer(@NonNull CacheManager cacheManager) {
        updateGroupByServer(cacheManager, new GroupMineCacheCallback(cacheManager, this, true));
    }

    public void updateGroupByServer(@NonNull CacheManager cacheManager, CacheManager.CacheCallback callback) {
        Long groupId = this.groupMine.getGroupId();

        // Without a group id there is no key to fetch, so nothing is requested and the callback is
        // never handed to the cache manager.
        if (groupId == null) {
            return;
        }

        CacheKey2.GroupCacheKey effectiveModelStub = new CacheKey2.GroupCacheKey(
                CacheType.E_FSGROUP,
                groupId
        );

        cacheManager.fetch(effectiveModelStub, callback);
    }

    public void updateGroupUserByServer(@NonNull CacheManager cacheManager) {
        updateGroupUserByServer(cacheManager, new GroupMineCacheCallback(cacheManager, this, true));
    }

    public void updateGroupUserByServer(@NonNull CacheManager cacheManager, CacheManager.CacheCallback callback) {
        Long groupId = this.groupMine.getGroupId();

        if (groupId == null) {
            return;
        }

        // The key pairs the group id with the current user id, matching the lookup in
        // initGroupUserFromDb.
        CacheKey2.GroupUserCacheKey effectiveModelStub = new CacheKey2.GroupUserCacheKey(
                CacheType.E_GROUP_USER,
                groupId,
                FanShopApplication.getCurrentUserId()
        );

        cacheManager.fetch(effectiveModelStub, callback);
    }

}

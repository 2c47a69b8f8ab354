/*
 * Copies data returned by the cache into a joined-group wrapper: a group goes in as the group, and
 * a group user goes in as the wrapper's group user. No CacheRecord is passed to the base class, so
 * nothing is notified after the data is taken.
 */
package com.minelio.cache.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.model.social.FSGroup;
import com.minelio.model.social.GroupMineWrapper;
import com.minelio.model.user.GroupUser;

/**
 * Puts a fetched group or the current user's group user into a joined group.
 */
public class GroupMineCacheCallback extends CacheResultCallbacks.ResultCallback {

    @NonNull
    protected final GroupMineWrapper groupMineWrapper;

    public GroupMineCacheCallback(@NonNull CacheManager cacheManager, @NonNull GroupMineWrapper groupMineWrapper, boolean notifyChangedWhenNoServerResult) {
        super(cacheManager, null, notifyChangedWhenNoServerResult);
        this.groupMineWrapper = groupMineWrapper;
    }

    @Override
    protected boolean handleOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data) {
        // Both the cache type and the runtime class must match. Data of an unexpected class is
        // ignored and reported as not taken.
        if (cacheType == CacheType.E_FSGROUP && data instanceof FSGroup) {
            groupMineWrapper.setGroup((FSGroup) data);
            return true;
        }
        if (cacheType == CacheType.E_GROUP_USER && data instanceof GroupUser) {
            groupMineWrapper.setGroupUser((GroupUser) data);
            return true;
        }
        // Any other type or data, including null, is reported as not taken.
        return false;
    }

}

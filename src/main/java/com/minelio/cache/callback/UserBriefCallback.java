/*
 * Sets a user brief returned by the cache on a friend request item and reports it as taken. Every
 * other type or class is ignored. No CacheRecord is passed to the base class.
 */
package com.minelio.cache.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.model.social.NewContactsItem;
import com.minelio.model.user.FSUserBrief;

/**
 * Puts a fetched brief into a friend request item.
 */
public class UserBriefCallback extends CacheResultCallbacks.ResultCallback {

    @NonNull
    protected final NewContactsItem item;

    public UserBriefCallback(@NonNull CacheManager cacheManager, @NonNull NewContactsItem item, boolean notifyChangedWhenNoServerResult) {
        super(cacheManager, null, notifyChangedWhenNoServerResult);
        this.item = item;
    }

    @Override
    protected boolean handleOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data) {
        // A null value fails the instanceof check, so it never replaces the item's current brief.
        if (cacheType == CacheType.E_FSUSERBRIEF && data instanceof FSUserBrief) {
            item.setUserBrief((FSUserBrief) data);
            return true;
        }
        return false;
    }

}

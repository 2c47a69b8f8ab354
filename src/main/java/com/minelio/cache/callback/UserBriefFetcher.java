/*
 * Copies cache data into a user model: a brief into any user, and a group user only when the user
 * is a UserInGroup. Whether the data counts as taken is read back from the model after it is set,
 * not assumed. No CacheRecord is passed to the base class.
 */
package com.minelio.cache.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInGroup;
import com.minelio.model.user.UserInNonGroup;

/**
 * Puts a fetched brief, and for a user in a group the group user, into the user.
 */
public class UserBriefFetcher extends CacheResultCallbacks.ResultCallback {

    @NonNull
    protected final UserInNonGroup user;

    public UserBriefFetcher(@NonNull CacheManager cacheManager, @NonNull UserInNonGroup user, boolean notifyChangedWhenNoServerResult) {
        super(cacheManager, null, notifyChangedWhenNoServerResult);
        this.user = user;
    }

    @Override
    protected boolean handleOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data) {
        if (cacheType == CacheType.E_FSUSERBRIEF && data instanceof FSUserBrief) {
            user.setUserBrief((FSUserBrief) data);
            // The data counts as taken only if the user holds a non-null brief after the set.
            return user.getUserBrief() != null;
        }
        // A group user sent for a user that is not in a group falls through and is reported as not
        // taken.
        if (cacheType == CacheType.E_GROUP_USER && data instanceof GroupUser && user instanceof UserInGroup) {
            ((UserInGroup) user).setGroupUser((GroupUser) data);
            return ((UserInGroup) user).getGroupUser() != null;
        }
        // Any other type, or a class mismatch, is reported as not taken.
        return false;
    }

}

/*
 * Copies data returned by the cache into a chat summary row, with one branch each for a user
 * brief, a group and a group user. A brief is wrapped as a UserInNonGroup.UserBrief before it is
 * set. No CacheRecord is passed to the base class, so the return value of handleOk is the only
 * result.
 */
package com.minelio.cache.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;
import com.minelio.model.chat.ChatMessageSummaryWrapper;
import com.minelio.model.social.FSGroup;
import com.minelio.model.user.FSUserBrief;
import com.minelio.model.user.GroupUser;
import com.minelio.model.user.UserInNonGroup;

/**
 * Puts a fetched brief, group or group user into a chat summary row.
 */
public class ModelCacheCallback extends CacheResultCallbacks.ResultCallback {

    @NonNull
    protected final ChatMessageSummaryWrapper summary;

    public ModelCacheCallback(@NonNull CacheManager cacheManager, @NonNull ChatMessageSummaryWrapper summary, boolean notifyChangedWhenNoServerResult) {
        super(cacheManager, null, notifyChangedWhenNoServerResult);
        this.summary = summary;
    }

    @Override
    protected boolean handleOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data) {
        // Each branch needs both the matching cache type and the matching class; otherwise it
        // falls through to false.
        if (cacheType == CacheType.E_FSUSERBRIEF && data instanceof FSUserBrief) {
            // The summary receives a new wrapper built from the brief, not the cached object
            // itself.
            summary.setUserBrief(new UserInNonGroup.UserBrief((FSUserBrief) data));
            return true;
        }
        if (cacheType == CacheType.E_FSGROUP && data instanceof FSGroup) {
            summary.setGroup((FSGroup) data);
            return true;
        }
        if (cacheType == CacheType.E_GROUP_USER && data instanceof GroupUser) {
            summary.setGroupUser((GroupUser) data);
            return true;
        }
        // Any other type, a null value or a class mismatch means the data was not taken.
        return false;
    }

}

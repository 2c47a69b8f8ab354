/*
 * Pairs a friend-new-post entry with the brief profile of the user named in its friend_from field.
 * The brief starts null and is filled either from local storage by initUserBriefFromDb or by
 * asking a CacheManager to fetch it, with the result going to a callback, by default a
 * UserBriefCallback bound to this item. Both paths do nothing when friend_from is null, leaving
 * any earlier brief in place.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheType;
import com.minelio.cache.callback.UserBriefCallback;
import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheKey2;
import com.minelio.model.AbsModel;
import com.minelio.model.user.FSUserBrief;

public class NewContactsItem extends AbsModel {

    @Nullable private FSUserBrief userBrief;
    @NonNull private FSFriendNewPost friendNewPost;

    public NewContactsItem(@NonNull FSFriendNewPost friendNewPost) {
        this.friendNewPost = friendNewPost;
    }

    @NonNull
    public FSFriendNewPost getFriendNewPost() {
        return friendNewPost;
    }

    @Nullable
    public FSUserBrief getUserBrief() {
        return userBrief;
    }

    public void initUserBriefFromDb() {
        Integer friendFrom = this.friendNewPost.getFriend_from();

        if (friendFrom == null) {
            return;
        }

        // friend_from is an Integer, widened to long for the local lookup; the result replaces any
        // earlier brief.
        this.userBrief = FSUserBrief.getFromLocal(friendFrom.longValue());
    }

    public void setFriendNewPost(@NonNull FSFriendNewPost friendNewPost) {
        this.friendNewPost = friendNewPost;
    }

    public void setUserBrief(@Nullable FSUserBrief userBrief) {
        this.userBrief = userBrief;
    }

    public void updateUserBriefByServer(@NonNull CacheManager cacheManager) {
        updateUserBriefByServer(cacheManager, new UserBriefCallback(cacheManager, this, true));
    }

    public void updateUserBriefByServer(@NonNull CacheManager cacheManager, CacheManager.CacheCallback callback) {
        Integer friendFrom = this.friendNewPost.getFriend_from();

        if (friendFrom == null) {
            return;
        }

        // The key combines type E_FSUSERBRIEF with the friend_from id.
        CacheKey2.GroupCacheKey effectiveModelStub = new CacheKey2.GroupCacheKey(
                CacheType.E_FSUSERBRIEF,
                friendFrom
        );

        cacheManager.fetch(effectiveModelStub, callback);
    }

}

/*
 * Fetches a cached object's data from the network on demand. load() turns away a null key,
 * loadByKey picks a per-type loader from the key's type, and each loader casts the key to the
 * subclass it expects, reads its ids and calls the matching HttpManager fetch. A key whose type is
 * not routed gives null. A key whose class does not fit its type's loader also gives null, after a
 * debug log line. The shared instance holds no state of its own.
 */
package com.minelio.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.net.HttpManager;

import java.util.List;

public class CachedObjectLoader {

    /**
     * Monitor used only while the single instance is first created.
     */
    private static final Object lock = new Object();
    private static CachedObjectLoader instance = null;
    /**
     * Protected rather than private, so a subclass can be created while other callers go through
     * getInstance().
     */
    protected CachedObjectLoader() {
    }
    @NonNull
    public static CachedObjectLoader getInstance() {
        // The unlocked check skips locking once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CachedObjectLoader();
                }
            }
        }

        return instance;
    }

    @Nullable
    private ApiResponse loadByKey(@NonNull CacheKey2 key) {
        ApiResponse result;
        // Only six types are routed here. Any other type falls to default and returns null without
        // making a request.
        switch (key.getType()) {
            case E_FSUSERBRIEF:
                result = loadUserBrief(key);
                break;
            case E_FSGROUP:
                result = loadGroup(key);
                break;
            case E_FSACTIVITY:
                result = loadActivity(key);
                break;
            case E_FSSHOP:
                result = loadShop(key);
                break;
            case E_GROUP_USER:
                result = loadGroupUser(key);
                break;
            case E_SOME_GROUP_MEMBERS:
                result = loadGroupMembers(key);
                break;
            default:
                return null;
        }

        return result;
    }

    @Nullable
    public ApiResponse load(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        return loadByKey(key);
    }

    @Nullable
    public ApiResponse loadUserBrief(@NonNull CacheKey2 key) {
        // User briefs use the single-id GroupCacheKey, the same key class used for groups,
        // activities and shops, so only the key's type tells them apart.
        if ((key instanceof CacheKey2.GroupCacheKey)) {
            CacheKey2.GroupCacheKey objectKey = (CacheKey2.GroupCacheKey) key;
            long id = objectKey.getId();
            return HttpManager.getInstance().fetchUserBrief(id);
        }

        Logger2.d("dj cache", "wrong arg");
        return null;
    }

    @Nullable
    public ApiResponse loadGroup(@NonNull CacheKey2 key) {
        if ((key instanceof CacheKey2.GroupCacheKey)) {
            CacheKey2.GroupCacheKey objectKey = (CacheKey2.GroupCacheKey) key;
            long id = objectKey.getId();
            return HttpManager.getInstance().fetchGroup(id);
        }

        Logger2.d("dj cache", "wrong arg");
        return null;
    }

    @Nullable
    public ApiResponse loadActivity(@NonNull CacheKey2 key) {
        if ((key instanceof CacheKey2.GroupCacheKey)) {
            CacheKey2.GroupCacheKey objectKey = (CacheKey2.GroupCacheKey) key;
            long id = objectKey.getId();
            return HttpManager.getInstance().fetchActivity(id);
        }

        Logger2.d("dj cache", "wrong arg");
        return null;
    }

    @Nullable
    public ApiResponse loadShop(@NonNull CacheKey2 key) {
        if ((key instanceof CacheKey2.GroupCacheKey)) {
            CacheKey2.GroupCacheKey objectKey = (CacheKey2.GroupCacheKey) key;
            long id = objectKey.getId();
            return HttpManager.getInstance().fetchShop(id);
        }

        Logger2.d("dj cache", "wrong arg");
        return null;
    }

    @Nullable
    public ApiResponse loadGroupUser(@NonNull CacheKey2 key) {
        // Group users need both a group id and a user id, so only the two-id GroupUserCacheKey is
        // accepted here.
        if ((key instanceof CacheKey2.GroupUserCacheKey)) {
            CacheKey2.GroupUserCacheKey objectKey = (CacheKey2.GroupUserCacheKey) key;
            long groupId = objectKey.getGroupId();
            long userId = objectKey.getUserId();
            return HttpManager.getInstance().fetchGroupUser(groupId, userId);
        }

        Logger2.d("dj cache", "wrong arg");
        return null;
    }

    @Nullable
    public ApiResponse loadGroupMembers(@NonNull CacheKey2 key) {
        // The member ids come from the key itself, so the request covers exactly the ids the key
        // carries.
        if ((key instanceof CacheKey2.ListCacheKey)) {
            CacheKey2.ListCacheKey objectKey = (CacheKey2.ListCacheKey) key;
            long groupId = objectKey.getGroupId();
            List<Long> userIds = objectKey.getMemberIds();
            return HttpManager.getInstance().fetchGroupMembers(groupId, userIds);
        }

        Logger2.d("dj cache", "wrong arg");
        return null;
    }
}

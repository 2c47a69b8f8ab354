/*
 * Value keys for cache entries, meant for use in hash maps. The base key compares only its
 * CacheType, and each nested key adds its own ids to equals and hashCode. Because equals checks
 * the exact runtime class, two keys of different classes never match even when they share a type,
 * and each subclass cast after super.equals is safe.
 */
package com.minelio.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Identifies a cache entry. The base key names a whole list by its type only; the nested keys add
 * the ids of one object. Keys are equal when their class, type and ids are.
 */
public class CacheKey2 {

    @NonNull
    protected final CacheType type;

    public CacheKey2(@NonNull CacheType type) {
        this.type = type;
    }

    @NonNull
    public CacheType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // The exact-class check stops a base key from equalling a GroupCacheKey of the same type,
        // and it keeps equals symmetric between the classes.
        return o != null && o.getClass() == getClass() && ((CacheKey2) o).type == type;
    }

    @Override
    public int hashCode() {
        // This stays consistent with equals because equal keys must share a type; keys of
        // different classes can still collide on hash.
        return type.hashCode();
    }

    /**
     * One object found by a single id.
     */
    public static class GroupCacheKey extends CacheKey2 {
        private final long id;

        public GroupCacheKey(@NonNull CacheType type, long id) {
            super(type);
            this.id = id;
        }

        public long getId() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return super.equals(o) && ((GroupCacheKey) o).id == id;
        }

        @Override
        public int hashCode() {
            // The long id is folded into an int by XOR-ing its high half onto its low half. For id
            // 5 the result is 31 * type hash + 5; for id 2^32 the folded part is 1.
            return 31 * super.hashCode() + (int) (id ^ (id >>> 32));
        }
    }

    /**
     * A user's record inside one group.
     */
    public static class GroupUserCacheKey extends CacheKey2 {
        private final long groupId;
        private final long userId;

        public GroupUserCacheKey(@NonNull CacheType type, long groupId, long userId) {
            super(type);
            this.groupId = groupId;
            this.userId = userId;
        }

        public long getGroupId() {
            return groupId;
        }

        public long getUserId() {
            return userId;
        }

        @Override
        public boolean equals(Object o) {
            // Both ids must match, so swapping groupId and userId gives a different key.
            return super.equals(o) && ((GroupUserCacheKey) o).groupId == groupId && ((GroupUserCacheKey) o).userId == userId;
        }

        @Override
        public int hashCode() {
            // Each long is folded the same way as in GroupCacheKey, then mixed in with multiplier
            // 31.
            return (31 * super.hashCode() + (int) (groupId ^ (groupId >>> 32))) * 31 + (int) (userId ^ (userId >>> 32));
        }
    }

    /**
     * Some members of one group, by their user ids.
     */
    public static class ListCacheKey extends CacheKey2 {
        private final long groupId;
        @NonNull
        private final List<Long> memberIds;

        public ListCacheKey(@NonNull CacheType type, long groupId, @Nullable List<Long> memberIds) {
            super(type);
            this.groupId = groupId;
            // The key copies the list, so later changes to the caller's list do not change the
            // key's hash. A null list becomes an empty one, so a null list and an empty list give
            // equal keys.
            this.memberIds = memberIds == null ? new ArrayList<Long>() : new ArrayList<>(memberIds);
        }

        public long getGroupId() {
            return groupId;
        }

        @NonNull
        public List<Long> getMemberIds() {
            return memberIds;
        }

        @Override
        public boolean equals(Object o) {
            // List equality depends on order, so ids [1, 2] and [2, 1] are different keys.
            return super.equals(o) && ((ListCacheKey) o).groupId == groupId && ((ListCacheKey) o).memberIds.equals(memberIds);
        }

        @Override
        public int hashCode() {
            return (31 * super.hashCode() + (int) (groupId ^ (groupId >>> 32))) * 31 + memberIds.hashCode();
        }
    }

}

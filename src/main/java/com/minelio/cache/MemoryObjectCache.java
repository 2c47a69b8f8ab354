/*
 * Keeps objects in a process-wide in-memory map keyed by CacheKey2, with the entry count held near
 * 500. put() skips null keys or values and calls evictIfFull first, which removes one randomly
 * chosen entry when a new key would be added to a full map. Activities and order items have typed
 * helpers that build GroupCacheKeys with a fixed type and a long id; the int overloads widen the
 * id to long.
 */
package com.minelio.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.me.FSOrderItem;
import com.minelio.model.social.FSActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryObjectCache {

    private static final Object lock = new Object();
    private static MemoryObjectCache instance = null;
    /**
     * ConcurrentHashMap rejects null keys and values, which is why get, put and remove screen
     * nulls before touching the map.
     */
    protected final Map<CacheKey2, Object> entries = new ConcurrentHashMap<>();
    protected MemoryObjectCache() {
    }
    @NonNull
    public static MemoryObjectCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MemoryObjectCache();
                }
            }
        }

        return instance;
    }

    public FSOrderItem getOrderItem(Long orderId) {
        return (FSOrderItem) get(new CacheKey2.GroupCacheKey(CacheType.E_FSORDERLISTITEM, orderId));
    }

    public FSActivity getActivity(int id) {
        // Widening means an activity id 7 passed as an int or a long builds a key with the same
        // type and id, so both overloads address one entry.
        return getActivity((long) id);
    }

    public FSActivity getActivity(long id) {
        return (FSActivity) get(new CacheKey2.GroupCacheKey(CacheType.E_FSACTIVITY, id));
    }

    @Nullable
    public Object get(@Nullable CacheKey2 key) {
        if (key == null) {
            return null;
        }

        return entries.get(key);
    }

    public void put(@Nullable CacheKey2 key, @Nullable Object o) {
        if (key == null) {
            return;
        }
        if (o == null) {
            return;
        }

        evictIfFull(key);
        entries.put(key, o);
    }

    public void putOrderItem(FSOrderItem orderListItem) {
        if (orderListItem == null) {
            return;
        }

        put(new CacheKey2.GroupCacheKey(CacheType.E_FSORDERLISTITEM, orderListItem.getId()), orderListItem);
    }

    public void putActivity(FSActivity activity) {
        if (activity == null) {
            return;
        }

        put(new CacheKey2.GroupCacheKey(CacheType.E_FSACTIVITY, activity.getId()), activity);
    }

    public FSOrderItem getOrderItem(int orderId) {
        return getOrderItem((long) orderId);
    }

    protected void evictRandom() {
        Random random = new Random();
        // The keys are copied into a list so one can be picked by index. nextInt(size) gives 0 to
        // size-1, for example 0 to 499 when the map is full.
        List<CacheKey2> keys = new ArrayList<>(entries.keySet());
        int randomIndex = random.nextInt(keys.size());
        CacheKey2 object = keys.get(randomIndex);
        entries.remove(object);
    }

    public void removeActivity(long activityId) {
        remove(new CacheKey2.GroupCacheKey(CacheType.E_FSACTIVITY, activityId));
    }

    public void remove(@Nullable CacheKey2 key) {
        if (key == null) {
            return;
        }

        entries.remove(key);
    }

    public void removeOrderItem(Long orderId) {
        remove(new CacheKey2.GroupCacheKey(CacheType.E_FSORDERLISTITEM, orderId));
    }

    public void removeOrderItem(int orderId) {
        removeOrderItem((long) orderId);
    }

    // Makes room only when a new key would be added to a full cache.
    protected void evictIfFull(@Nullable CacheKey2 key) {
        // With 500 entries, a new key evicts one entry first and the map ends at 500. Putting an
        // existing key skips eviction and the size stays 500. With 499 entries, a new key simply
        // brings the map to 500.
        if (key == null || !entries.containsKey(key)) {
            if (entries.size() >= 500) {
                evictRandom();
            }
        }
    }
}

package com.minelio.cache;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.net.HttpManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Looks an entry up in memory, then in the database, and then refreshes it from the server. Local
 * lookups answer at once on the calling thread; the server is asked on a background thread and
 * answers on the main thread. Server results are written back to memory and the database.
 */
public class MultiLevelCache {

    public enum DataResource {
        E_MEMORY,
        E_DB,
        E_SERVER
    }

    /**
     * What happened to an item on another screen; passed back as an int extra.
     */
    public enum ItemStatus {
        E_NONE(0),
        E_CREATE(1),
        E_UPDATE(2),
        E_DELETE(3);

        private final int value;

        ItemStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        @Nullable
        public static ItemStatus get(int value) {
            for (ItemStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return null;
        }
    }

    public static final int ERR_NOT_FOUND = -1;

    private static final MultiLevelCache instance = new MultiLevelCache();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @NonNull
    public static MultiLevelCache getInstance() {
        return instance;
    }

    /**
     * Memory first, else the database; then the server, which answers again when it has data.
     * onErr comes only when no level had the entry.
     */
    public void load(@NonNull CacheKey2 key, @Nullable CacheManager.CacheCallback callback) {
        Object data = MemoryObjectCache.getInstance().get(key);
        DataResource resource = DataResource.E_MEMORY;
        if (data == null) {
            data = DbObjectCache.getInstance().get(key);
            resource = DataResource.E_DB;
            if (data != null && isSingleObject(key)) {
                MemoryObjectCache.getInstance().put(key, data);
            }
        }

        if (data != null && callback != null) {
            callback.deliverOk(resource, key.getType(), 0, data);
        }

        loadFromServer(key, callback, data != null);
    }

    /**
     * Asks the server only.
     */
    public void fetch(@NonNull CacheKey2 key, @Nullable CacheManager.CacheCallback callback) {
        loadFromServer(key, callback, false);
    }

    protected void loadFromServer(@NonNull final CacheKey2 key, @Nullable final CacheManager.CacheCallback callback, final boolean foundLocally) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object data = null;
                try {
                    ApiResponse response = CachedObjectLoader.getInstance().load(key);
                    data = response == null ? null : HttpManager.getInstance().parseResponse(response);
                } catch (Exception e) {
                    LogUtil.writeErrorLog(e);
                }

                if (data != null) {
                    if (isSingleObject(key)) {
                        MemoryObjectCache.getInstance().put(key, data);
                    }
                    DbObjectCache.getInstance().put(key, data);
                }

                final Object result = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.deliverOk(DataResource.E_SERVER, key.getType(), 0, result);
                        } else if (!foundLocally) {
                            callback.deliverErr(key.getType(), ERR_NOT_FOUND, "no data for " + key.getType());
                        }
                    }
                });
            }
        });
    }

    // Whole lists are read from the database each time; only single objects stay in memory.
    protected static boolean isSingleObject(@NonNull CacheKey2 key) {
        return key instanceof CacheKey2.GroupCacheKey || key instanceof CacheKey2.GroupUserCacheKey;
    }

}

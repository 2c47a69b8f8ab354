package com.minelio.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A screen's handle on MultiLevelCache. After release() no callback made with it is called again,
 * so late server answers do not reach a closed screen.
 */
public class CacheManager {

    private volatile boolean released = false;

    public void load(@NonNull CacheKey2 key, @Nullable CacheCallback callback) {
        MultiLevelCache.getInstance().load(key, callback);
    }

    public void fetch(@NonNull CacheKey2 key, @Nullable CacheCallback callback) {
        MultiLevelCache.getInstance().fetch(key, callback);
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Answers for one request. onOk may come once from memory or the database and once more from
     * the server; it returns whether the data was taken.
     */
    public abstract static class CacheCallback {

        @NonNull
        protected final CacheManager cacheManager;

        public CacheCallback(@NonNull CacheManager cacheManager) {
            this.cacheManager = cacheManager;
        }

        public abstract boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data);

        public abstract boolean onErr(@Nullable CacheType cacheType, int code, @Nullable String message);

        void deliverOk(@NonNull MultiLevelCache.DataResource dataResource, @NonNull CacheType cacheType, int code, @NonNull Object data) {
            if (!cacheManager.isReleased()) {
                onOk(dataResource, cacheType, code, data);
            }
        }

        void deliverErr(@NonNull CacheType cacheType, int code, @Nullable String message) {
            if (!cacheManager.isReleased()) {
                onErr(cacheType, code, message);
            }
        }
    }

}

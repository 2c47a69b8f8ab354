package com.minelio.cache.callback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheManager;
import com.minelio.cache.CacheType;
import com.minelio.cache.MultiLevelCache;

/**
 * Cache callbacks that hand the data to handleOk and then tell a CacheRecord.
 */
public class CacheResultCallbacks {

    /**
     * The record hears of every server answer, taken or not. Local answers and errors reach it
     * only when notifyChangedWhenNoServerResult is set.
     */
    public abstract static class ResultCallback extends CacheManager.CacheCallback {

        @Nullable
        protected final CacheRecord cacheRecord;
        protected final boolean notifyChangedWhenNoServerResult;

        public ResultCallback(@NonNull CacheManager cacheManager, @Nullable CacheRecord cacheRecord, boolean notifyChangedWhenNoServerResult) {
            super(cacheManager);
            this.cacheRecord = cacheRecord;
            this.notifyChangedWhenNoServerResult = notifyChangedWhenNoServerResult;
        }

        // Returns whether the data was taken.
        protected abstract boolean handleOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data);

        @Override
        public boolean onOk(@Nullable MultiLevelCache.DataResource dataResource, @Nullable CacheType cacheType, int code, @Nullable Object data) {
            boolean taken = handleOk(dataResource, cacheType, code, data);
            if (cacheRecord != null && (dataResource == MultiLevelCache.DataResource.E_SERVER || notifyChangedWhenNoServerResult)) {
                cacheRecord.onCacheChanged(cacheType, taken);
            }
            return taken;
        }

        @Override
        public boolean onErr(@Nullable CacheType cacheType, int code, @Nullable String message) {
            if (cacheRecord != null && notifyChangedWhenNoServerResult) {
                cacheRecord.onCacheChanged(cacheType, false);
            }
            return false;
        }
    }

}

/*
 * Contract for models that can refresh themselves from the server through a CacheManager,
 * optionally starting from a previously cached record.
 */
package com.minelio.model.cart;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.cache.CacheManager;
import com.minelio.cache.callback.CacheRecord;

public interface ModelUpdateByServer {
    void updateByServer(@NonNull CacheManager cacheManager, @Nullable CacheRecord cacheRecord, boolean notifyChangedWhenNoServerResult);
    boolean needUpdateByServer();
}

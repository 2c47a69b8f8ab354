package com.minelio.cache.callback;

import android.support.annotation.Nullable;

import com.minelio.cache.CacheType;

/**
 * Told when a cached entry a screen asked for has been taken into its models.
 */
public interface CacheRecord {

    void onCacheChanged(@Nullable CacheType type, boolean success);

}

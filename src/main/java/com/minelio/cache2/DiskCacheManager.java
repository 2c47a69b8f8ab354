/*
 * Static entry point to a DiskCache kept in a file_disk_cache subdirectory of the directory chosen
 * by CacheDirHelper. initFromContext or initCache must run first, because every other method uses
 * cache, which only initCache assigns. If the directory cannot be created, cache stays null. The
 * remaining methods pass urls and files through unchanged, except getPath, which returns null for
 * an empty url without touching cache.
 */
package com.minelio.cache2;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.minelio.commonutil.LogUtils.Logger2;

import java.io.File;

public class DiskCacheManager {
    protected static final String TAG = "c";
    protected static String cacheDir = null;

    private static long maxSizeMb = 200;


    private static final Object lock = new Object();

    private static DiskCache cache = null;

    public static long clearCache() {
        return cache.cleanCacheFiles();
    }

    @Nullable
    public static String getPath(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            return cache.getCachedPath(url);
        }
    }

    public static void initFromContext(Context context) {
        // 200 is the cap in megabytes; the helper returns less when free space is low.
        Pair<String, Long> info = CacheDirHelper.getCacheDirAndLimit(context, 200);

        final String cacheDir = info.first + File.separator + "file_disk_cache";
        final long limit = info.second;

        initCache(cacheDir, limit);
    }

    public static void load(DiskCache.Callback callback, String url) {
        cache.fetch(callback, url);
    }

    public static void initCache(String cacheDir, long maxSizeMb) {
        DiskCacheManager.cacheDir = cacheDir;
        DiskCacheManager.maxSizeMb = maxSizeMb;

        // The directory check and the cache assignment run under lock, so concurrent
        // initialisations install one cache at a time.
        synchronized (lock) {
            File appCacheDir = new File(DiskCacheManager.cacheDir);
            if (!appCacheDir.exists()) {
                Logger2.info(TAG, "cache dir not exist");
                if (!appCacheDir.mkdirs()) {
                    DiskCacheManager.cacheDir = null;
                    cache = null;
                    Logger2.error(TAG, "cannot make app cache dir: " + appCacheDir.getAbsolutePath());
                } else {
                    // DiskCache receives bytes: the megabyte limit shifted left by 20, so 200
                    // becomes 209715200.
                    cache = new DiskCache(DiskCacheManager.cacheDir, DiskCacheManager.maxSizeMb << 20);
                }
            } else {
                cache = new DiskCache(DiskCacheManager.cacheDir, DiskCacheManager.maxSizeMb << 20);
            }
        }

    }

    public static void putFile(String urls, File file) {
        cache.addFromFile(urls, file);
    }

    public static boolean exists(String url) {
        return cache.hasTempFile(url);
    }

}

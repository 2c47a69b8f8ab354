/*
 * Static facade over one DiskCache2 placed directly in the directory chosen by CacheDirHelper,
 * with the helper's megabyte limit passed on unchanged. init must run first. If the directory
 * cannot be created, cache is left null. Every other method forwards to that DiskCache2 instance.
 */
package com.minelio.cache2;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.LogUtils.Logger2;

import java.io.File;

public class ImageDiskCache {
    protected static String cacheDir = null;
    private static long maxSizeMb = 200;
    private static final Object lock = new Object();

    private static DiskCache2 cache = null;

    /**
     * Calls measureCacheSize, which deletes every .diskcach entry and returns their block-rounded
     * size, so this both empties the cache and reports how much was freed.
     */
    public static long clearCache() {return cache.measureCacheSize();}

    public static String getPath(String url) {
        return cache.getCachedPath(url);
    }

    public static void init(Context context) {
        // Choosing the directory and creating the instance happen under lock, so concurrent init
        // calls install one cache at a time.
        synchronized (lock) {
            Pair<String, Long> info = CacheDirHelper.getCacheDirAndLimit(context, 200);

            cacheDir = info.first;
            maxSizeMb = info.second;

            File appCacheDir = new File(cacheDir);
            if (!appCacheDir.exists()) {
                Logger2.info("image disk cache", "cache dir not exist");
                if (!appCacheDir.mkdirs()) {
                    cacheDir = null;
                    cache = null;
                    Logger2.error("image disk cache", "cannot make app cache dir: " + appCacheDir.getAbsolutePath());
                } else {
                    cache = new DiskCache2(cacheDir, maxSizeMb);
                }
            } else {
                cache = new DiskCache2(cacheDir, maxSizeMb);
            }
        }
    }

    public static void loadAsync(Handler handler, final String url, final int what) {
        cache.loadAsync(handler, url, what);
    }

    public static void load(@NonNull final ApiRequestBase request, @NonNull final ApiResponse response) {
        cache.loadInBackground(request, response);
    }

    public static void putFile(@NonNull String url, File file) {
        cache.putFile(url, file);
    }

    public static void putFileAsync(final String url, final File file, final boolean destructive) {
        cache.putFileAsync(url, file, destructive);
    }

    public static void remove(final String url) {
        cache.remove(url);
    }
}

/*
 * Chooses where a cache lives and how large it may grow, in megabytes. getCacheDirAndLimit picks
 * external or internal cache storage, reads the matching space figure, and passes it to
 * computeLimit, which caps the result at the caller's maximum.
 */
package com.minelio.cache2;

import android.content.Context;
import android.os.Environment;
import android.util.Pair;

import com.minelio.commonutil.Utils;

import java.io.File;

public class CacheDirHelper {

    /**
     * freeSpace is in bytes, or -1 when unknown, in which case the cap itself is returned.
     * Example: 1000 MB free gives 100; 5120 MB free gives 512, cut to 200 when maxSizeMb is 200.
     */
    public static long computeLimit(final long freeSpace, final long maxSizeMb) {
        // limit is 10% of the free space, in MB
        final long limit;
        if (freeSpace == -1) {
            limit = maxSizeMb;
        } else {
            limit = (long) ((freeSpace >> 20) * 0.1);
        }

        if (limit > maxSizeMb) return maxSizeMb;
        else return limit;
    }

    public static Pair<String, Long> getCacheDirAndLimit(Context context, long max) {
        String cacheDir;
        long freeSpace = -1;
        // getExternalCacheDir can still return null here, so the internal cache dir and
        // Utils.getDataTotalSpace serve as the fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            File cache = context.getExternalCacheDir();
            if (cache == null) {
                cacheDir = context.getCacheDir().getPath();
                freeSpace = Utils.getDataTotalSpace();
            } else {
                cacheDir = cache.getPath();
                freeSpace = Utils.getFreeExternalSpace();
            }
        } else {
            cacheDir = context.getCacheDir().getPath();
            freeSpace = Utils.getDataTotalSpace();
        }

        final long limit = CacheDirHelper.computeLimit(freeSpace, max);
        return new Pair<>(cacheDir, limit);
    }
}

/*
 * Keeps a size-limited file cache in one directory, with each url stored under a name derived from
 * a pluggable key mapper, and fills it by downloading the url or by copying a local file on an
 * AsyncTask. A zero-length "temp" marker file beside each entry marks an entry in progress:
 * checkFileState creates the marker under the lock, and the download or copy task removes it when
 * done. While the marker exists, a fetch joins the running download recorded in the tasks map, or
 * starts a new one, instead of reading the file. Before writing, each task trims the directory by
 * deleting random cache files until the total fits maxCacheSize. Callbacks get onStart, onProgress
 * and onFinish on the main thread; a cache hit calls onFinish directly on the caller's thread.
 */
package com.minelio.cache2;

import android.os.AsyncTask;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.compat.StatFsUtil;
import com.minelio.commonutil.LogUtils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cache directory, the tasks map and the lock are shared by the public methods and the
 * background tasks, which reach the cache through a weak reference.
 */
public class DiskCache {

    /**
     * Key mapper used by every overload without a mapper argument; it passes the url through
     * Utils.md5Hash.
     */
    public static final class DefaultKeyMapper implements KeyMapper {
        @Override
        public String map(String k) {
            return Utils.md5Hash(k, null);
        }
    }

    public interface Callback {
        void onStart();

        void onProgress(Long cur, Long max);

        void onFinish(String path, Long size);
    }

    /**
     * Holds its context weakly, so a pending task does not keep that context alive; subclasses
     * must handle get() returning null.
     */
    public abstract static class ContextCallback<ContextType> implements Callback {

        protected final WeakReference<ContextType> contextRef;

        public ContextCallback(ContextType context) {
            contextRef = new WeakReference<ContextType>(context);
        }

    }

    /**
     * The returned string becomes the file name stem, so urls that map to the same string share
     * one cache entry and one marker.
     */
    public interface KeyMapper {
        String map(String url);
    }
    private static final String TAG = "a";

    protected static final KeyMapper defaultMapper = new DefaultKeyMapper();
    protected String cacheDir = null;
    /**
     * Keyed by the raw url rather than the mapped key. It is a concurrent map because fetch may
     * run on any thread while entries are removed in onPostExecute on the main thread.
     */
    protected final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Serialises the exists/create check in checkFileState and the deletions in evictFiles, so two
     * callers cannot both decide to start the same url.
     */
    private final Object lock = new Object();
    /**
     * Default of 200 * 1024 * 1024 = 209,715,200 bytes; the constructor always overwrites it.
     */
    private long maxCacheSize = 200 * 1024 * 1024;

    /**
     * If the directory is missing and cannot be created, cacheDir is set to null and the method
     * returns before stale markers are cleared.
     */
    public DiskCache(String cacheDir, long maxCacheSize) {
        synchronized (lock) {
            this.cacheDir = cacheDir;
            this.maxCacheSize = maxCacheSize;

            File appCacheDir = new File(cacheDir);
            if (!appCacheDir.exists()) {
                Logger.debug(TAG, "cache dir not exist");
                if (!appCacheDir.mkdirs()) {
                    this.cacheDir = null;
                    Logger.error(TAG, "cannot make app cache dir: " + appCacheDir.getAbsolutePath());
                    return;
                }
            }

            // Markers left by a previous run would otherwise make their urls look permanently in
            // progress, so fetch would never read the finished file.
            deleteTempFiles();
        }
    }

    /**
     * Failure is signalled through onFinish with a null path and size -1; onStart is not called
     * first.
     */
    private static void reportFailure(Callback cb) {
        if (cb != null) {
            cb.onFinish(null, -1L);
        }
    }

    public void addFromFile(String url, File file) {
        addFromFile(url, defaultMapper, file);
    }

    /**
     * Unreadable sources are ignored without notice. An entry that is already present or in
     * progress is left alone; only an uncached url is copied, with no callback attached.
     */
    public void addFromFile(String url, KeyMapper mapper, File file) {
        if (!FileUtil.isReadableFile(file)) {
            return;
        }

        Logger.info("URL:", url);

        // A NOT_CACHED result means checkFileState has already created the marker, which the copy
        // task later deletes.
        int fileState = checkFileState(null, mapper, url);
        switch (fileState) {
            case FILE_IN_DOWNLOADING:
            case FILE_IN_DISK: {
                break;
            }
            case FILE_NOT_CACHED: {
                Logger.debug(TAG, "copyed from local with url: " + url);
                copyFromLocal(url, mapper, file);
                break;
            }
            default: {
                Logger.debug(TAG, "what?");
                break;
            }
        }
    }

    public void fetch(Callback callback, String url) {
        fetch(callback, defaultMapper, url);
    }

    /**
     * An empty or null url fails at once. Otherwise the state from checkFileState selects join,
     * cache hit or download; state 0, returned when the marker cannot be created, reports failure.
     */
    public void fetch(Callback callback, KeyMapper mapper, String url) {
        if (TextUtils.isEmpty(url)) {
            reportFailure(callback);
            return;
        }

        int fileState = checkFileState(callback, mapper, url);

        switch (fileState) {
            case FILE_IN_DOWNLOADING: {
                joinOrDownload(callback, mapper, url);
                break;
            }
            case FILE_IN_DISK: {
                // A hit answers synchronously with the file size and never calls onStart or
                // onProgress.
                loadFromDisk(callback, mapper, url);
                break;
            }
            case FILE_NOT_CACHED: {
                downloadFile(callback, mapper, url);
                break;
            }
            default: {
                Logger.debug(TAG, "what?");
                reportFailure(callback);
                break;
            }
        }
    }

    @Nullable
    public String getCachedPath(@NonNull String url) {
        return findCachedPath(url, defaultMapper);
    }

    /**
     * Builds cacheDir, a separator, the mapped key and ".diskcach"; the marker path from
     * getTempPath differs only in its ".diskcachtemp" suffix.
     */
    public String getCachePath(String url, @NonNull KeyMapper mapper) {
        return getDirPrefix() + mapper.map(url) + ".diskcach";
    }

    protected String getDirPrefix() {
        return cacheDir + File.separator;
    }

    protected String getTempPath(String url, @NonNull KeyMapper mapper) {
        return getDirPrefix() + mapper.map(url) + ".diskcachtemp";
    }

    public boolean hasTempFile(String url) {
        return hasTempFile(url, defaultMapper);
    }

    /**
     * Deletes only ".diskcach" files and returns an estimate of the space freed, rounded up in
     * whole blocks; with 4096-byte blocks a 5000-byte file counts as (1 + 1) * 4096 = 8192, and an
     * exactly 4096-byte file also counts 8192.
     */
    public long cleanCacheFiles() {
        long size = 0;
        StatFs statFs = new StatFs(cacheDir);
        long blockSize = StatFsUtil.getBlockSize(statFs);
        File[] files = new File(cacheDir).listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.getName().endsWith(".diskcach")) {
                long fsize = file.length();
                size += (fsize / blockSize + 1) * blockSize;
                if (!file.delete()) {
                    Utils.logFileOperation("delete");
                }
            }
        }
        return size;
    }

    @Nullable
    public String findCachedPath(@NonNull String url, @NonNull KeyMapper mapper) {
        if (new File(getTempPath(url, mapper)).exists()) {
            return null;
        }
        if (new File(getCachePath(url, mapper)).exists()) {
            return getCachePath(url, mapper);
        } else {
            return null;
        }
    }

    /**
     * A callback is attached only when the url has a registered download task. With a null
     * callback, or with a marker but no task (a copy in progress, for example), a new download is
     * started instead.
     */
    private void joinOrDownload(final Callback callback, final KeyMapper mapper, final String url) {
        Logger.debug(TAG, "wait for another thread downloading: " + url);
        if (callback != null && tasks.containsKey(url)) {
            // Attached callbacks receive later progress and onFinish; onPreExecute has already
            // run, so they get no onStart.
            tasks.get(url).callbacks.add(callback);
        } else {
            downloadFile(callback, mapper, url);
        }
    }

    /**
     * Sums only ".diskcach" files; at or under the limit nothing is deleted.
     */
    protected void trimToSize() {
        File[] list = listCacheFiles();
        if (list == null) {
            return;
        }
        long totalSize = 0;
        for (File file : list) {
            if (file.getName().endsWith(".diskcach")) {
                totalSize += file.length();
            }
        }
        if (totalSize <= maxCacheSize) {
            return;
        }
        evictFiles(list, totalSize, maxCacheSize);
    }

    private void copyFromLocal(String url, KeyMapper mapper, File src) {
        Logger.debug(TAG, "copying file, url: " + url);
        String tempPath = getTempPath(url, mapper);
        String cachePath = getCachePath(url, mapper);
        // Parameter order must match what runCopy reads: url, source, target, temp.
        new CopyFileTask(this, null, mapper).execute(new String[]{url, src.getAbsolutePath(), cachePath, tempPath});
    }

    // Deletes randomly chosen files, each at most once, until the total size fits the limit.
    private void evictFiles(File[] list, long totalSize, long maxCacheSize) {
        // Example: files of 100, 80 and 50 MB with a 150 MB limit give a total of 230 MB; if index
        // 1 is picked first, 230 - 80 = 150 is no longer over the limit and the loop stops after
        // one deletion.
        synchronized (lock) {
            int[] deleteIndex = new int[list.length];
            int k = 0;
            while (k < deleteIndex.length && totalSize > maxCacheSize) {
                int pickedIndex = Utils.randomInt(list.length);
                // Only the first k slots are filled, so the zeros in the rest of the array cannot
                // match a pick; a repeated index is discarded and the loop draws again.
                for (int j = 0; j < k; ++j) {
                    if (deleteIndex[j] == pickedIndex) {
                        pickedIndex = -1;
                        break;
                    }
                }
                if (pickedIndex >= 0) {
                    deleteIndex[k] = pickedIndex;
                    ++k;
                    totalSize -= list[pickedIndex].length();
                    if (!list[pickedIndex].delete()) {
                        Utils.logFileOperation("delete");
                    }
                    Logger.debug(TAG, "cache file deleted: " + list[pickedIndex].toString());
                }
            }
        }
    }

    /**
     * Copies a local file into the cache in the background; its callbacks list is filled only at
     * construction.
     */
    private static class CopyFileTask extends AsyncTask {
        private final List<Callback> callbacks = new ArrayList<>();
        private final WeakReference<DiskCache> cacheRef;
        private final KeyMapper keyMapper;
        String copyInBackground;
        String sourcePath;
        String targetPath;
        String tempPath;

        private CopyFileTask(DiskCache diskCache, Callback callback, KeyMapper mapper) {
            cacheRef = new WeakReference<>(diskCache);
            keyMapper = mapper;
            if (callback != null) {
                callbacks.add(callback);
            }
        }

        @Override
        protected void onPreExecute() {
            for (Callback callback : callbacks) {
                callback.onStart();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runCopy((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onCopyProgress((Long[]) values);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Object result) {
            onCopyCancelled((Long) result);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCopyFinished((Long) result);
        }

        // params: url, source path, target path, temp path
        protected Long runCopy(String... params) {
            // A shorter array, or any null among the three paths, skips the copy and leaves the
            // marker in place.
            if (params == null || params.length < 4) {
                return -1L;
            }
            copyInBackground = params[0];
            sourcePath = params[1];
            targetPath = params[2];
            tempPath = params[3];
            if (sourcePath == null || targetPath == null || tempPath == null) {
                return -1L;
            }

            DiskCache diskCache = cacheRef.get();
            if (diskCache != null) {
                // Trimming runs before the copy, so the new file itself cannot be evicted by this
                // pass.
                diskCache.trimToSize();
                try {
                    // The marker is touched before writing so that readers treat the target as
                    // incomplete; on an IOException both marker and partial target are removed.
                    FileUtil.touchFile(tempPath);
                    copyFile(new File(sourcePath), new File(targetPath));
                    FileUtil.deleteFilePath(tempPath);
                } catch (IOException e) {
                    LogUtil.logError(TAG, e);
                    LogUtil.writeErrorLog("file into cache", "failed: copy from file: " + sourcePath + "  to file: " + targetPath);
                    FileUtil.deleteFilePath(tempPath);
                    FileUtil.deleteFilePath(targetPath);
                }
                // Deletes the marker at the path recomputed from the url and mapper; for a task
                // started by copyFromLocal this is the same path as tempPath.
                File tempCopyFile = new File(diskCache.getTempPath(copyInBackground, keyMapper));
                if (!tempCopyFile.delete()) {
                    Utils.logFileOperation("delete");
                }
            }

            // Every path returns -1, so callbacks of a copy receive -1 as the size in onFinish.
            return -1L;
        }

        /**
         * Progress is published as 0/total before the first read, after each 1024-byte chunk, and
         * once more as total/total at the end.
         */
        public void copyFile(File src, File des) throws IOException {
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(des);
                try {
                    long totalLength = FileUtil.getFileSize(src);
                    long currentLength = 0L;
                    publishProgress(new Long[]{currentLength, totalLength});
                    byte[] buffer = new byte[1024];
                    int readbytes;
                    while ((readbytes = in.read(buffer)) > 0) {
                        out.write(buffer, 0, readbytes);
                        currentLength += readbytes;
                        publishProgress(new Long[]{currentLength, totalLength});
                    }
                    publishProgress(new Long[]{totalLength, totalLength});
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }


        protected void onCopyProgress(Long... values) {
            if (values == null || values.length < 2) {
                return;
            }
            Long cur = values[0];
            Long max = values[1];
            for (Callback callback : callbacks) {
                callback.onProgress(cur, max);
            }
        }

        /**
         * Removes any task recorded under this url, then reports the target path even when the
         * copy failed.
         */
        protected void onCopyFinished(Long result) {
            DiskCache diskCache = cacheRef.get();
            if (diskCache != null && diskCache.tasks != null && diskCache.tasks.containsKey(copyInBackground)) {
                diskCache.tasks.remove(copyInBackground);
            }
            for (Callback callback : callbacks) {
                callback.onFinish(targetPath, result);
            }
        }

        /**
         * Cancellation calls only the base onCancelled, so callbacks get no onFinish and any tasks
         * entry for the url remains.
         */
        protected void onCopyCancelled(Long result) {
            onCancelled();
        }
    }

    /**
     * Downloads one url into its marker path and renames it to the cache path; fetch calls for the
     * same url share it through the tasks map.
     */
    private static class DownloadTask extends AsyncTask {
        private final List<Callback> callbacks = new ArrayList<>();
        private final WeakReference<DiskCache> cacheRef;
        String targetPath;
        String tempPath;
        String url;

        private DownloadTask(DiskCache diskCache, Callback callback) {
            cacheRef = new WeakReference<>(diskCache);
            if (callback != null) {
                callbacks.add(callback);
            }
        }


        @Override
        protected void onPreExecute() {
            for (Callback callback : callbacks) {
                callback.onStart();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return runDownload((String[]) params);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onDownloadProgress((Long[]) values);
        }

        @Override
        protected void onCancelled(Object result) {
            onDownloadCancelled((Long) result);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDownloadFinished((Long) result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        // params: url, temp path, target path
        protected Long runDownload(String... params) {
            if (params == null || params.length < 3) {
                LogUtil.writeErrorLog(TAG, "wrong params length");
                return -1L;
            }
            url = params[0];
            tempPath = params[1];
            targetPath = params[2];
            if (url == null || tempPath == null || targetPath == null) {
                LogUtil.writeErrorLog(TAG, "wrong params");
                return -1L;
            }
            Long result = -1L;
            DiskCache diskCache = cacheRef.get();
            if (diskCache == null) {
                LogUtil.writeErrorLog(TAG, "no cache");
                return result;
            }
            // Trimming before the download keeps the new entry out of this eviction pass.
            diskCache.trimToSize();
            if (downloadToFile()) {
                // The marker path doubles as the download buffer, so renaming it both publishes
                // the data and clears the in-progress mark in one step; a failed rename is only
                // logged.
                if (!new File(tempPath).renameTo(new File(targetPath))) {
                    Utils.logFileOperation("renameTo");
                }
                Logger.debug(TAG, "download url to file: " + url + "  " + targetPath);
                // On success the result is the size of the renamed file; on failure it stays -1
                // and the marker is deleted.
                result = FileUtil.getFileSize(new File(targetPath));
            } else {
                if (!new File(tempPath).delete()) {
                    Utils.logFileOperation("delete");
                }
                Logger.error(TAG, "download url: failed: " + url);
            }

            return result;
        }

        protected void onDownloadProgress(Long... values) {
            if (values == null || values.length < 2) {
                return;
            }
            Long cur = values[0];
            Long max = values[1];
            for (Callback callback : callbacks) {
                callback.onProgress(cur, max);
            }
        }

        /**
         * Runs on the main thread: the url leaves the tasks map before callbacks run, so a fetch
         * made from inside onFinish sees the final file state.
         */
        protected void onDownloadFinished(Long result) {
            DiskCache diskCache = cacheRef.get();
            if (diskCache != null && diskCache.tasks != null && diskCache.tasks.containsKey(url)) {
                diskCache.tasks.remove(url);
            }
            for (Callback callback : callbacks) {
                callback.onFinish(targetPath, result);
            }
        }

        /**
         * As with copies, cancellation notifies no callback and does not remove the tasks entry.
         */
        protected void onDownloadCancelled(Long result) {
            onCancelled();
        }

        /**
         * Returns false if the url cannot be resolved or opened, or on any IOException while
         * writing to tempPath.
         */
        protected boolean downloadToFile() {
            URL finalUrl = NetUtils.resolveUrl(url);
            if (finalUrl == null) {
                LogUtil.writeErrorLog(TAG, "wrong final url");
                return false;
            }
            InputStream in = null;
            byte[] buffer = new byte[8192];
            int readBytes = 0;
            long totalLength = NetUtils.getContentLength(finalUrl);
            // A reported length of 0 is turned into -1 so that callbacks see an unknown total
            // rather than zero; e.g. progress then reads 8192/-1 after the first chunk.
            if (totalLength == 0L) {
                totalLength = -1L;
            }
            long totalReadBytes = 0L;
            in = NetUtils.openUrlStream(finalUrl);
            if (in == null) {
                LogUtil.writeErrorLog(TAG, "failed to open input stream");
                return false;
            }
            in = new BufferedInputStream(in, 8192);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(tempPath);
                // An initial 0/total update lets callbacks show a bar before the first chunk
                // arrives; each later update is published before its chunk is written.
                publishProgress(new Long[]{totalReadBytes, totalLength});
                while ((readBytes = in.read(buffer)) != -1) {
                    totalReadBytes += readBytes;
                    publishProgress(new Long[]{totalReadBytes, totalLength});
                    out.write(buffer, 0, readBytes);
                }
                Logger.debug("download", "get data total: " + totalReadBytes + " total=" + totalLength);
                out.flush();
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                FileUtil.closeQuietly(in);
                FileUtil.closeQuietly(out);
            }

            return true;
        }
    }


    /**
     * States returned by checkFileState; 0 is reserved for a marker that could not be created.
     */
    private static final int FILE_IN_DOWNLOADING = 1;
    private static final int FILE_IN_DISK = 2;
    private static final int FILE_NOT_CACHED = 3;

    // When nothing is cached yet, the temp file is created here to mark the url as in progress.
    private int checkFileState(final Callback callback, KeyMapper mapper, final String url) {
        // If a url is neither in progress nor cached, this call claims it by creating the marker,
        // so the caller must start a download or copy that later removes it.
        int result = 0;
        synchronized (lock) {
            if (new File(getTempPath(url, mapper)).exists()) {
                result = FILE_IN_DOWNLOADING;
            } else if (new File(getCachePath(url, mapper)).exists()) {
                result = FILE_IN_DISK;
            } else {
                File tempFile = new File(getTempPath(url, mapper));
                try {
                    if (!tempFile.createNewFile()) {
                        Utils.logFileOperation("createNewFile");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.error(TAG, "cannot create file: " + tempFile.getAbsolutePath());
                    // No state is returned for this case, so the caller reports the failure
                    // once and starts nothing.
                    return 0;
                }
                result = FILE_NOT_CACHED;
            }
            return result;
        }
    }

    /**
     * Only marker files are deleted; completed ".diskcach" entries survive a restart.
     */
    private void deleteTempFiles() {
        File[] files = new File(cacheDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".diskcachtemp")) {
                if (!file.delete()) {
                    Utils.logFileOperation("delete");
                }
            }
        }
    }

    public boolean hasTempFile(String url, KeyMapper mapper) {
        return new File(getTempPath(url, mapper)).exists();
    }

    /**
     * The task is registered before execute, so a concurrent fetch that finds the marker can join
     * it instead of downloading again.
     */
    private void downloadFile(Callback callback, KeyMapper mapper, String url) {
        Logger.debug(TAG, "downloading by url: " + url);
        String tempPath = getTempPath(url, mapper);
        String cachePath = getCachePath(url, mapper);
        DownloadTask task = new DownloadTask(this, callback);
        tasks.put(url, task);
        task.execute(new String[]{url, tempPath, cachePath});
    }

    /**
     * The size comes from the final cache path, which checkFileState has just seen to exist
     * without a marker.
     */
    private void loadFromDisk(Callback callback, KeyMapper mapper, String url) {
        Logger.debug(TAG, "get from disk: " + url);
        String path = getCachePath(url, mapper);
        Utils.doNothing(path);
        if (callback != null) {
            callback.onFinish(path, FileUtil.getFileSize(new File(path)));
        }
    }

    /**
     * Returns an empty array rather than null when the directory cannot be listed, and holds only
     * ".diskcach" entries, so evictFiles never deletes markers.
     */
    protected File[] listCacheFiles() {
        File[] fileArray = new File(cacheDir).listFiles();
        if (fileArray == null) {
            return new File[0];
        }

        List<File> fileList = new ArrayList<>();
        for (File file : fileArray) {
            if (file.getName().endsWith(".diskcach")) {
                fileList.add(file);
            }
        }

        File[] files = new File[fileList.size()];
        for (int i = 0; i < files.length; ++i) {
            File file = fileList.get(i);
            files[i] = file;
        }
        return files;
    }
}

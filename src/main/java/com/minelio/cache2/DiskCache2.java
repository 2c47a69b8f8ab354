/*
 * Keeps downloaded or copied files in one directory under hashed names and coordinates threads
 * through marker files. For each key, a file with the .diskcachtemp suffix marks work in progress,
 * and the .diskcach file holds the finished content. load, putFileAsync and remove each check for
 * and create the marker while holding lock, then do the slow work outside it. Before adding a
 * file, trimCache deletes random entries until the total fits maxSizeMb.
 */
package com.minelio.cache2;

import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.api.response.DefaultCommand;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.compat.StatFsUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

public class DiskCache2 {
    /**
     * Limit in megabytes; trimCache shifts it left by 20 to compare it with byte totals.
     */
    private long maxSizeMb = 200;
    /**
     * Directory holding both marker and final files; set to null when the constructor cannot
     * create it.
     */
    protected String cacheDir = null;
    /**
     * Guards the check-then-create of marker files so that only one thread claims a key at a time;
     * eviction also holds it.
     */
    private final Object lock = new Object();

    public DiskCache2(String cacheDir, long maxSizeMb) {
        synchronized (lock) {
            this.cacheDir = cacheDir;
            this.maxSizeMb = maxSizeMb;

            File appCacheDir = new File(cacheDir);
            if (!appCacheDir.exists()) {
                Logger2.info("disk cache", "cache dir not exist");
                // On failure the constructor returns before cleanTempFiles runs.
                if (!appCacheDir.mkdirs()) {
                    this.cacheDir = null;
                    Logger2.error("disk cache", "cannot make app cache dir: " + appCacheDir.getAbsolutePath());
                    return;
                }
            }

            // A marker left over from an interrupted run would make load wait and then time out,
            // and would make getCachedPath hide a finished file, so every marker is deleted at
            // startup.
            cleanTempFiles();
        }
    }

    private void cleanTempFiles() {
        File dir = new File(cacheDir);
        File[] listFiles = dir.listFiles();
        // listFiles returns null when the path is not a readable directory.
        if (listFiles == null) return;
        for (final File file : listFiles) {
            if (file.getName().endsWith(".diskcachtemp")) {
                if (!file.delete()) {
                    Utils.logFileOperation("delete");
                }
            }
        }
    }

    /**
     * 1. evict random cache files while the cache exceeds its limit
     */
    private void trimCache() {
        // Sums the byte lengths of the .diskcach files and returns early when the total is at or
        // under the limit; 200 MB becomes 209715200 bytes.
        final File[] files = listCacheFiles();
        if (files == null) return;
        long sum = 0;
        for (final File file : files) {
            if (!file.getName().endsWith(".diskcach"))
                continue;

            sum += file.length();

        }

        final long deleteMb = maxSizeMb << 20;
        if (sum <= deleteMb) return;

        evictFiles(files, sum, deleteMb);
    }

    /**
     * Deletes randomly chosen files until sum reaches deleteMb or every file has been chosen.
     * deleted records the indices already taken; a repeated pick turns into -1 and is retried on
     * the next pass. sum is reduced before the delete call, so a failed delete still counts as
     * freed.
     */
    private void evictFiles(File[] files, long sum, long deleteMb) {
        synchronized (lock) {
            int[] deleted = new int[files.length];
            int delCnt = 0;

            while (delCnt < deleted.length && sum > deleteMb) {
                int number = Utils.randomInt(files.length);
                for (int d = 0; d < delCnt; d++) {
                    if (deleted[d] == number) {
                        number = -1;
                        break;
                    }
                }
                if (number >= 0) {
                    deleted[delCnt++] = number;
                    sum -= files[number].length();
                    if (!files[number].delete()) {
                        Utils.logFileOperation("delete");
                    }
                    Logger2.info("disk cache", "cache file deleted: " + files[number].toString());
                }
            }
        }
    }

    /**
     * Returns only the files with the .diskcach suffix; an unreadable directory gives an empty
     * array rather than null.
     */
    private File[] listCacheFiles() {
        final File dir = new File(cacheDir);
        final File[] listFiles = dir.listFiles();
        if (listFiles == null) return new File[0];
        final List<File> list = new ArrayList<>();
        for (final File file : listFiles) {
            if (!file.getName().endsWith(".diskcach")) continue;
            list.add(file);
        }
        final File[] results = new File[list.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = list.get(i);
        }
        return results;
    }

    /**
     * @param key argument of disk cache method
     * @return temp file path
     */
    private String getTempPath(@NonNull String key) {
        // Built from the same key as getFinalPath and differing only in the suffix argument, so a
        // key's marker and its final file sit side by side in cacheDir.
        return cacheDir + File.separator + Utils.md5Hash(key, ".diskcachtemp");
    }

    /**
     * Deletes every .diskcach file and returns the space they took. Each length counts as (length
     * / blockSize + 1) blocks: with 4096-byte blocks, a 5000-byte file and a 4096-byte file both
     * count as 8192. Marker files are left in place.
     */
    public long measureCacheSize() {
        StatFs stat = new StatFs(cacheDir);
        long blockSize = StatFsUtil.getBlockSize(stat);

        File dir = new File(cacheDir);
        File[] listFiles = dir.listFiles();
        if (listFiles == null) return 0;
        long sum = 0;
        for (final File file : listFiles) {
            if (!file.getName().endsWith(".diskcach")) continue;
            long fileSize = (file.length() / blockSize + 1) * blockSize;
            sum += fileSize;
            if (!file.delete()) {
                Utils.logFileOperation("delete");
            }
        }
        return sum;
    }

    public String getCachedPath(String key) {
        // A final file with a marker beside it is still being written, so null is returned until
        // the marker is gone.
        if (!new File(getTempPath(key)).exists() && new File(getFinalPath(key)).exists()) {
            return getFinalPath(key);
        }
        return null;
    }

    /**
     * 2. download url
     */
    public void loadAsync(final Handler handler, final String url, final int what) {
        // Runs load on a new thread and posts the outcome: what as given, arg1 the result code,
        // obj the path. With a null handler the load still happens, but nothing is posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("URL:", url);
                LoadTask task = new LoadTask(url);
                DefaultCommand command = new DefaultCommand();
                load(task, command);
                Message message = new Message();
                message.what = what;
                message.arg1 = command.getCode();
                message.obj = command.getData();
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * pass parameters to execute
     * @param arg request carrying the url
     * @param execute response
     */
    public void load(@NonNull ApiRequestBase arg, @NonNull ApiResponse execute) {

        String filename = null;

        final String url = arg.getUrl();

        Logger2.debug("URL:", url);

        int state;

        // Preset to 404 so that an early return after a failed marker creation leaves a not-found
        // result.
        execute.setResult(HttpURLConnection.HTTP_NOT_FOUND, null);

        // The state is decided and the marker created under one lock, so two threads asking for
        // the same url never both reach the download branch.
        synchronized (lock) {
            boolean downloading = new File(getTempPath(url)).exists();

            // State 1 means another thread holds the marker, 2 means the file is already cached,
            // and 3 means this thread creates the marker and downloads.
            if (downloading) {
                state = 1;
            } else {
                if (new File(getFinalPath(url)).exists()) {
                    state = 2;
                } else {
                    state = 3;
                    // touch
                    File file = new File(getTempPath(url));
                    try {
                        if (!file.createNewFile()) {
                            Utils.logFileOperation("createNewFile");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Logger2.error("disk cache", "cannot create file: " + file.getAbsolutePath());
                        return;
                    }
                }
            }

        }

        switch (state) {
            case 1: {
                Logger2.info("disk cache", "wait for another thread downloading: " + url);

                // Polls once per second; the marker is checked 61 times across 60 sleeps, about a
                // minute, before giving up.
                int count = 60; // 60s
                boolean downloaded = false;

                while (true) {
                    final String path = getFinalPath(url);
                    // The marker is gone: the other thread either renamed it to the final file or
                    // deleted it after a failed download. In the second case load is called again,
                    // and this thread may become the downloader.
                    if (!new File(getTempPath(url)).exists()) {
                        if (new File(path).exists()) {
                            downloaded = true;
                            break;
                        }
                        load(arg, execute);
                        return;
                    }
                    if (count <= 0) break;
                    SystemClock.sleep(1000);
                    count--;
                }

                if (downloaded) {
                    Logger2.info("disk cache", "wait for downlaoding: done: " + url);
                    filename = getFinalPath(url);
                } else {
                    Logger2.info("disk cache", "wait for downloading: timeout: " + url);
                    // A timeout reports code 900 with the final path, which may not exist yet.
                    execute.setResult(900, getFinalPath(url));
                    return;
                }

            }
            break;
            case 2: {
                Logger2.info("disk cache", "get from disk: " + url);
                filename = getFinalPath(url);
                Utils.doNothing(filename);
                break;
            }
            case 3: {
                Logger2.info("disk cache", "downloading by url: " + url);
                final String tempPath = getTempPath(url);
                final String finalPath = getFinalPath(url);

                // Runs outside the lock before the download; it counts only finished .diskcach
                // files, never markers.
                trimCache();

                // The download writes straight into the marker path, so the partial file and the
                // marker are one file. Renaming it both publishes the result and clears the marker
                // for waiting threads.
                if (NetUtils.downloadFile(url, tempPath)) {
                    if (!new File(tempPath).renameTo(new File(finalPath))) {
                        Utils.logFileOperation("renameTo");
                    }

                    Logger2.info("disk cache", "download url to file: " + url + "  " + finalPath);
                    execute.setResult(HttpURLConnection.HTTP_OK, finalPath);
                } else {
                    // Deleting the marker on failure releases waiting threads, which then retry
                    // through their own load call.
                    if (!new File(tempPath).delete()) {
                        Utils.logFileOperation("delete");
                    }
                    Logger2.error("disk cache", "download url: failed: " + url);
                    execute.setResult(HttpURLConnection.HTTP_NOT_FOUND, null);
                    return;
                }

                // Returns directly because the result is already set; the 200 at the end applies
                // only to states 1 and 2.
                return;
            }
            default: {
                Logger2.info("disk cache", "what?");
                execute.setResult(900, null);
                return;
            }
        }

        execute.setResult(HttpURLConnection.HTTP_OK, filename);

    }

    /**
     * 3. put file
     */
    public void putFile(@NonNull String url, File file) {
        // Non-destructive: the source file is kept.
        putFileAsync(url, file, false);
    }

    /**
     * Copies file into the cache under url on a new thread. With destructive set, the source is
     * deleted afterwards, including when the marker cannot be created. An empty url, or a null or
     * missing file, returns at once without starting a thread.
     */
    public void putFileAsync(final String url, final File file, final boolean destructive) {
        if (TextUtils.isEmpty(url) || file == null || !file.exists()) return;

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Checked again because the file may disappear between the call and the start of
                // the thread.
                if (!file.exists()) return;

                Logger2.debug("URL:", url);

                int state;

                synchronized (lock) {
                    boolean downloading = new File(getTempPath(url)).exists();

                    if (downloading) {
                        state = 1;
                    } else {
                        if (new File(getFinalPath(url)).exists()) {
                            state = 2;
                        } else {
                            state = 3;
                            // touch
                            File tempFile = new File(getTempPath(url));
                            try {
                                if (!tempFile.createNewFile()) {
                                    Utils.logFileOperation("createNewFile");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Logger2.error("disk cache", "cannot create file: " + tempFile.getAbsolutePath());

                                if (destructive) {
                                    FileUtil.deleteFile(file);
                                }
                                return;
                            }
                        }
                    }

                }

                switch (state) {
                    // When a marker exists or the entry is already cached, nothing is copied;
                    // destructive still deletes the source below.
                    case 1:
                    case 2:
                        break;
                    case 3: {
                        Logger2.info("disk cache", "copyed from local with url: " + url);
                        String finalPath = getFinalPath(url);

                        trimCache();

                        try {
                            // The copy goes straight to the final path while the marker guards it;
                            // on failure the partial copy is deleted.
                            Utils.copyFile(file, new File(finalPath));
                        } catch (IOException e) {
                            Logger2.error("file into cache", "failed: copy from file: " + file.getAbsolutePath() + "  to file: " + finalPath);
                            if (!new File(finalPath).delete()) {
                                Utils.logFileOperation("delete");
                            }
                        }

                        // The marker is removed whether or not the copy succeeded, so later
                        // callers see either the final file or nothing.
                        if (!new File(getTempPath(url)).delete()) {
                            Utils.logFileOperation("delete");
                        }
                        break;
                    }
                    default: {
                        Logger2.info("disk cache", "what?");
                        break;
                    }
                }

                if (destructive) {
                    FileUtil.deleteFile(file);
                }
            }
        }).start();
    }

    /**
     * @param key argument of disk cache method
     * @return final file path
     */
    public String getFinalPath(@NonNull String key) {
        return cacheDir + File.separator + getFileName(key);
    }

    /**
     * 4. load file in background
     */
    public void loadInBackground(@NonNull final ApiRequestBase request, @NonNull final ApiResponse response) {
        // load fills response before ApiArgs.execute runs, both inside the Runnable given to
        // ThreadUtils.runSafely.
        ThreadUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                load(request, response);
                ApiArgs.execute(request, response);
            }
        });
    }

    public String getFileName(@NonNull String key) {
        // Passes the key to Utils.md5Hash with the .diskcach suffix argument; listCacheFiles,
        // trimCache and measureCacheSize recognise entries by this suffix.
        return Utils.md5Hash(key, ".diskcach");
    }

    /**
     * Deletes the cached file for url on a new thread, using the same marker check as load. If a
     * marker exists, the entry is left alone because another thread is writing it.
     */
    public void remove(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int state;
                Logger2.debug("URL:", url);

                synchronized (lock) {
                    boolean downloading = new File(getTempPath(url)).exists();

                    if (downloading) {
                        state = 1;
                    } else {
                        if (new File(getFinalPath(url)).exists()) {
                            state = 2;
                        } else {
                            // While this marker exists, a concurrent load for url waits on it;
                            // case 3 removes it.
                            state = 3;
                            // touch
                            File file = new File(getTempPath(url));
                            try {
                                if (!file.createNewFile()) {
                                    Utils.logFileOperation("createNewFile");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                Logger2.error("disk cache", "cannot create file: " + file.getAbsolutePath());
                                return;
                            }
                        }
                    }

                }

                switch (state) {
                    case 1:
                        break;
                    case 2: {
                        Logger2.info("disk cache", "copyed from local with url: " + url);
                        String finalPath = getFinalPath(url);
                        File file = new File(finalPath);
                        if (file.exists()) {
                            if (!file.delete()) {
                                Utils.logFileOperation("delete");
                            }
                        }
                        break;
                    }
                    case 3: {
                        // nothing cached: drop the marker created above
                        if (!new File(getTempPath(url)).delete()) {
                            Utils.logFileOperation("delete");
                        }
                        break;
                    }
                    default: {
                        Logger2.info("disk cache", "what?");
                        break;
                    }
                }
            }
        }).start();
    }

}

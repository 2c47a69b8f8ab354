/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays http(s) media from the cache: the whole file is downloaded into the cache once, then
 * every later play reads it from disk. Other uris go to upstream unchanged.
 */
public class CacheDataSourceFactory implements DataSource.Factory {

    private static final Object BLOCK_LOCK = new Object();

    private final SimpleCache cache;
    private final DataSource.Factory upstream;
    private final int flags;

    public CacheDataSourceFactory(SimpleCache cache, DataSource.Factory upstream, int flags) {
        this.cache = cache;
        this.upstream = upstream;
        this.flags = flags;
    }

    @Override
    public Uri open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return upstream.open(uri);
        }
        if ((flags & CacheDataSource.FLAG_BLOCK_ON_CACHE) != 0) {
            // One static lock serializes every http(s) open across all instances and uris, while
            // the library blocks only readers of the same cached data.
            synchronized (BLOCK_LOCK) {
                return Uri.fromFile(fill(uri));
            }
        }
        return Uri.fromFile(fill(uri));
    }

    @Override
    public String getUserAgent() {
        return upstream.getUserAgent();
    }

    /**
     * Unlike the library, which plays while it fills the cache, the whole body is downloaded
     * before open returns.
     */
    private File fill(Uri uri) throws IOException {
        File target = cache.fileFor(uri.toString());
        if (target.isFile() && target.length() > 0) {
            return target;
        }
        File dir = cache.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create cache dir " + dir);
        }
        File part = new File(dir, target.getName() + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try {
            if (getUserAgent() != null) {
                connection.setRequestProperty("User-Agent", getUserAgent());
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("http " + code + " for " + uri);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot move " + part + " to " + target);
            }
            return target;
        } finally {
            connection.disconnect();
            part.delete();
        }
    }
}

/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A directory holding one whole file per cached uri, named by the SHA-1 of the uri.
 */
public class SimpleCache {

    private final File cacheDir;

    public SimpleCache(File cacheDir, NoOpCacheEvictor evictor) {
        this.cacheDir = cacheDir;
    }

    File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%040x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    File getCacheDir() {
        return cacheDir;
    }

    /** Holds no lock on its folder, so there is nothing to give back. */
    public void release() {
    }
}

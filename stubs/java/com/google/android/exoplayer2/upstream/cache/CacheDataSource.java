/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSource {

    /**
     * Wait while another reader is filling the cache for the same uri, instead of reading the
     * network beside it.
     */
    public static final int FLAG_BLOCK_ON_CACHE = 1;

    private CacheDataSource() {
    }
}

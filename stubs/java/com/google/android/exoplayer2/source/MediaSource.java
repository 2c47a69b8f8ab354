/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

/**
 * Media the player can open: gives the uri MediaPlayer reads, fetching it first when needed.
 * Called off the main thread.
 */
public interface MediaSource {
    Uri open() throws IOException;

    String getUserAgent();

    /**
     * Tells the source's own listener that opening failed; called on the main thread.
     */
    void onOpenError(IOException error);
}

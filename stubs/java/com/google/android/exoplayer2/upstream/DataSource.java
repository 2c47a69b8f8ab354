/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    /**
     * Turns a media uri into the uri MediaPlayer opens. Called off the main thread, so it may do
     * network work.
     */
    interface Factory {
        Uri open(Uri uri) throws IOException;

        String getUserAgent();
    }
}

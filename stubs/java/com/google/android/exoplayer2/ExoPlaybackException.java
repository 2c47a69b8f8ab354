/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

/**
 * A failure to load or play the media.
 */
public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}

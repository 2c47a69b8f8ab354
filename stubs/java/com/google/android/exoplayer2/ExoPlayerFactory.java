/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * MediaPlayer picks tracks and buffers by itself, so only the context of renderersFactory is
     * used.
     */
    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, DefaultTrackSelector trackSelector, LoadControl loadControl) {
        return new SimpleExoPlayer(renderersFactory.getContext());
    }
}

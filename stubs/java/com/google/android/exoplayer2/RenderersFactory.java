/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Gives the player the context MediaPlayer opens its data with.
 */
public interface RenderersFactory {
    Context getContext();
}

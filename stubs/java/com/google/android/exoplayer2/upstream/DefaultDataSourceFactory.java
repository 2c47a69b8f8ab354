/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

/**
 * Reads files, content and http(s) uris as they are; MediaPlayer opens them itself.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
    }

    @Override
    public Uri open(Uri uri) {
        return uri;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }
}

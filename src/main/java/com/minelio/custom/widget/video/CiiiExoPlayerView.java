/*
 * A FrameLayout that creates one SurfaceView filling its whole area and hands that surface to a
 * SimpleExoPlayer as its video output when setPlayer is called.
 */
package com.minelio.custom.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * Frame holding the surface a SimpleExoPlayer renders its video on.
 */
public class CiiiExoPlayerView extends FrameLayout {
	private final SurfaceView surfaceView;

	public CiiiExoPlayerView(Context context) {
		this(context, null);
	}

	public CiiiExoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		surfaceView = new SurfaceView(context);
		addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setPlayer(SimpleExoPlayer player) {
		// A null player is ignored; nothing is detached from the surface.
		if (player != null)
			player.setVideoSurfaceView(surfaceView);
	}
}

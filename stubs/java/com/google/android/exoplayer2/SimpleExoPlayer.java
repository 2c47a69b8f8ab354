/*
 * Stand-in for ExoPlayer 2 (its AARs are not served by Maven Central), written from this app's
 * calls only. Playback goes through android.media.MediaPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays one MediaSource at a time. The source is opened on a worker thread (it may download), then
 * MediaPlayer prepares it; playback starts once prepared if playWhenReady is set. Listener calls
 * come on the thread that built the player.
 */
public class SimpleExoPlayer implements Player {

    private final Context context;
    private final Handler handler = new Handler(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private boolean prepared;
    /** Bumped by each prepare and by release, so a late load of an old source is dropped. */
    private int generation;

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceHolder = surfaceView == null ? null : surfaceView.getHolder();
        if (surfaceHolder != null) {
            surfaceHolder.addCallback(surfaceCallback);
            if (mediaPlayer != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void prepare(final MediaSource source) {
        final int current = ++generation;
        resetMediaPlayer();
        setState(STATE_BUFFERING);
        for (Player.EventListener l : listeners) {
            // Loading here covers only opening the source (a whole download when cached), not
            // MediaPlayer's own buffering, which ExoPlayer would also report.
            l.onLoadingChanged(true);
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Uri uri = source.open();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current == generation) {
                                startMediaPlayer(uri, source.getUserAgent());
                            }
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current == generation) {
                                source.onOpenError(e);
                                fail("cannot open source", e);
                            }
                        }
                    });
                }
            }
        });
    }

    private void startMediaPlayer(Uri uri, String userAgent) {
        for (Player.EventListener l : listeners) {
            l.onLoadingChanged(false);
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Rebuffering during play is never reported: the state stays STATE_READY, unlike
                // ExoPlayer, which falls back to STATE_BUFFERING.
                setState(STATE_READY);
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                for (Player.EventListener l : listeners) {
                    l.onSeekProcessed();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail("media player error " + what + "/" + extra, null);
                return true;
            }
        });
        try {
            Map<String, String> headers = userAgent == null
                    ? null : Collections.singletonMap("User-Agent", userAgent);
            mediaPlayer.setDataSource(context, uri, headers);
            if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail("cannot play " + uri, e);
        }
    }

    private void fail(String message, Throwable cause) {
        resetMediaPlayer();
        setState(STATE_IDLE);
        ExoPlaybackException error = new ExoPlaybackException(message, cause);
        for (Player.EventListener l : listeners) {
            l.onPlayerError(error);
        }
    }

    private void resetMediaPlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Starts or pauses a prepared player; before that the wish is kept for when it is ready. At
     * the end, playing again starts from the current position the way MediaPlayer does.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
                // ExoPlayer stays in STATE_ENDED until a seek; here the state becomes STATE_READY
                // at once.
                if (playbackState == STATE_ENDED) {
                    playbackState = STATE_READY;
                }
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (Player.EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * A seek after the end makes the player ready again.
     */
    public void seekTo(long positionMs) {
        // Unlike ExoPlayer, which keeps a seek made before preparing, such a seek is dropped here,
        // and getCurrentPosition gives 0 until prepared.
        if (!prepared) {
            return;
        }
        // MediaPlayer takes int milliseconds, so the long position is clamped to
        // 0..Integer.MAX_VALUE.
        mediaPlayer.seekTo((int) Math.max(0, Math.min(positionMs, Integer.MAX_VALUE)));
        if (playbackState == STATE_ENDED) {
            setState(STATE_READY);
        }
    }

    public void release() {
        generation++;
        resetMediaPlayer();
        loader.shutdownNow();
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceHolder = null;
        }
        listeners.clear();
        playbackState = STATE_IDLE;
    }
}

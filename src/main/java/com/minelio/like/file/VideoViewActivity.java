/*
 * Plays one video in an activity with ExoPlayer, from a URL or a local file. parseIntent reads a
 * ShowVideoItem from the launch intent through VideoIntentBuilder and resolves a cache directory.
 * setupView builds the player, and initData calls loadVideo(false). URL items are played from a
 * disk-cached copy if there is one; otherwise they are streamed through a SimpleCache, after a
 * confirmation dialog when wifi is off. Pause and resume remember the play state and rewind a
 * little; onDestroy releases the player and the cache. loadVideo uses player, so initPlayer must
 * have run first.
 */
package com.minelio.like.file;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.cache2.DiskCacheManager;
import com.minelio.commonutil.DialogFactory;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.NetUtils;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.R;
import com.minelio.custom.widget.video.CiiiExoPlayerView;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.model.social.ShowVideoItem;
import com.minelio.custom.app.BaseAActivity;
import com.minelio.util.AppUtils;
import com.minelio.util.DialogHelper;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;

public class VideoViewActivity extends BaseAActivity
{
    private static final String TAG = "VideoViewActivity";

    private CiiiExoPlayerView playerView;
    /**
     * Created once in initPlayer and null until then, which is why the lifecycle callbacks check
     * it before use.
     */
    private SimpleExoPlayer player;
    /**
     * Set in parseIntent, which fails when it is empty, so createSource can build the cache on it.
     */
    private String cacheDir;
    /**
     * Assigned only when createSource streams a URL; released and cleared in onDestroy.
     */
    @Nullable
    private SimpleCache cache = null;

    /**
     * True only when onPause actually turned playback off; onResume reads it once and then clears
     * it.
     */
    private boolean wasPlayingOnPause = false;

    /**
     * Built lazily and reused, so repeated warnings reuse one dialog instead of stacking new ones.
     */
    @Nullable
    private Dialog warningDialog = null;
    private ShowVideoItem videoItem;

    /**
     * Wraps the network data source in a CacheDataSourceFactory over cacheDir, so streamed bytes
     * are written to disk as they play. Returns null for a null or empty URL.
     */
    @Nullable
    private MediaSource createSource(@Nullable String videoUrl)
    {
        if(TextUtils.isEmpty(videoUrl))
        {
            return null;
        }

        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CiiiCos"), bandwidthMeterA);

        // The field is assigned here so onDestroy can release it; NoOpCacheEvictor means this
        // cache never evicts data on its own.
        cache = new SimpleCache(new File(cacheDir), new NoOpCacheEvictor());
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache, dataSourceFactory, CacheDataSource.FLAG_BLOCK_ON_CACHE);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        // The null handler and listener mean no load events are reported; failures reach only
        // playerListener.
        return new ExtractorMediaSource(Uri.parse(videoUrl), cacheDataSourceFactory, extractorsFactory, null, null);
    }

    /**
     * Checks run in order: empty URL gives null, a disk-cached path gives a file source, no wifi
     * without force shows the dialog and gives null, and only then is the URL streamed. On mobile
     * data the first call, with false, stops at the dialog; its positive button calls
     * loadVideo(true), which skips the wifi check.
     */
    @Nullable
    private MediaSource prepareSource(@Nullable String videoUrl, boolean isForceMobile)
    {
        if(TextUtils.isEmpty(videoUrl))
        {
            Logger2.d(TAG, "no url");
            return null;
        }

        // prefer a locally cached copy of the video
        String videoPath = DiskCacheManager.getPath(videoUrl);
        // If the cached path is not a readable file, createFileSource returns null, and the URL is
        // not streamed instead.
        if(!TextUtils.isEmpty(videoPath))
        {
            return createFileSource(videoPath);
        }

        // without wifi, ask the user before streaming
        if(!NetUtils.isWifiAvailable() && ! isForceMobile)
        {
            showWarningDialog();
            return null;
        }

        return createSource(videoUrl);
    }

    /**
     * Chooses the source by item type. A null source only logs, leaving the player unprepared. The
     * dialog path returns here before addListener, so the later loadVideo(true) is the first call
     * to register the listener.
     */
    private void loadVideo(boolean isForceMobile)
    {
        if(videoItem == null)
        {
            return;
        }

        MediaSource videoSource = null;
        if(videoItem.isTypeUrl())
        {
            videoSource = prepareSource(videoItem.getByTypeUrl(), isForceMobile);
        }
        else if(videoItem.isTypeFile())
        {
            videoSource = createFileSource(videoItem.getByTypeFile());
        }

        if(videoSource == null)
        {
            Logger2.d(TAG, "wrong video");
            return;
        }

        player.addListener(playerListener);
        player.prepare(videoSource);
        // Passing false sets playWhenReady, so playback starts as soon as enough is buffered.
        togglePlayback(false);
    }

    /**
     * Plays a local path through a plain DefaultDataSourceFactory, with no cache. Returns null for
     * an empty path or a file that FileUtil reports as unreadable.
     */
    @Nullable
    private MediaSource createFileSource(@Nullable String videoPath)
    {
        if(TextUtils.isEmpty(videoPath))
        {
            Logger2.d(TAG, "no file");
            return null;
        }

        File videoFile = new File(videoPath);
        if(!FileUtil.isReadableFile(videoFile))
        {
            Logger2.d(TAG, "wrong file");
            return null;
        }

        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "CiiiCos"), bandwidthMeterA);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        return new ExtractorMediaSource(Uri.fromFile(videoFile), dataSourceFactory, extractorsFactory, null, null);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.d3;
    }

    @Override
    protected boolean parseIntent()
    {
        // The base class must accept the intent first.
        if(!super.parseIntent()) return false;

        Intent intent = getIntent();
        if(intent == null) return false;

        // Reading through the same builder that wrote the extra keeps the key and the JSON type in
        // one place.
        VideoIntentBuilder builder = new VideoIntentBuilder();
        builder.prepareIntent(intent);

        this.videoItem = builder.getVideoItem();
        // Items without a legal type are rejected here, so later code can assume videoItem is
        // non-null and typed.
        if(videoItem == null || !videoItem.isLegalType())
        {
            Logger2.d(TAG, "no video");
            return false;
        }

        // Required for every item, including file items that never use the cache.
        this.cacheDir = AppUtils.getVideoCacheDir(this);

        if(TextUtils.isEmpty(cacheDir))
        {
            Logger2.d(TAG, "no video cache dir");
            return false;
        }

        statusBarEnabled = true;

        return true;
    }

    @Override
    protected void setupView()
    {
        super.setupView();

        playerView = (CiiiExoPlayerView) findViewById(R.id.he);

        initPlayer();
    }

    @Override
    protected void initData()
    {
        super.initData();

        // false keeps the wifi check, so off wifi the user is asked before any streaming.
        loadVideo(false);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // player is still null if setupView never ran.
        if(player == null) return;

        // The player is released before the cache its data sources read from.
        player.release();

        if(cache != null)
        {
            // A failure to release is only logged; the field is cleared either way.
            try
            {
                cache.release();
            }
            catch(Exception e)
            {
                Logger2.d(TAG, "cache release failed");
            }
            cache = null;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        if(player == null) return;

        // togglePlayback returns true only when it actually paused, so a video that was already
        // paused stays paused after resume.
        boolean wasPlaying = togglePlayback(true);
        wasPlayingOnPause = wasPlaying;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if(player == null) return;

        if(wasPlayingOnPause)
        {
            // rewind a few seconds before resuming
            long seekPosition = player.getCurrentPosition() - 5000;
            if(seekPosition < 0) seekPosition = 0;
            player.seekTo(seekPosition);

            togglePlayback(false);
        }

        // Cleared so that a later resume with no pause playing before it does not seek again.
        wasPlayingOnPause = false;
    }

    /**
     * @return true if updated
     */
    private boolean togglePlayback(boolean toPause)
    {
        boolean playback = !toPause;

        boolean wasPlaying = player.getPlayWhenReady();

        if(wasPlaying == playback)
        {
            return false;
        }

        player.setPlayWhenReady(playback);

        player.getPlaybackState();

        return true;
    }

    ///
    //  Dialog
    ///

    private void showWarningDialog()
    {
        if(warningDialog == null)
        {
            warningDialog = buildWarningDialog();
        }

        // Guards against DialogHelper giving back no dialog.
        if(warningDialog == null) return;

        if(!warningDialog.isShowing())
        {
            warningDialog.show();
        }
    }

    /**
     * Uses the size-formatted message only when FSVideo, its size and a non-empty formatted size
     * all exist; otherwise it uses the generic message. Positive dismisses and reloads, allowing
     * mobile data; negative closes the activity.
     */
    @Nullable
    private Dialog buildWarningDialog()
    {
        String title = Utils.getStringRes(R.string.aeo);
        FSActivityInShare.FSVideo fsVideo = videoItem.getFsVideo();
        Long size = fsVideo == null ? null : fsVideo.getSize();

        String message;

        String formatSize;
        // formatSize is assigned inside the condition and computed only when size is non-null.
        if(size != null && !TextUtils.isEmpty(formatSize = Utils.formatSizeUnits(size, false)))
        {
            message = StringUtils.getFormattedString(R.string.aen, formatSize);
        }
        else
        {
            message = Utils.getStringRes(R.string.aem);
        }

        return DialogHelper.showConfirmDialog(this, title, message, new DialogFactory.MsgDialogCallback()
        {
            @Override
            public void onPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                loadVideo(true);
            }

            @Override
            public void onNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();

                VideoViewActivity.this.finish();
            }
        });
    }

    ///
    //  Ext
    ///

    private void initPlayer()
    {
        // Adaptive track selection is driven by a bandwidth meter; load control and renderers use
        // ExoPlayer defaults.
        DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeterA);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        RenderersFactory renderersFactory = new DefaultRenderersFactory(this);

        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

        playerView.setPlayer(player);
    }

    ///
    //  P Listener
    ///

    private Player.EventListener playerListener = new Player.EventListener()
    {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest)
        {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
        {
        }

        @Override
        public void onLoadingChanged(boolean isLoading)
        {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
        {
            switch(playbackState)
            {
                // At the end the player is paused and rewound to 0, so it waits at the start
                // instead of replaying by itself.
                case Player.STATE_ENDED:
                    togglePlayback(true);
                    player.seekTo(0);
                    break;
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode)
        {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled)
        {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error)
        {
            // Errors are only logged; the user sees no message.
            LogUtils.writeErrorLog(TAG, "play error:", error);
        }

        @Override
        public void onPositionDiscontinuity(int reason)
        {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters)
        {
        }

        @Override
        public void onSeekProcessed()
        {
        }
    };

    ///
    //  Launcher
    ///

    public static class VideoIntentBuilder extends com.minelio.custom.app.BaseAActivity.ActivityLauncher
    {
        private ShowVideoItem videoItem = null;

        @NonNull
        @Override
        protected Class<?> getTargetClass()
        {
            return VideoViewActivity.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent)
        {
            super.prepareIntent(intent);

            // The key must match the one written in getExtras.
            this.videoItem = AppUtils.getJsonExtra(intent, "video", ShowVideoItem.class);
        }

        public void setVideoItem(ShowVideoItem videoItem)
        {
            this.videoItem = videoItem;
        }

        public ShowVideoItem getVideoItem()
        {
            return videoItem;
        }

        @Nullable
        @Override
        public Bundle getExtras()
        {
            // No extras are built without a legal item, so the activity is never started with one
            // that parseIntent would reject.
            if(videoItem == null || !videoItem.isLegalType())
            {
                Logger2.d(TAG, "no video");
                return null;
            }

            Bundle bundle = super.getExtras();
            // If the base class supplies no bundle, null is returned and the video is not added.
            if(bundle == null) return null;
            AppUtils.putJson(bundle, "video", videoItem);
            return bundle;
        }
    }
}

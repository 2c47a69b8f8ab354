/*
 * Drives a voice-message bubble. It builds an audio track either from a chat message's URL or from
 * a local file path, toggles playback on that track, and keeps the bubble's animated drawee and a
 * separate indicator image in step with it. The listener field is copied into each new track, so
 * it has to be set before the track is created. startAnimation refreshes the animation after
 * playback toggles, with one delayed retry when the animated drawable has not loaded yet.
 */
package com.minelio.chat;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.LogUtils;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.task.WeakRunnable;
import com.minelio.model.chat.ChatAudio;
import com.minelio.model.chat.ChatObject;
import com.minelio.util.audio.AudioPlayer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

public class AudioViews {
    @DrawableRes
    protected int placeholderRes = R.drawable.kk;
    @Nullable
    protected String audioPath = null;
    @Nullable
    protected ChatAudio audio = null;
    /**
     * Current track. It is null until setAudio or setAudioPath gets usable input, and again after
     * clear; every playback query and toggle goes through it.
     */
    @Nullable
    protected AudioPlayer.AudioTrack loader = null;
    /**
     * Source key handed to each track when the track is created; changing it later does not update
     * a track that already exists.
     */
    @Nullable
    protected AudioPlayer.AudioKey loadListener = null;

    @NonNull
    protected ImageView imageView;
    @NonNull
    protected SimpleDraweeView drawee;
    protected Animation animation;
    protected RefreshRunnable refreshRunnable;

    public AudioViews(@NonNull ImageView imageView, @NonNull SimpleDraweeView drawee, @DrawableRes int placeholderRes) {
        this.imageView = imageView;
        this.drawee = drawee;
        this.placeholderRes = placeholderRes;
        this.animation = AnimationUtils.loadAnimation(drawee.getContext(), R.anim.a2);
        this.refreshRunnable = new RefreshRunnable(this);

        loadPlaceholder();
    }

    protected void loadPlaceholder() {
        Uri uri = FrescoImageUtils.getResourceUri(placeholderRes);
        // Autoplay is off, so the animated placeholder stays still until updateAnimation starts it
        // for a playing track.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .build();
        drawee.setController(controller);
    }

    public void setAudio(@Nullable ChatAudio audio) {
        this.audio = audio;
        ChatObject obj = audio == null ? null : audio.getChatObject();
        if (obj != null) {
            // A fresh URL-backed track replaces any previous one, and its file path is cleared so
            // it relies on the chat object's URL.
            this.loader = new AudioPlayer.UrlAudioTrack(FanShopApplication.getWbApi().getInstance());
            this.loader.setFilePath((String) null);
            this.loader.setSourceKey(this.loadListener);
            ((AudioPlayer.UrlAudioTrack) this.loader).setUrl(obj.getUrl());
        } else {
            LogUtils.Logger2.d("AudioViews", "null audio");
            this.loader = null;
        }
    }

    public void setAudioWithListener(@Nullable ChatAudio audio, @Nullable AudioPlayer.AudioKey listener) {
        // The listener is stored before setAudio runs because setAudio copies it into the new
        // track.
        this.loadListener = listener;
        this.setAudio(audio);
    }

    public void setAudioPath(@Nullable String audioPath) {
        this.audioPath = audioPath;
        // An empty or null path drops the track, which turns isPlaying and startIfLoaded into
        // no-ops.
        if (!TextUtils.isEmpty(audioPath)) {
            this.loader = new AudioPlayer.AudioTrack(FanShopApplication.getWbApi().getInstance());
            this.loader.setFilePath(audioPath);
            this.loader.setSourceKey(this.loadListener);
        } else {
            this.loader = null;
        }
    }

    public void setAudioPathWithListener(@Nullable String audioPath, @Nullable AudioPlayer.AudioKey listener) {
        this.loadListener = listener;
        this.setAudioPath(audioPath);
    }

    protected void updateAnimation(boolean isFirst) {
        boolean playing = this.isPlaying();
        Animatable animatable = drawee.getController() == null ? null : drawee.getController().getAnimatable();
        if (animatable == null) {
            // the animated drawable may not be loaded yet, retry once shortly
            if (isFirst) {
                // Only the first call schedules the retry. The retry passes false, so a drawable
                // still missing after 200 ms is left alone and not polled again.
                drawee.postDelayed(this.refreshRunnable, 200);
            }
            return;
        }

        if (playing) {
            if (!animatable.isRunning()) {
                animatable.start();
            }
        } else {
            if (animatable.isRunning()) {
                animatable.stop();
                // Stopping rewinds an AnimatedDrawable2 to its first frame, so an idle bubble
                // shows the opening frame and not wherever playback stopped.
                if (animatable instanceof AnimatedDrawable2) {
                    ((AnimatedDrawable2) animatable).jumpToFrame(0);
                }
            }
        }
    }

    public void clear() {
        this.audioPath = null;
        this.audio = null;
        this.loader = null;
    }

    public boolean isCached() {
        // Only URL tracks with no local path count; a path set through setAudioPath makes this
        // return false whatever the download state.
        if (TextUtils.isEmpty(this.audioPath) && this.loader != null) {
            return this.loader instanceof AudioPlayer.UrlAudioTrack && ((AudioPlayer.UrlAudioTrack) this.loader).isDownloadable();
        }
        return false;
    }

    public boolean isPlaying() {
        return this.loader != null && this.loader.isPlaying();
    }

    public void startAnimation() {
        this.updateVisibility();
        this.updateAnimation(true);
    }

    protected void updateVisibility() {
        if (this.isCached()) {
            this.imageView.setVisibility(View.VISIBLE);
            // The check keeps a running indicator animation from restarting on every refresh.
            if (this.imageView.getAnimation() == null) {
                this.imageView.startAnimation(this.animation);
            }
        } else {
            this.imageView.setVisibility(View.GONE);
            this.imageView.clearAnimation();
            this.imageView.setAnimation(null);
        }
    }

    public void startIfLoaded() {
        if (this.loader == null) {
            return;
        }
        // Works as a toggle: a playing track is released and an idle one is played. The animation
        // is refreshed only when that call reports success.
        boolean result = this.isPlaying() ? this.loader.release() : this.loader.play();
        if (result) {
            this.startAnimation();
        }
    }

    private static class RefreshRunnable extends WeakRunnable<AudioViews> {
        public RefreshRunnable(AudioViews audioViews) {
            super(audioViews);
        }

        @Override
        public void run() {
            // The reference can return null, and in that case the delayed refresh is skipped.
            AudioViews audioViews = this.reference.get();
            if (audioViews != null) {
                audioViews.updateAnimation(false);
            }
        }
    }
}

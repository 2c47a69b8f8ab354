/*
 * Drives a small audio player widget inside a given container: a play icon, a blinking wait icon,
 * an animated image and a duration label. setAudio and setUrl each build a new AudioPlayer track
 * (URL-based or file-path-based) into the shared player field. refresh reads that track's state to
 * update the icons, the animation and the duration text. A click on the container toggles playback
 * and refreshes. If the animated image's drawable is not ready yet, a delayed StopAnimTask retries
 * the animation update once.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.cos.FanShopApplication;
import com.minelio.cos.R;
import com.minelio.custom.task.WeakRunnable;
import com.minelio.model.social.FSActivityInShare;
import com.minelio.util.audio.AudioPlayer;
import com.minelio.util.groupshop.BaseView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

public class AudioViews extends BaseView {
    // Z_模型区域
    protected @Nullable Long time = null;
    /**
     * A non-empty url makes isPlayingLocal return false, and it is what setUrl uses to build a
     * file-path track.
     */
    protected @Nullable String url = null;
    protected @Nullable FSActivityInShare.FSAudio audio = null;
    /**
     * Null means there is nothing to play: isPlaying is false, and onToggle and refreshIfFinished
     * return at once.
     */
    protected @Nullable AudioPlayer.AudioTrack player = null;
    /**
     * Each track built afterwards by setAudio or setUrl receives this as its source key, so it
     * must be set before the track is built.
     */
    protected @Nullable AudioPlayer.AudioKey progressListener = null;

    protected Animation blinkAnim;
    /**
     * One instance is reused for every delayed retry that updateAnimation posts.
     */
    protected StopAnimTask stopTask;

    // Z_View区域
    protected ViewGroup container;
    protected ImageView playIcon;
    protected ImageView waitIcon;
    protected SimpleDraweeView animView;
    protected TextView durationText;

    public AudioViews(@NonNull Activity _activity, @NonNull ViewGroup container) {
        super(_activity);
        // The real container is the child with id afm found inside the passed group; onClick
        // relies on that id.
        this.container = (ViewGroup) container.findViewById(R.id.afm);

        // initViews must run first, because bindClick and initGif use the views it looks up.
        initViews();
        bindClick();

        initGif();
    }

    // Z_系统方法区域
    protected void initViews() {
        // The inner container becomes the root view handled by BaseView.
        rootView = container;

        playIcon = (ImageView) container.findViewById(R.id.p5);
        waitIcon = (ImageView) container.findViewById(R.id.p6);
        animView = (SimpleDraweeView) container.findViewById(R.id.a3l);
        durationText = (TextView) container.findViewById(R.id.ae7);

        // The wait icon blinks with this while the first flag of updatePlayState is true.
        blinkAnim = AnimationUtils.loadAnimation(activity, R.anim.a2);
        
        stopTask = new StopAnimTask(this);
    }

    /**
     * A non-null audio copies its length into time and builds a URL track. A null audio clears
     * only the player and leaves time as it was.
     */
    public void setAudio(@Nullable FSActivityInShare.FSAudio audio) {
        this.audio = audio;
        if (audio == null) {
            Logger2.d("AudioViews", "null audio");
            this.player = null;
        } else {
            setTime(audio.getTime_len());

            this.player = new AudioPlayer.UrlAudioTrack(FanShopApplication.getWbApi().getInstance());
            this.player.setFilePath((String)null);
            this.player.setSourceKey(progressListener);
            ((AudioPlayer.UrlAudioTrack)this.player).setUrl(audio.getUrl());
        }
    }

    public void setAudioWithListener(@Nullable FSActivityInShare.FSAudio audio, @Nullable AudioPlayer.AudioKey listener) {
        this.progressListener = listener;
        setAudio(audio);
    }

    public void setTime(@Nullable Long time) {
        this.time = time;
    }

    /**
     * A null or empty url drops the track. Otherwise a plain AudioTrack is built that uses url as
     * its file path.
     */
    public void setUrl(@Nullable String url) {
        this.url = url;
        if (!TextUtils.isEmpty(url)) {
            this.player = new AudioPlayer.AudioTrack(FanShopApplication.getWbApi().getInstance());
            this.player.setFilePath(url);
            this.player.setSourceKey(progressListener);
        } else {
            this.player = null;
        }
    }

    /**
     * Starts the animation while playing, and stops it otherwise, rewinding AnimatedDrawable2 to
     * frame 0. If the controller has no animatable yet and allowPost is true, one retry is posted
     * after 200 ms. stopTask calls back with allowPost false, so retries do not chain.
     */
    protected void updateAnimation(boolean allowPost) {
        boolean isPlaying = isPlaying();
        Animatable drawable = this.animView.getController() == null ? null: this.animView.getController().getAnimatable();
        if(drawable == null){
            if(allowPost) {
                this.animView.postDelayed(stopTask, 200);
            }
        }else{
            if (isPlaying) {
                if(!drawable.isRunning()) {
                    drawable.start();
                }
            } else {
                if(drawable.isRunning()){
                    drawable.stop();
                    if(drawable instanceof AnimatedDrawable2) {
                        ((AnimatedDrawable2) drawable).jumpToFrame(0);
                    }
                }
            }
        }
    }

    /**
     * Callers pass isPlayingLocal() as the first flag. The blink starts only when no animation is
     * attached, so repeated refreshes do not restart it.
     */
    protected void updatePlayState(boolean isPrepared, boolean isPlaying) {
        if (isPrepared) {
            this.playIcon.setVisibility(View.GONE);
            this.waitIcon.setVisibility(View.VISIBLE);
            if (this.waitIcon.getAnimation() == null) {
                this.waitIcon.startAnimation(blinkAnim);
            }
        } else {
            this.playIcon.setVisibility(View.VISIBLE);
            this.waitIcon.setVisibility(View.GONE);
            // jb is shown while playing and jc while idle.
            this.playIcon.setImageResource(isPlaying ? R.drawable.jb : R.drawable.jc);
            this.waitIcon.clearAnimation();
            // Detaching the animation lets getAnimation return null, so a later call can start the
            // blink again.
            this.waitIcon.setAnimation(null);
        }
    }

    protected void bindClick() {
        this.container.setOnClickListener(this);
    }

    /**
     * Auto-play is off, so the animation runs only when updateAnimation starts it.
     */
    protected void initGif() {
        Uri uri = FrescoImageUtils.getResourceUri(R.drawable.kk);
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(false)
                .build();
        this.animView.setController(controller);
    }

    // Z_数据区域
    public void reset() {
        this.time = null;
        this.url = null;
        this.audio = null;
        this.player = null;
    }

    /**
     * True only when no url is set, a track exists, it is a UrlAudioTrack and it reports
     * isDownloadable. Any file-path track gives false.
     */
    public boolean isPlayingLocal() {
        if (TextUtils.isEmpty(this.url)
                && this.player != null) {
            return this.player instanceof AudioPlayer.UrlAudioTrack ? ((AudioPlayer.UrlAudioTrack) this.player).isDownloadable() : false;
        } else {
            return false;
        }
    }

    public boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    // Z_User Action
    public void refresh() {
        updatePlayState(isPlayingLocal(), isPlaying());
        updateAnimation(true);

        // A null time clears the label; otherwise formatMinutesSeconds renders it.
        String text = time == null ? null : TimeUtils.formatMinutesSeconds(time);
        durationText.setText(text);
    }

    /**
     * Releases a playing track or plays an idle one, and redraws only when that call returns true.
     */
    public void onToggle() {
        if (player == null) {
            return;
        }

        if (isPlaying()? player.release() : player.play()) {
            refresh();
        }
    }

    /**
     * Calls release whatever the track's state, and redraws only when release returns true.
     */
    public void refreshIfFinished() {
        if (player == null) {
            return;
        }

        if (player.release()) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the container id toggles playback; other ids go to BaseView.
        switch (v.getId()) {
            case R.id.afm:
                onToggle();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    private static class StopAnimTask extends WeakRunnable<AudioViews> {
        public StopAnimTask(AudioViews audioView) {
            super(audioView);
        }

        @Override
        public void run() {
            // The referenced view may already be gone, in which case nothing happens.
            AudioViews view = this.reference.get();
            if(view != null){
                view.updateAnimation(false);
            }
        }
    }
}

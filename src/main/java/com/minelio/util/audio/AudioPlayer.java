/*
 * Plays one voice clip at a time through a single MediaPlayer and announces start, stop and
 * download completion on the default EventBus as a ChatEvent of type 0, 1 or 2. AudioPlayer holds
 * the shared state (the enabled flag, the current track and the media player), and each track
 * hands its play, release and status calls back to the player it was built with. A UrlAudioTrack
 * first makes itself current through prepareTrack, then downloads via DiskCacheManager, and on
 * success stores the local path and calls play again, which then takes the base path. AudioKey
 * tags tracks by source so all audio of one source can be stopped at once.
 */
package com.minelio.util.audio;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.cache2.DiskCache;
import com.minelio.cache2.DiskCacheManager;
import com.minelio.chat.event.ChatEvent;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.MediaUtil;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger2;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音播放<br>
 */
public class AudioPlayer {

    /**
     * While false, prepareTrack refuses every track, so play returns false for both track kinds.
     */
    protected boolean enabled = true;

    /**
     * Set by replaceCurrent and cleared by stopPlayer; it can be set while mediaPlayer is still
     * null, for example while a UrlAudioTrack downloads.
     */
    @Nullable
    protected AudioTrack currentTrack = null;

    /**
     * Non-null only from a successful play until stopPlayer runs; isPlaying depends on this null
     * check.
     */
    @Nullable
    protected MediaPlayer mediaPlayer = null;

    // event post

    public static void postStartEvent(@NonNull AudioTrack audioTrack) {
        // Type 0 marks a start; subscribers tell the three events apart by this type and the
        // attached track.
        ChatEvent event = new ChatEvent();
        event.setType(0);
        event.setTrack(audioTrack);
        EventBus.getDefault().post(event);
    }

    /**
     * The track may be null because stopPlayer passes currentTrack even when nothing is current.
     */
    public static void postStopEvent(@Nullable AudioTrack audioTrack) {
        ChatEvent event = new ChatEvent();
        event.setType(1);
        event.setTrack(audioTrack);
        EventBus.getDefault().post(event);
    }

    /**
     * Posted before the track's filePath is set and before it starts playing.
     */
    public static void postDownloadedEvent(@Nullable AudioTrack audioTrack) {
        ChatEvent event = new ChatEvent();
        event.setType(2);
        event.setTrack(audioTrack);
        EventBus.getDefault().post(event);
    }

    // player

    public void stopPlayer(boolean isCurrent) {

        MediaUtil.release(mediaPlayer);

        // release passes false because it posts its own stop event for the track, which avoids a
        // second stop event here.
        if (isCurrent) {
            postStopEvent(currentTrack);
        }

        // Both fields are cleared in either case, so afterwards no track counts as current.
        mediaPlayer = null;
        currentTrack = null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A current track with a null source key never matches, because AudioKey.equals returns false
     * for null.
     */
    public boolean stopSource(@NonNull AudioKey sourceKey) {

        if (currentTrack == null) {
            return false;
        } else if (sourceKey.equals(currentTrack.getSourceKey())) {
            stop();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A screen showing audios of sourceKey is leaving: its audio stops playing.
     */
    public boolean register(@NonNull AudioKey sourceKey) {
        // Delegates to stopSource, so the result is true only when a track of that source was
        // current and has been stopped.
        return stopSource(sourceKey);
    }

    /**
     * Relies on AudioTrack.equals, so a separate object with the same non-empty filePath (or, for
     * UrlAudioTrack, the same url) also counts as current.
     */
    protected boolean isCurrent(@NonNull AudioTrack audioTrack) {
        // 如果currentTrack不为空，且其是同一个对象，或者是equals，那么可认为是同一个track
        return currentTrack != null && (currentTrack == audioTrack || currentTrack.equals(audioTrack));
    }

    protected void replaceCurrent(@NonNull AudioTrack audioTrack) {

        if (isCurrent(audioTrack)) {
            // is the current -> nothing to do
            return ;
        }

        // release on the old track goes back through release, which clears the player state and
        // posts a stop event for it before the new track takes its place.
        if (currentTrack != null) {
            currentTrack.release();
        }

        currentTrack = audioTrack;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        stopPlayer(true);
    }

    public boolean isTrackPlaying(@NonNull AudioTrack audioTrack) {
        // A track that is current but still downloading is not playing, because mediaPlayer is
        // null then.
        return isCurrent(audioTrack) && isPlaying();
    }

    /**
     * Example: A is playing and B is prepared; stop posts stop(A) and clears currentTrack, so
     * replaceCurrent just assigns B. If A is current but silent, replaceCurrent releases A
     * instead. If B is already current, nothing changes and the result is true.
     */
    public boolean prepareTrack(@NonNull AudioTrack audioTrack) {

        if (!this.enabled) {
            return false;
        }

        // stop if is playing
        if (isPlaying()) {
            stop();
        }

        replaceCurrent(audioTrack);
        return true;
    }

    public boolean play(@NonNull final AudioTrack audioTrack) {

        if (!prepareTrack(audioTrack)) {
            // cannot play
            return false;
        }

        // Returning false reports the error as unhandled to MediaPlayer.
        MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.writeErrorLog("CiiiAudio", "media playing err, what=" + what + " extra=" + extra);
                release(audioTrack);
                return false;
            }
        };

        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(audioTrack);
            }
        };

        // Assigned only after prepareTrack made this track current, so isTrackPlaying can match
        // it.
        mediaPlayer = MediaUtil.play(audioTrack.getFilePath(), errorListener, completionListener);

        // The start event is posted no matter what MediaUtil.play returned.
        postStartEvent(audioTrack);

        return true;
    }

    public boolean release(@NonNull AudioTrack audioTrack) {

        if (isCurrent(audioTrack)) {
            stopPlayer(false);
        }

        // Posted even when the track is not current, so listeners also hear about a failed
        // download or a track that was replaced.
        postStopEvent(audioTrack);

        return true;
    }

    /**
     * A playable clip bound to one AudioPlayer; it holds the local file path and an optional
     * source key used by stopSource.
     */
    public static class AudioTrack {

        @NonNull
        protected AudioPlayer player;

        @Nullable
        protected String filePath = null;

        @Nullable
        protected AudioKey sourceKey = null;

        public AudioTrack(@NonNull AudioPlayer player) {
            this.player = player;
        }

        @Nullable
        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(@Nullable String filePath) {
            this.filePath = filePath;
        }

        public void setSourceKey(@Nullable AudioKey sourceKey) {
            this.sourceKey = sourceKey;
        }

        @Nullable
        public AudioKey getSourceKey() {
            return sourceKey;
        }

        protected boolean isCurrent() {
            return this.player.isCurrent(this);
        }

        public boolean isPlaying() {
            return this.player.isTrackPlaying(this);
        }

        public boolean play() {
            return this.player.play(this);
        }

        public boolean release() {
            return this.player.release(this);
        }

        @Override
        public boolean equals(Object obj) {

            if (super.equals(obj)) {
                return true;
            }

            // Tracks whose filePath is empty are equal only to themselves, through the identity
            // check above.
            if (obj == null || !(obj instanceof AudioTrack)) {
                return false;
            }

            AudioTrack checkObject = (AudioTrack) obj;

            return !TextUtils.isEmpty(this.filePath) && Utils.equalsSafe(this.filePath, checkObject.filePath);
        }

        @Override
        public String toString() {
            return super.toString() + ",filePath=" + this.filePath;
        }
    }

    public static class UrlAudioTrack extends AudioTrack {

        /**
         * Receives the DiskCacheManager result for one track; only onFinish acts.
         */
        public static class DownloadCallback implements DiskCache.Callback {

            @NonNull
            private final UrlAudioTrack track;

            public DownloadCallback(@NonNull UrlAudioTrack track) {
                this.track = track;
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(Long progress, Long total) {

            }

            @Override
            public void onFinish(String path, Long cacheValidTime) {

                // A null path means the download failed; onDownloadFailed releases the track,
                // which posts a stop event.
                if (path == null) {
                    Logger2.d("AudioUrl", "downloading error");
                    track.onDownloadFailed();
                } else {
                    postDownloadedEvent(track);
                    track.onDownloaded(path);
                }
            }
        }

        @Nullable
        protected String url = null;

        public UrlAudioTrack(@NonNull AudioPlayer player) {
            super(player);
        }

        public void setUrl(@Nullable String url) {
            this.url = url;
        }

        protected void download(@NonNull String url) {
            DiskCacheManager.load(
                    new DownloadCallback(this),
                    url
            );
        }

        /**
         * Second pass through play now takes the filePath branch and plays only if the player is
         * still enabled and this track is still current.
         */
        protected void onDownloaded(@NonNull String localPath) {
            this.filePath = localPath;
            play();
        }

        protected void onDownloadFailed() {
            release();
        }

        /**
         * Three cases: no file and no url logs "no url"; no file but a url prepares the track and
         * starts a download, returning true before any sound plays; a file plays only while
         * enabled and still current, else it logs "not continue".
         */
        @Override
        public boolean play() {

            String reason;

            if (TextUtils.isEmpty(filePath)) {
                if (TextUtils.isEmpty(this.url)) {
                    reason = "no url";
                } else {
                    // Making the track current before downloading means that if another track is
                    // played meanwhile, this one is released and its finished download does not
                    // start playback.
                    if (player.prepareTrack(this)) {
                        // 可以转换到这个track上去，那么开始下载
                        download(this.url);
                        return true;
                    } else {
                        // can not change
                        reason = "cannot play";
                    }
                }
            } else if (player.isEnabled() && isCurrent()) {
                // 已经下载过了
                return super.play();
            } else {
                reason = "not continue";
            }

            Logger2.d("AudioUrl", reason);

            return false;
        }

        @Override
        public boolean equals(Object obj) {

            if (super.equals(obj)) {
                return true;
            } else if (obj != null && obj instanceof UrlAudioTrack) {
                // A UrlAudioTrack whose filePath is still empty matches another by url alone, so
                // two downloading tracks for the same url count as one track.
                return Utils.equalsSafe(this.url, ((UrlAudioTrack) obj).url);
            } else {
                return false;
            }
        }

        public boolean isDownloadable() {
            // True only with no local file, a non-empty url, and DiskCacheManager.exists(url).
            return TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(url) && DiskCacheManager.exists(url);
        }

        @Override
        public String toString() {
            return super.toString() + ",url=" + this.url;
        }
    }

    /**
     * Tags a track with the source it belongs to; equality compares only value, which is what
     * stopSource matches against.
     */
    public static class AudioKey {

        @Nullable
        private String value = null;

        public AudioKey(@Nullable String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {

            if (super.equals(obj)) {
                return true;
            } else if (!(obj instanceof AudioKey)) {
                return false;
            } else {
                return Utils.equalsSafe(this.value, ((AudioKey) obj).value);
            }
        }
    }
}

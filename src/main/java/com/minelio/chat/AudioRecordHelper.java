/*
 * Records microphone audio to an .m4a file under a per-activity temp directory and reports
 * progress and results to a RecordCallback. A recording starts through requestPermissionAndStart,
 * which checks or requests RECORD_AUDIO before startRecord builds the MediaRecorder. A
 * RecordHandler message loop then calls onRecordTick every 250 ms until the elapsed time reaches
 * getMinLength, and at that point the listener decides how the take ends. release tears the
 * recorder down and can report the file through notifyFinished. The recordAllowed flag links these
 * steps: it is set before a permission request and cleared by every release, so a grant that
 * arrives after a release does not start a recording.
 */
package com.minelio.chat;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.MediaUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.filetype.FileTypeUtil;
import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.commonutil.permission.callback.PermissionCallback;
import com.minelio.commonutil.permission.callback.PermissionResult;
import com.minelio.cos.R;
import com.minelio.like.group.fsactivity.ComposeAudioRecord;
import com.minelio.net.RequestHandler;

import java.io.File;

public class AudioRecordHelper {
    /**
     * Extension taken from the AAC file type; buildFilePath appends a literal ".m4a" rather than
     * this value.
     */
    public static final String EXTENSION = FileTypeUtil.FileType.E_AAC.getOneExtensions();

    @NonNull
    protected final Activity activity;

    /**
     * Offset in milliseconds added to the constant in getMinLength; the default of -1 gives a
     * threshold of 412 ms.
     */
    private long startOffset = -1;

    private boolean enabled = false;
    @Nullable
    private String filePath = null;
    /**
     * startTime and elapsedTime are both milliseconds based on System.currentTimeMillis;
     * elapsedTime is refreshed on each tick and on release.
     */
    private long startTime = System.currentTimeMillis();
    private long elapsedTime = 0;
    private String tempDir = null;
    @Nullable
    private MediaRecorder recorder = null;
    @Nullable
    private MediaPlayer player = null;

    private long lastPlayPosition = 0;
    private long currentPlayPosition = 0;

    /**
     * Set by requestPermissionAndStart and cleared at the top of release; startRecord refuses to
     * run while it is false.
     */
    private boolean recordAllowed = false;
    private RecordHandler handler;

    /**
     * Every notify method skips the call when this is null, and checkMinDuration then returns
     * false.
     */
    @Nullable
    private RecordCallback listener = null;

    public interface RecordCallback {
        void onCancelled();

        void onRecordStarted();

        void onTick(long elapsed);

        void onComplete(@Nullable String path, long duration);

        boolean shouldAcceptDuration(long elapsed);

        void onError();

        void onPlayerReleased();

        void onPlayPosition(long last, long current);
    }

    /**
     * Supplies empty playback callbacks, so subclasses only implement the recording callbacks.
     */
    public abstract static class RecordCallbackAdapter implements RecordCallback {
        @Override
        public void onPlayerReleased() {

        }

        @Override
        public void onPlayPosition(long last, long current) {

        }
    }

    /**
     * Fails with CiiiMediaRecordException when the record directory comes back empty, so a
     * constructed helper always has a non-empty tempDir for buildDefaultPath.
     */
    public AudioRecordHelper(Activity activity) throws MediaUtil.CiiiMediaRecordException {
        this.activity = activity;
        handler = new RecordHandler(this);

        tempDir = ComposeAudioRecord.getRecordDir(this.activity);
        if (TextUtils.isEmpty(tempDir)) {
            throw new MediaUtil.CiiiMediaRecordException("cannot init audio record temp dir");
        }
    }

    /**
     * Joins the directory, a generated name and ".m4a"; it is protected so a subclass can choose
     * another name or location.
     */
    @NonNull
    protected String buildFilePath(@NonNull String dir) {
        return dir + File.separator + Utils.generateUniqueName() + ".m4a";
    }

    /**
     * Routes delayed R.id.md messages back to the helper through reference.get(); when that yields
     * null the message is dropped, and both paths report the message as handled.
     */
    private static class RecordHandler extends RequestHandler<AudioRecordHelper> {
        public RecordHandler(AudioRecordHelper audioRecordViewsWeakReference) {
            super(audioRecordViewsWeakReference);
        }

        @Override
        protected boolean handleSuccess(int what, int arg1, String data, int extra) {
            final AudioRecordHelper audioRecordViews = reference.get();
            if (what == R.id.md && audioRecordViews != null) {
                audioRecordViews.handleMessage(extra);
            }

            return true;
        }

        @Override
        protected boolean handleFailure(int what, int arg1, String data, int extra) {
            return true;
        }
    }

    /**
     * 处理各类Message：
     * <p>
     * 0：录音计时
     * 1：播放进度
     */
    protected void handleMessage(int sub) {
        // Sub-code 0 is posted by onRecordTick and sub-code 1 by onPlayTick; any other value is
        // ignored.
        if (sub == 0) {
            onRecordTick();
        } else if (sub == 1) {
            onPlayTick();
        }
    }

    public void setListener(@Nullable RecordCallback listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setRecordAllowed(boolean recordAllowed) {
        this.recordAllowed = recordAllowed;
    }

    protected void stopRecord(boolean notifyResult) {
        release(notifyResult, false);
    }

    /**
     * 释放资源
     *
     * @param notifyResult 是否通知录音结果
     * @param reset        是否重置所有状态
     */
    protected void release(boolean notifyResult, boolean reset) {
        // 取消
        setRecordAllowed(false);

        // recordAllowed has already been cleared even when no recorder exists, so a pending
        // permission grant cannot start one afterwards.
        if (recorder == null) {
            return;
        }

        // Measured before stop, so the elapsed time ends at the moment release was called.
        elapsedTime = System.currentTimeMillis() - startTime;
        // MediaRecorder.stop throws when no valid data was captured or the state is wrong; the
        // exception is only logged, and the finally block frees the native recorder in every case.
        try {
            recorder.stop();
        } catch (Exception e) {
            LogUtil.writeLog(e);
        } finally {
            recorder.release();
        }

        recorder = null;

        // With reset, filePath becomes null, so canPlay turns false and a following notifyFinished
        // reports (null, -1).
        if (reset) {
            filePath = null;
            startTime = System.currentTimeMillis();
            elapsedTime = 0;
        }

        // Runs after the recorder is released, so the output file is closed before its length and
        // duration are read.
        if (notifyResult) {
            notifyFinished();
        }
    }

    protected void notifyCancelled() {
        if (this.listener != null) {
            this.listener.onCancelled();
        }
    }

    protected void notifyStarted() {
        if (this.listener != null) {
            this.listener.onRecordStarted();
        }
    }

    /**
     * 定时录音更新
     */
    private void onRecordTick() {
        // The loop ends by itself once release has nulled the recorder, because no further message
        // is posted.
        if (!this.isRecording()) {
            return;
        }

        this.elapsedTime = System.currentTimeMillis() - this.startTime;
        long minLength = this.getMinLength();

        // Example: with startOffset 60000 the threshold is 60413; at elapsed 60250 another tick is
        // posted 250 ms later and onTick fires, and at the next tick near 60500 the else branch
        // stops the take.
        if (this.elapsedTime < minLength) {
            Utils.sendMessageWithArg2Delayed(this.handler, R.id.md, 0, 250);
            this.notifyTick();
        } else {
            // If the listener accepts the elapsed time, recording stops without onComplete. If it
            // rejects it, or no listener is set, a toast formatted with startOffset is shown and
            // stopRecord(true) reports the file through onComplete.
            boolean legal = this.checkMinDuration();
            if (!legal) {
                Utils.showToastText(StringUtils.getFormattedString(R.string.jl, TimeUtils.formatSignedMillis(this.startOffset)));
            }

            this.stopRecord(!legal);
        }
    }

    protected void notifyTick() {
        if (this.listener != null) {
            this.listener.onTick(this.elapsedTime);
        }
    }

    protected boolean checkMinDuration() {
        return this.listener != null && this.listener.shouldAcceptDuration(this.elapsedTime);
    }

    /**
     * State is cleared and stopRecord(false) is used, so the failed take is never reported through
     * onComplete. The listener gets only onError.
     */
    protected void onRecordError() {
        Utils.showResToast(R.string.jj);

        this.filePath = null;
        this.startTime = System.currentTimeMillis();
        this.elapsedTime = 0;
        // Because filePath is cleared first, the stop reports nothing. When this is reached from
        // startRecord's catch block, the recorder is already null, so release only clears
        // recordAllowed.
        this.stopRecord(false);

        if (this.listener != null) {
            this.listener.onError();
        }
    }

    protected void notifyFinished() {
        String resultFilePath = null;
        long length = -1L;
        // onComplete gets a path and a MediaUtil duration only for a readable, non-empty file;
        // otherwise it gets (null, -1). For example, a take stopped before any data was written
        // yields (null, -1).
        if (!TextUtils.isEmpty(this.filePath)) {
            File resultFile = new File(this.filePath);
            if (FileUtil.isReadable(resultFile)) {
                if (resultFile.length() > 0) {
                    resultFilePath = this.filePath;
                    length = MediaUtil.getDuration(this.filePath);
                }
            }
        }

        if (this.listener != null) {
            this.listener.onComplete(resultFilePath, length);
        }
    }

    /**
     * Threshold used by onRecordTick to end a take: startOffset plus 413 ms.
     */
    protected long getMinLength() {
        return this.startOffset + 413L;
    }

    public long getElapsed() {
        return this.elapsedTime;
    }

    public boolean isRecordAllowed() {
        return this.recordAllowed;
    }

    public boolean isRecording() {
        return this.recorder != null;
    }

    /**
     * Playback needs a finished take: no active recorder and a path that has not been cleared by
     * reset or an error.
     */
    public boolean canPlay() {
        return !this.isRecording() && !TextUtils.isEmpty(this.filePath);
    }

    @NonNull
    protected String buildDefaultPath() {
        return this.buildFilePath(this.tempDir);
    }

    public boolean startRecordWithPermission() {
        return requestPermissionAndStart();
    }

    /**
     * Returns true as soon as a permission request is issued. The result of startRecord inside
     * onGranted is discarded, and a denial or failure reaches the listener only as onCancelled.
     */
    protected boolean requestPermissionAndStart() {
        // Set before the permission check, so startRecord passes its guard whether it is called
        // directly or from onGranted.
        setRecordAllowed(true);

        int permissionCode = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (permissionCode == PackageManager.PERMISSION_GRANTED) {
            return startRecord();
        }

        PermissionCallback permissionCallback = new PermissionCallback(activity, null) {
            @Override
            public void onGranted(@NonNull PermissionResult permissionResult) {
                startRecord();
            }

            @Override
            public void onDenied(@NonNull PermissionResult permissionResult) {
                notifyCancelled();
            }

            @Override
            public void onFailed(@NonNull PermissionResult permissionResult) {
                notifyCancelled();
            }
        };

        AppInitializer.newRequest()
                .setCallback(permissionCallback)
                .addPermission(Manifest.permission.RECORD_AUDIO)
                .request();
        return true;
    }

    protected boolean startRecord() {
        if (!this.isRecordAllowed()) {
            return false;
        }

        // prepareRecording stops any running take with notifyResult true, so the previous file is
        // reported through onComplete before filePath is replaced. Any player is released before
        // the new take.
        this.prepareRecording();
        this.releasePlayer();
        this.filePath = this.buildDefaultPath();

        this.startTime = System.currentTimeMillis();
        this.elapsedTime = 0;

        // Setters follow MediaRecorder's required order: source, then output format, then encoder,
        // then file and rates, all before prepare.
        try {
            this.recorder = new MediaRecorder();
            this.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            this.recorder.setOutputFile(this.filePath);
            // Encoding bit rate of 49152 bits per second at a 44100 Hz sample rate.
            this.recorder.setAudioEncodingBitRate(49152);
            this.recorder.setAudioSamplingRate(44100);
            this.recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    LogUtil.writeErrorLog("CiiiAudioRecord", "recording err, what=" + what + " extra=" + extra);
                    // Errors reported asynchronously during recording end the take through
                    // onRecordError.
                    onRecordError();
                }
            });

            this.recorder.prepare();
            this.recorder.start();

            // Short pause after start, then notifyStarted; the first onRecordTick call starts the
            // 250 ms loop.
            MediaUtil.sleep(80L);

            this.notifyStarted();
            this.onRecordTick();

            return true;
        } catch (Exception e) {
            // The partly built recorder is released and nulled before onRecordError, so
            // isRecording is false when the listener gets onError; the method then returns false.
            LogUtil.writeLog(e);

            if (this.recorder != null) {
                this.recorder.release();
            }
            this.recorder = null;
            this.onRecordError();
        }

        return false;
    }

    protected void notifyPlayPosition() {
        if (this.listener != null) {
            this.listener.onPlayPosition(this.lastPlayPosition, this.currentPlayPosition);
        }
    }

    /**
     * 正在播放的音频处理
     */
    private void onPlayTick() {
        if (!this.canPlay()) {
            return;
        }

        // Reposts sub-code 1 only while the player exists and is playing. Once playback stops, the
        // loop ends without a final position callback; lastPlayPosition is not updated here.
        if (this.player != null && !TextUtils.isEmpty(this.filePath) && this.player.isPlaying()) {
            this.currentPlayPosition = this.player.getCurrentPosition();
            Utils.sendMessageWithArg2Delayed(this.handler, R.id.md, 1, 250);
            this.notifyPlayPosition();
        }
    }

    protected void prepareRecording() {
        // Reports the previous take, if any, through onComplete because notifyResult is true.
        this.stopRecord(true);
    }

    protected void releasePlayer() {
        // The listener hears onPlayerReleased only when a player actually existed.
        if (this.player == null) {
            return;
        }

        MediaUtil.release(this.player);
        this.player = null;

        this.notifyPlayerReleased();
    }

    protected void notifyPlayerReleased() {
        if (this.listener != null) {
            this.listener.onPlayerReleased();
        }
    }
}

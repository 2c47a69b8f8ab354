/*
 * Activity that records a video through VideoRecordHelper on a SurfaceView, lets the user cancel,
 * replay or accept the clip, and hands the accepted clip back as the activity result. parseIntent
 * first checks the temp directory and storage, setupView creates the recorder without a preview,
 * and initData paints the first UI state; after that every recorder callback and button path goes
 * through refreshState to pick the screen state. Accepting either returns the clip at once or,
 * when MediaUtil reports it incompatible, converts it on a worker thread and posts a LoadTask with
 * mark k4. ComposeHandler receives that task and forwards it to onComposeResult, which finishes
 * the activity with the result.
 */
package com.minelio.like.group.fsactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minelio.chat.VideoRecordHelper;
import com.minelio.commonutil.CameraUtil;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.MediaUtil;
import com.minelio.commonutil.ThreadUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.api.response.ApiResponse;
import com.minelio.commonutil.api.request.ApiRequestBase;
import com.minelio.commonutil.api.request.LoadTask;
import com.minelio.commonutil.LogUtils.Logger;
import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.commonutil.permission.callback.PermissionCallback;
import com.minelio.commonutil.permission.callback.PermissionResult;
import com.minelio.cos.R;
import com.minelio.custom.app.BaseAActivity.ActivityLauncher;
import com.minelio.custom.app.BaseAActivity.ResultLauncher;
import com.minelio.model.social.VideoComposed;
import com.minelio.net.result.FileResult;
import com.minelio.util.AppUtils;
import com.minelio.util.FileShareHelper;
import com.minelio.custom.app.BaseAActivity;

import java.io.File;

public class ComposeVideo extends BaseAActivity {

    private static final String TAG = "ComposeVideo";

    private TextView durationView;
    private TextView hintView;
    private TextView cancelView;
    private ImageView recordButton;
    private TextView composeButton;

    /**
     * Created in onReady and passed to composeAsync, so it stays null until onReady has run.
     */
    private ComposeHandler composeHandler;

    /**
     * Read from the "can_play" extra; only gates replaying a recorded file from the record button.
     */
    private boolean canPlay = false;
    @Nullable
    private VideoRecordHelper recorder;

    /**
     * Routes results for mark k4 back to the activity held in reference, doing UI work only when
     * that activity is still alive.
     */
    private static final class ComposeHandler extends ApiHandler<ComposeVideo> {

        public ComposeHandler(ComposeVideo activity) {
            super(activity);
        }

        @Override
        protected boolean onSuccess(int mark, @Nullable ApiArgs args) {
            // A success without args carries no request to read the video from, so it is reported
            // as a failure instead.
            if (args == null) {
                onFailure(mark, null);
                return true;
            }

            ComposeVideo activity = reference.get();
            boolean aliveActivity = activity != null && Utils.isActivityAlive(activity);

            switch (mark) {
                case R.id.k4:
                    if (aliveActivity) {
                        onComposeResult(activity, args.getRequest());
                    }
                    break;
            }
            return true;
        }

        @Override
        protected boolean onFailure(int mark, @Nullable ApiArgs args) {
            logFailure(TAG, args);

            // The error is shown exactly once whenever there is a response: inside the k4 branch
            // when a live activity took it, otherwise after the switch.
            ApiResponse response = args == null ? null : args.getResponse();
            boolean delivered = false;

            ComposeVideo activity = reference.get();
            boolean aliveActivity = activity != null && Utils.isActivityAlive(activity);

            switch (mark) {
                case R.id.k4:
                    if (aliveActivity) {
                        // Clears the progress shown by finishComposing before the error appears.
                        activity.hideLoading();
                        if (response != null) {
                            FileResult.handleError(response);
                        }
                        delivered = true;
                    }
                    break;
            }

            // FileResult shows the error here when no live activity took the k4 failure.
            if (!delivered && response != null) {
                FileResult.handleError(response);
            }
            return true;
        }
    }

    /**
     * timeLen is in milliseconds, as passed by onTick and showIdleState (0L).
     */
    private void showDuration(long timeLen) {
        String showText = TimeUtils.formatDurationMillis(timeLen);
        this.durationView.setText(showText);
    }

    /**
     * Returns the video as result only if the activity is not finishing
     */
    @UiThread
    private static void deliverIfActive(@NonNull ComposeVideo activity, @NonNull VideoComposed composed) {
        // Skipping a finishing activity keeps a late conversion result from setting a result and
        // finishing a second time.
        if (activity.isFinishing()) {
            return;
        }

        activity.returnComposedVideo(composed);
    }

    private void returnComposedVideo(@NonNull VideoComposed composed) {

        // The composed video travels as JSON under KEY_COMPOSED through ComposeState.getExtras
        // before the activity closes with RESULT_OK.
        ComposeState state = new ComposeState();
        state.setComposed(composed);
        state.finishWithResult(this, Activity.RESULT_OK);
        finish();
    }

    private void showMessage(String recordPath) {
        FileShareHelper.playLocalVideo(this, recordPath);
    }

    /**
     * delay true (from setupView) builds the recorder without starting the preview; delay false
     * (after permissions are granted) also starts the preview.
     */
    private void startRecording(boolean delay) {

        // Without permissions, only a request is made; the grant callback calls this method again
        // with delay false.
        if (!AppInitializer.hasPermissions(this, VideoRecordHelper.PERMISSIONS)) {
            requestPermissions();
            return;
        }

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.a6c);

        // Cleared first so a failed construction leaves no recorder from an earlier call in place.
        recorder = null;
        try {
            recorder = new VideoRecordHelper(this, surfaceView);
        } catch (MediaUtil.CiiiMediaRecordException e) {
            LogUtil.writeLog(e);
        }

        if (recorder == null) {
            return;
        }

        if (!delay) {
            recorder.startPreview();
        }

        // 1000 * 60 * 5 = 300000 ms, that is five minutes.
        recorder.setStartOffset(1000L * 60L * 5L);
        // The listener refreshes the UI on every recorder event, so no screen state is set here.
        recorder.setListener(new RecorderListener());
    }

    /**
     * Runs processVideo off the UI thread; the outcome comes back only through the LoadTask posted
     * to handler.
     */
    private static void composeAsync(@NonNull final Handler handler, @NonNull final VideoComposed composed) {
        ThreadUtils.runSafely(new Runnable() {

            @Override
            public void run() {
                processVideo(handler, composed);
            }
        });
    }

    @UiThread
    private static void onComposeResult(@NonNull ComposeVideo activity, @NonNull ApiRequestBase request) {
        if (!activity.isFinishing()) {
            activity.hideLoading();
        }

        // The LoadTask built in processVideo carries the VideoComposed as its data, so this cast
        // matches that request.
        VideoComposed composed = (VideoComposed) ((LoadTask) request).getData();
        if (composed == null) {
            return;
        }

        deliverIfActive(activity, composed);
    }

    /**
     * Converts the video into a sibling file and uses that file when it was written
     */
    @WorkerThread
    private static void processVideo(@NonNull final Handler handler, @NonNull final VideoComposed composed) {

        // Example: "/v/a.mp4" with suffix "mp4" gives "/v/a.mp4_other.mp4"; "/v/a" with no suffix
        // gives "/v/a_other".
        String oldPath = composed.getPath();
        String oldSuffix = FileUtil.getFileSuffix(oldPath);

        String newPath = oldPath + "_other";
        if (!TextUtils.isEmpty(oldSuffix)) {
            newPath += ("." + oldSuffix);
        }

        File newFile = new File(newPath);

        MediaUtil.convertVideo(oldPath, newPath);

        // If conversion wrote no readable file, the original path is kept and the clip is returned
        // unconverted.
        if (FileUtil.isReadableFile(newFile)) {
            composed.setPath(newPath);
        }

        // Mark k4 is the case ComposeHandler handles; the task delivers composed back through that
        // handler.
        LoadTask request = new LoadTask(handler, null, R.id.k4, 0, composed);
        Utils.executeTask(request);
    }

    private void requestPermissions() {

        PermissionCallback callback = new PermissionCallback(this, null) {

            @Override
            public void onGranted(@NonNull PermissionResult result) {
                // Rebuilds the recorder with its preview now that access is granted, then repaints
                // the state.
                startRecording(false);
                refreshState();
            }

            @Override
            public void onDenied(@NonNull PermissionResult result) {
                onPermissionDenied();
            }

            @Override
            public void onFailed(@NonNull PermissionResult result) {
                onPermissionDenied();
            }
        };

        // All of VideoRecordHelper.PERMISSIONS are requested together with one callback.
        AppInitializer.newRequest().setCallback(callback).addPermission(VideoRecordHelper.PERMISSIONS).request();
    }

    private void refreshState() {
        // With no recorder the views keep whatever state they last showed.
        if (this.recorder == null) {
            return;
        }

        // Decision order: recording shows showPausedState, a finished file shows showErrorState,
        // and idle or any other non-idle case falls back to showIdleState.
        if (!this.recorder.isIdle()) {

            if (this.recorder.isRecording()) {
                showPausedState();
                return;
            }

            if (this.recorder.hasRecordedFile()) {
                showErrorState();
                return;
            }
        }

        showIdleState();
    }

    /**
     * Resets the duration to 0 and shows every control for starting a new take.
     */
    private void showIdleState() {
        showDuration(0L);
        this.durationView.setVisibility(View.VISIBLE);
        this.hintView.setText(R.string.ael);
        this.hintView.setVisibility(View.VISIBLE);
        this.cancelView.setText(R.string.g7);
        this.cancelView.setVisibility(View.VISIBLE);
        this.recordButton.setImageResource(R.drawable.nf);
        this.composeButton.setText(R.string.kv);
        this.composeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every control except the duration and record button while a take is running.
     */
    private void showPausedState() {
        this.hintView.setVisibility(View.GONE);
        this.cancelView.setVisibility(View.GONE);
        this.recordButton.setImageResource(R.drawable.or);
        this.composeButton.setVisibility(View.GONE);
    }

    /**
     * Hides duration and hint and relabels cancel and compose for a finished take.
     */
    private void showErrorState() {
        this.durationView.setVisibility(View.GONE);
        this.hintView.setVisibility(View.GONE);
        this.cancelView.setText(R.string.kt);
        this.cancelView.setVisibility(View.VISIBLE);
        this.recordButton.setImageResource(R.drawable.jc);
        this.composeButton.setText(R.string.ku);
        this.composeButton.setVisibility(View.VISIBLE);
    }

    private void onPermissionDenied() {

        Logger.info(TAG, "permission denied");
        refreshState();
    }

    /**
     * The three ids match cancelView, recordButton and composeButton bound in bindViews; other ids
     * go to the base class.
     */
    @Override
    public boolean handleClick(View v) {

        boolean done = false;

        switch (v.getId()) {
            case R.id.a9t:
                onCancelClick();
                done = true;
                break;

            case R.id.r4:
                onRecordClick();
                done = true;
                break;

            case R.id.ae0:
                onComposeClick();
                done = true;
                break;
        }

        if (done) {
            return true;
        }

        return super.handleClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ap;
    }

    @Override
    protected boolean parseIntent() {

        // The base class may reject the intent first, in which case none of the checks below run.
        if (!super.parseIntent()) {
            return false;
        }

        Intent intent = getIntent();
        if (intent == null) {
            Logger.warn(TAG, "wrong intent");
            return false;
        }

        ComposeParams launcher = new ComposeParams();
        launcher.prepareIntent(intent);

        this.canPlay = launcher.isCanPlay();

        int msgRes;

        // Both failure branches show their own toast but log the same warning and refuse the
        // launch.
        if (TextUtils.isEmpty(VideoRecordHelper.getTempDir(this))) {
            msgRes = R.string.afa;
        }
        else if (!CameraUtil.isStorageAvailable()) {
            msgRes = R.string.y7;
        }
        else {
            // The status bar flag is set only on the accepted path.
            statusBarEnabled = true;
            return true;
        }

        Utils.showResToast(msgRes);
        Logger.warn(TAG, "no permission to read/write sd card");

        return false;
    }

    @Override
    protected void setupView() {
        super.setupView();

        this.durationView = (TextView) findViewById(R.id.ae7);
        this.hintView = (TextView) findViewById(R.id.abd);
        this.cancelView = (TextView) findViewById(R.id.a9t);
        this.recordButton = (ImageView) findViewById(R.id.r4);
        this.composeButton = (TextView) findViewById(R.id.ae0);

        // Runs after the views are found so refreshState, called from permission callbacks, has
        // views to update.
        startRecording(true);
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        this.cancelView.setOnClickListener(this);
        this.recordButton.setOnClickListener(this);
        this.composeButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Paints the first state; if the recorder could not be built, nothing changes.
        refreshState();
    }

    @Override
    protected void onReady() {
        this.composeHandler = new ComposeHandler(this);

        super.onReady();
    }

    @Override
    protected void onDestroy() {
        // Stops any active recorder before the activity is torn down.
        if (this.recorder != null) {
            this.recorder.stop();
        }

        super.onDestroy();
    }

    /**
     * Discards the finished take by calling toggleRecord, then repaints the state.
     */
    private void cancelRecording() {
        if (this.recorder == null) {
            return;
        }

        this.recorder.toggleRecord();
        refreshState();
    }

    /**
     * Called only when the recorder is idle; it calls switchCamera on the recorder.
     */
    private void stopRecording() {
        if (this.recorder == null) {
            return;
        }

        this.recorder.switchCamera();
    }

    private void onCancelClick() {
        // With no recorder or nothing recorded, cancel leaves the screen; while a take is running
        // it does nothing.
        if (this.recorder == null) {
            onBackPressed();
            return;
        }

        if (this.recorder.isIdle()) {
            onBackPressed();
            return;
        }

        if (this.recorder.hasRecordedFile()) {
            cancelRecording();
        }
    }

    private void onRecordClick() {
        if (this.recorder == null) {
            return;
        }

        // Cycles idle to recording, recording to stopped; a finished file plays only when canPlay
        // is set.
        if (this.recorder.isIdle()) {
            this.recorder.startRecord();
        }
        else if (this.recorder.isRecording()) {
            this.recorder.stop();
        }
        else if (this.recorder.hasRecordedFile()) {
            if (this.canPlay) {
                showMessage(this.recorder.getFilePath());
            }
        }
    }

    private void onComposeClick() {

        if (this.recorder == null) {
            return;
        }

        // Idle: the compose button calls switchCamera; finished file: accepts the take; while
        // recording: does nothing.
        if (this.recorder.isIdle()) {
            stopRecording();
        }
        else if (this.recorder.hasRecordedFile()) {
            finishComposing();
        }
    }

    private void finishComposing() {
        VideoComposed composed = buildComposedVideo();
        if (composed == null) {
            return;
        }

        // Only incompatible videos go through conversion; the loading shown here is hidden by
        // onComposeResult or ComposeHandler.onFailure.
        boolean needCompose = !MediaUtil.isCompatibleVideo(composed.getPath());

        if (needCompose) {
            showLoading();
            composeAsync(this.composeHandler, composed);
        }
        else {
            returnComposedVideo(composed);
        }
    }

    @Nullable
    private VideoComposed buildComposedVideo() {

        if (this.recorder == null) {
            Utils.showResToast(R.string.kr);
            return null;
        }

        if (this.recorder.isIdle()) {
            Utils.showResToast(R.string.kl);
            return null;
        }

        int msgRes;
        if (this.recorder.isRecording()) {
            msgRes = R.string.kn;
        }
        else if (this.recorder.hasRecordedFile()) {

            String path = this.recorder.getFilePath();
            if (TextUtils.isEmpty(path)) {
                Utils.showResToast(R.string.kl);
                return null;
            }

            File file = new File(path);

            // Check file
            if (!FileUtil.isReadableFile(file) || file.length() <= 0) {
                // An existing but empty file gets message kr; a missing or unreadable file gets
                // kl.
                if (file.exists() && file.length() <= 0) {
                    Utils.showResToast(R.string.kr);
                }
                else {
                    Utils.showResToast(R.string.kl);
                }

                return null;
            }

            VideoComposed result = new VideoComposed();
            result.setPath(path);
            // The duration comes from MediaUtil.getDuration on the recorded file.
            result.setTime_len_second(MediaUtil.getDuration(path));
            result.setEncoding("h.264");
            result.setExtension(VideoRecordHelper.EXTENSION);

            return result;
        }
        else {
            msgRes = R.string.km;
        }

        Utils.showResToast(msgRes);
        return null;
    }

    /**
     * Every callback repaints through refreshState; onTick also updates the shown duration.
     */
    private class RecorderListener implements VideoRecordHelper.VideoRecordCallback {

        @Override
        public void onPermissionDenied() {
            ComposeVideo.this.onPermissionDenied();
        }

        @Override
        public void onTick(long duration) {
            refreshState();
            showDuration(duration);
        }

        @Override
        public void onComplete(@Nullable String path, long duration) {
            refreshState();
        }

        @Override
        public void onRecordStarted() {
            refreshState();
        }

        @Override
        public boolean shouldAcceptDuration(long duration) {
            // Always returns false after repainting.
            refreshState();
            return false;
        }

        @Override
        public void onError() {
            refreshState();
        }
    }

    /**
     * Carries the "can_play" flag both ways: read from an incoming intent and written into
     * outgoing extras.
     */
    public static class ComposeParams extends ActivityLauncher {

        private boolean canPlay = false;

        @NonNull
        @Override
        protected Class<?> getTargetClass() {
            return ComposeVideo.class;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            this.canPlay = intent.getBooleanExtra("can_play", false);
        }

        public boolean isCanPlay() {
            return canPlay;
        }

        public void setCanPlay(boolean canPlay) {
            this.canPlay = canPlay;
        }

        @Nullable
        @Override
        public Bundle getExtras() {
            Bundle extras = super.getExtras();
            // When the base class supplies no bundle, the flag is not written at all.
            if ((extras == null)) {
                return null;
            }
            
            extras.putBoolean("can_play", this.canPlay);
            return extras;
        }
    }

    /**
     * Carries the composed video as JSON under KEY_COMPOSED in the result intent and reads it back
     * in prepareIntent.
     */
    public static class ComposeState extends ResultLauncher {

        private static final String KEY_COMPOSED = "video_record_composed";

        @Nullable
        private VideoComposed composed = null;

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);
            this.composed = AppUtils.getJsonExtra(intent, KEY_COMPOSED, VideoComposed.class);
        }

        @Nullable
        public VideoComposed getComposed() {
            return composed;
        }

        public void setComposed(@Nullable VideoComposed composed) {
            this.composed = composed;
        }

        @Nullable
        @Override
        public Bundle getExtras() {

            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }

            // A null video is left out of the bundle, so prepareIntent on the receiving side reads
            // whatever getJsonExtra returns for a missing key.
            if (this.composed != null) {
                AppUtils.putJson(bundle, KEY_COMPOSED, this.composed);
            }

            return bundle;
        }
    }

}

/*
 * Shows the device camera preview on a SurfaceView and records camera video with audio to an
 * MP4-extension file in a temp directory, reporting progress and results to a VideoRecordCallback.
 * The surface callbacks drive the camera: surfaceCreated opens it and sets up preview and
 * recording parameters, and surfaceDestroyed releases the recorder and the camera. startRecord
 * hands the unlocked camera to a MediaRecorder and starts a VideoRecordHandler loop that calls
 * checkDuration every 250 ms until getMaxDuration is reached, where the listener decides how the
 * take ends. Stopping relocks the camera and, when asked to, reports the file through
 * notifyFinished.
 */
package com.minelio.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.minelio.commonutil.CameraUtil;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.MediaUtil;
import com.minelio.commonutil.StringUtils;
import com.minelio.commonutil.TimeUtils;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.filetype.FileTypeUtil;
import com.minelio.commonutil.api.ApiArgs;
import com.minelio.commonutil.api.ApiHandler;
import com.minelio.commonutil.permission.AppInitializer;
import com.minelio.cos.R;
import com.minelio.util.AppUtils;

import java.io.File;
import java.io.IOException;

public class VideoRecordHelper implements SurfaceHolder.Callback {
    public static final String EXTENSION = FileTypeUtil.FileType.E_MP4.getOneExtensions();
    /**
     * Both permissions are checked in the constructor and again in startRecord.
     */
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };

    /**
     * Offset in milliseconds added to the constant in getMaxDuration; the default of -1 gives 412
     * ms.
     */
    private long startOffset = -1;

    @Nullable
    private String filePath;
    private long startTime = System.currentTimeMillis();
    private long elapsedTime = 0;

    private final Activity activity;
    private final SurfaceView surfaceView;
    private SurfaceHolder holder;

    private final String tempDir;
    private MediaRecorder recorder;
    private Camera camera;
    /**
     * Describes the open camera and is null whenever no camera is open; isBackCamera then returns
     * false.
     */
    private Camera.CameraInfo cameraInfo;
    @Nullable
    private VideoRecordCallback listener = null;

    /**
     * Stays null until openCamera reaches its parameter setup; startRecord refuses to record while
     * it is null.
     */
    @Nullable
    private CameraUtil.VideoRecordParams recordParams = null;

    /**
     * Copied from the preview helper's selected size in openCamera.
     */
    private int previewWidth;
    private int previewHeight;

    private VideoRecordHandler handler;

    @Nullable
    public static String getTempDir(@NonNull Context context) {
        return AppUtils.getVideoRecordTempDir(context);
    }

    /**
     * Deletes the whole temp directory recursively, including any recorded files a helper still
     * refers to.
     */
    public static void clearTempDir(@NonNull Context context) {
        final String tempDir = getTempDir(context);

        FileUtil.deleteRecursivelyPath(tempDir);
    }

    public interface VideoRecordCallback {
        void onRecordStarted();

        boolean shouldAcceptDuration(long elapsed);

        void onTick(long elapsed);

        void onComplete(@Nullable String filePath, long duration);

        void onPermissionDenied();

        void onError();
    }

    /**
     * Checks run in order: temp directory, camera presence, permissions. Only after all pass is
     * the surface callback registered, so the camera opens once the surface exists.
     */
    public VideoRecordHelper(@NonNull Activity activity, @NonNull SurfaceView surfaceView) throws MediaUtil.CiiiMediaRecordException {
        this.activity = activity;
        this.surfaceView = surfaceView;

        handler = new VideoRecordHandler(this);

        tempDir = getTempDir(this.activity);
        if (TextUtils.isEmpty(tempDir)) {
            throw new MediaUtil.CiiiMediaRecordException("cannot init video record temp dir");
        }

        if (!CameraUtil.hasCamera()) {
            throw new MediaUtil.CiiiMediaRecordException("no camera");
        }
        if (!AppInitializer.hasPermissions(this.activity, PERMISSIONS)) {
            throw new MediaUtil.CiiiMediaRecordException("need permission");
        }

        setupHolder();
    }

    private void setupHolder() {
        this.holder = this.surfaceView.getHolder();
        // Registering this object as callback makes surface creation and destruction open and
        // release the camera.
        this.holder.setFixedSize(previewWidth, previewHeight);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.holder.addCallback(this);
    }

    /**
     * Forwards R.id.md messages to checkDuration; when reference.get() yields null the message is
     * dropped.
     */
    private static class VideoRecordHandler extends ApiHandler<VideoRecordHelper> {
        public VideoRecordHandler(VideoRecordHelper viewsWeakReference) {
            super(viewsWeakReference);
        }

        @Override
        protected boolean handleSuccess(int what, @Nullable ApiArgs args) {
            final VideoRecordHelper views = reference.get();
            if (what == R.id.md && views != null) {
                views.checkDuration();
            }
            return true;
        }

        @Override
        protected boolean handleFailure(int what, @Nullable ApiArgs args) {
            return true;
        }
    }

    private boolean isBackCamera() {
        return this.cameraInfo != null && this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * The camera is opened only when none is open, with id 0 used if no default id is found. The
     * preview setup below runs on every call, which switchCamera relies on after swapping cameras.
     */
    private void openCamera() {
        if (this.camera == null) {
            Integer cameraId = CameraUtil.getDefaultCameraId();
            if (cameraId == null) {
                cameraId = 0;
            }

            this.camera = Camera.open(cameraId);

            this.cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, this.cameraInfo);
        }

        if (this.camera != null) {
            try {
                int orientation = CameraUtil.CameraPreviewHelper.getDisplayOrientation(cameraInfo);
                this.camera.setPreviewDisplay(this.holder);

                // set all preview params
                int containerWidth = this.surfaceView.getWidth();
                int containerHeight = this.surfaceView.getHeight();
                // For a rotated display the dimensions are swapped; for example, a 1080x1920
                // surface at orientation 90 gives a 1920x1080 container.
                if (orientation == 90 || orientation == 270) {
                    containerWidth = this.surfaceView.getHeight();
                    containerHeight = this.surfaceView.getWidth();
                }

                CameraUtil.CameraPreviewHelper previewHelper = new CameraUtil.CameraPreviewHelper(this.cameraInfo, this.camera);
                previewHelper.containerWidth = containerWidth;
                previewHelper.containerHeight = containerHeight;

                previewHelper.chooseMaxPreviewSize();
                previewHelper.applyPreviewSize();

                // Recording parameters are rebuilt from fixed values on each call and then
                // adjusted to the open camera's parameters.
                this.recordParams = new CameraUtil.VideoRecordParams();
                this.recordParams.frameRate = 24;
                this.recordParams.outputFormat = 2;
                this.recordParams.videoWidth = 640;
                this.recordParams.videoHeight = 480;
                this.recordParams.videoBitRate = 645000;
                this.recordParams.videoEncoder = 2;

                this.recordParams.adjustToCamera(this.cameraInfo, this.camera.getParameters());

                this.previewWidth = previewHelper.selectedWidth;
                this.previewHeight = previewHelper.selectedHeight;

                this.camera.startPreview();
            } catch (IOException e) {
                LogUtil.writeLog(e);
            }
        }
    }

    private void resetRecorder() {
        releaseRecorder(true);
    }

    /**
     * reset before release returns the recorder to idle. Exceptions are logged so the caller's
     * camera cleanup still runs, and the reset flag clears path and timing state.
     */
    private void releaseRecorder(boolean reset) {
        try {
            if (this.recorder != null) {
                this.recorder.reset();
                this.recorder.release();
                this.recorder = null;
            }
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        Logger2.info("CiiiVideoRecordViews", "release");

        if (reset) {
            filePath = null;
            startTime = System.currentTimeMillis();
            elapsedTime = 0;
        }
    }

    private void releaseCamera() {
        if (this.camera != null) {
            // cameraInfo is nulled with the camera, so isBackCamera becomes false.
            this.camera.release();
            this.camera = null;
            this.cameraInfo = null;
        }
    }

    @NonNull
    protected String buildFilePath() {
        return this.tempDir + File.separator
                + Utils.generateUniqueName()
                + "." + EXTENSION;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public void setListener(@Nullable VideoRecordCallback listener) {
        this.listener = listener;
    }

    protected void stopRecord(boolean notifyResult) {
        stopRecordingInternal(notifyResult, false);
    }

    protected void stopRecordingInternal(boolean notifyResult, boolean reset) {
        if (!this.isRecording()) {
            return;
        }

        // Elapsed time is taken before stop. stop can throw when no data was captured, and that is
        // only logged so the recorder is still released.
        this.elapsedTime = System.currentTimeMillis() - this.startTime;

        try {
            this.recorder.stop();
        } catch (Exception e) {
            LogUtil.writeLog(e);
        }

        this.releaseRecorder(reset);
        this.recorder = null;

        // Takes the camera back from the recorder after the unlock in startRecord, so preview and
        // later recordings can use it.
        this.camera.lock();

        Logger2.info("CiiiVideoRecordViews", "stop");

        // The listener is notified after the recorder is released, so the file is closed when its
        // length and duration are read.
        if (notifyResult) {
            this.notifyFinished();
        }
    }

    @Nullable
    public String getFilePath() {
        return filePath;
    }

    /**
     * Threshold at which checkDuration ends a take; for example, startOffset 15000 gives 15413 ms.
     */
    protected long getMaxDuration() {
        return startOffset + 413L;
    }

    /**
     * Idle means no active recorder and no path kept; hasRecordedFile differs only in requiring a
     * kept path.
     */
    public boolean isIdle() {
        return !this.isRecording() && TextUtils.isEmpty(this.filePath);
    }

    public boolean isRecording() {
        return this.recorder != null;
    }

    public boolean hasRecordedFile() {
        return !isRecording() && !TextUtils.isEmpty(filePath);
    }

    /**
     * Ends everything without onComplete. A stopped recording keeps its filePath because reset is
     * false, an idle helper has its state cleared, and the camera is released in both cases.
     */
    public void finishRecording() {
        if (this.isRecording()) {
            this.stopRecord(false);
        } else {
            this.releaseRecorder(true);
        }

        this.releaseCamera();
    }

    protected void notifyPermissionDenied() {
        if (this.listener != null) {
            this.listener.onPermissionDenied();
        }
    }

    public void startPreview() {
        openCamera();
    }

    /**
     * 开始视频录制
     */
    public boolean startRecord() {
        // Permissions may have been revoked after construction; the listener gets
        // onPermissionDenied instead of an error.
        if (!AppInitializer.hasPermissions(this.activity, PERMISSIONS)) {
            this.notifyPermissionDenied();
            return false;
        }

        if (this.recordParams == null) {
            LogUtil.writeErrorLog("CiiiVideoRecordViews", "no media recorder params");
            notifyError();
            return false;
        }

        // A call while recording stops and reports the take through stop() and returns false, so
        // repeated calls alternate between start and stop.
        if (this.isRecording()) {
            stop();
            return false;
        }

        this.filePath = this.buildFilePath();

        this.startTime = System.currentTimeMillis();
        this.elapsedTime = 0;

        try {
            this.recorder = new MediaRecorder();
            // The Camera API requires unlock before setCamera; stopRecordingInternal locks it
            // again.
            this.camera.unlock();
            this.recorder.setCamera(this.camera);

            if (this.recordParams != null) {
                this.recordParams.applyTo(this.recorder);
            }

            this.recorder.setOutputFile(this.filePath);

            this.recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    LogUtil.writeErrorLog("CiiiVideoRecordViews", "recording err, what=" + what + " extra=" + extra);
                    // Asynchronous recorder errors go through notifyError, which resets the
                    // recorder and clears the path.
                    notifyError();
                }
            });
            this.recorder.prepare();
            this.recorder.start();

            // Short pause after start, then notifyStarted; the first checkDuration call starts the
            // 250 ms loop.
            MediaUtil.sleep(80L);

            this.notifyStarted();
            this.checkDuration();

            Logger2.info("CiiiVideoRecordViews", "Start Record");
            return true;
        } catch (Exception e) {
            // notifyError already resets the recorder and informs the listener; the method returns
            // false.
            LogUtil.writeLog(e);
            this.notifyError();
            this.resetRecorder();
            return false;
        }
    }

    protected void notifyStarted() {
        if (this.listener != null) {
            this.listener.onRecordStarted();
        }
    }

    protected void notifyError() {
        Utils.showResToast(R.string.km);

        // Clearing filePath here means no later onComplete reports the failed file.
        this.resetRecorder();

        if (this.listener != null) {
            this.listener.onError();
        }
    }

    protected void checkDuration() {
        if (!this.isRecording()) {
            return;
        }

        this.elapsedTime = System.currentTimeMillis() - this.startTime;
        long maxDuration = this.getMaxDuration();

        // Below the threshold the loop reposts and sends onTick. At or above it, an accepted
        // duration stops without onComplete. A rejected one, or no listener, shows a toast
        // formatted with startOffset and stops with onComplete.
        if (this.elapsedTime < maxDuration) {
            Utils.sendMessageDelayed(this.handler, R.id.md, 250);
            this.notifyProgress();
        } else {
            boolean accept = this.confirmDuration();
            if (!accept) {
                Utils.showToastText(StringUtils.getFormattedString(R.string.ko, TimeUtils.formatSignedMillis(this.startOffset)));
            }

            this.stopRecord(!accept);
        }
    }

    protected void notifyProgress() {
        if (this.listener != null) {
            this.listener.onTick(this.elapsedTime);
        }
    }

    protected boolean confirmDuration() {
        return this.listener != null && this.listener.shouldAcceptDuration(this.elapsedTime);
    }

    public void stop() {
        stopRecord(true);
    }

    protected void notifyFinished() {
        String resultFilePath = null;
        long videoDuration = -1;

        // onComplete gets a path and a MediaUtil duration only for a readable, non-empty file;
        // otherwise it gets (null, -1).
        if (!TextUtils.isEmpty(this.filePath)) {
            File videoFile = new File(this.filePath);
            if (FileUtil.isReadable(videoFile)) {
                if (videoFile.length() > 0) {
                    resultFilePath = this.filePath;
                    videoDuration = MediaUtil.getDuration(this.filePath);
                }
            }
        }

        if (this.listener != null) {
            this.listener.onComplete(resultFilePath, videoDuration);
        }
    }

    public void toggleRecord() {
        // Never starts a recording: it stops an active take with reset and without notification,
        // or clears the kept state when idle.
        if (this.isRecording()) {
            this.stopRecordingInternal(false, true);
        } else {
            this.releaseRecorder(true);
        }
    }

    public void switchCamera() {
        if (this.camera != null) {
            // Looks for a camera facing the other way; when none exists the current camera stays
            // untouched.
            Integer cameraId = CameraUtil.findCameraId(this.isBackCamera() ?
                    Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
            if (cameraId == null) {
                return;
            }

            camera.stopPreview();
            camera.release();

            camera = Camera.open(cameraId);

            // cameraInfo is refilled in place, and openCamera then skips opening and redoes
            // preview setup for the new camera.
            Camera.getCameraInfo(cameraId, this.cameraInfo);
        }

        // With no camera open, this opens the default camera instead.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        Logger2.info("CiiiVideoRecordViews", "surfaceChanged, w=" + width + ", h=" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The holder passed in replaces the stored one before openCamera binds the preview to it.
        this.holder = surfaceHolder;
        this.openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // releaseRecorder(false) keeps filePath, so hasRecordedFile can still be true after the
        // surface is gone.
        this.releaseRecorder(false);
        this.releaseCamera();
    }
}

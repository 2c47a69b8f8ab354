package com.minelio.commonutil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * Camera lookup, the system camera app, and preview and recording sizes for a held camera.
 */
public final class CameraUtil {
    /** Below this much free space (50 MB) recording is not offered. */
    private static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

    public static boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    /** The back camera, else the first one; null without cameras. */
    @Nullable
    public static Integer getDefaultCameraId() {
        Integer back = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        return back != null ? back : (hasCamera() ? 0 : null);
    }

    @Nullable
    public static Integer findCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return null;
    }

    public static boolean isStorageAvailable() {
        return Utils.getFreeExternalSpace() >= MIN_FREE_SPACE;
    }

    /**
     * Asks the camera app for a photo saved to outputPath; the result comes back under
     * requestCode. Returns false when no camera app is there.
     */
    public static boolean openCamera(@NonNull Activity activity, @NonNull String outputPath, int requestCode) {
        File file = new File(outputPath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        Uri uri = FileProvider.getUriForFile(activity, "com.minelio.cos.fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Picks the preview size for a container given in sensor orientation (width and height
     * swapped by the caller when the display is turned).
     */
    public static class CameraPreviewHelper {
        private final Camera.CameraInfo cameraInfo;
        private final Camera camera;
        public int containerWidth;
        public int containerHeight;
        public int selectedWidth;
        public int selectedHeight;

        public CameraPreviewHelper(@NonNull Camera.CameraInfo cameraInfo, @NonNull Camera camera) {
            this.cameraInfo = cameraInfo;
            this.camera = camera;
        }

        /** Degrees the preview turns for a display in its natural orientation. */
        public static int getDisplayOrientation(@NonNull Camera.CameraInfo info) {
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return (360 - info.orientation % 360) % 360;
            }
            return info.orientation % 360;
        }

        /** The largest supported size that fits the container, else the smallest one. */
        public void chooseMaxPreviewSize() {
            Camera.Size best = null;
            Camera.Size smallest = null;
            for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
                if (smallest == null || size.width * size.height < smallest.width * smallest.height) {
                    smallest = size;
                }
                if (size.width <= containerWidth && size.height <= containerHeight
                        && (best == null || size.width * size.height > best.width * best.height)) {
                    best = size;
                }
            }
            Camera.Size chosen = best != null ? best : smallest;
            if (chosen != null) {
                selectedWidth = chosen.width;
                selectedHeight = chosen.height;
            }
        }

        public void applyPreviewSize() {
            if (selectedWidth <= 0 || selectedHeight <= 0) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(selectedWidth, selectedHeight);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(getDisplayOrientation(cameraInfo));
        }
    }

    /**
     * MediaRecorder settings: format and encoder values are MediaRecorder constants. Audio is
     * recorded from the microphone as AAC.
     */
    public static class VideoRecordParams {
        public int frameRate;
        public int outputFormat;
        public int videoWidth;
        public int videoHeight;
        public int videoBitRate;
        public int videoEncoder;
        private int orientationHint;

        /** Uses the supported video size nearest to the one asked for, and the camera's turn. */
        public void adjustToCamera(@NonNull Camera.CameraInfo info, @NonNull Camera.Parameters parameters) {
            List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
            if (sizes == null) {
                sizes = parameters.getSupportedPreviewSizes();
            }
            Camera.Size nearest = null;
            long wanted = (long) videoWidth * videoHeight;
            for (Camera.Size size : sizes) {
                if (nearest == null || Math.abs((long) size.width * size.height - wanted)
                        < Math.abs((long) nearest.width * nearest.height - wanted)) {
                    nearest = size;
                }
            }
            if (nearest != null) {
                videoWidth = nearest.width;
                videoHeight = nearest.height;
            }
            orientationHint = info.orientation % 360;
        }

        /** For a recorder that has its camera set and nothing else yet. */
        public void applyTo(@NonNull MediaRecorder recorder) {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(outputFormat);
            recorder.setVideoEncoder(videoEncoder);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(videoWidth, videoHeight);
            recorder.setVideoFrameRate(frameRate);
            recorder.setVideoEncodingBitRate(videoBitRate);
            recorder.setOrientationHint(orientationHint);
        }
    }
}

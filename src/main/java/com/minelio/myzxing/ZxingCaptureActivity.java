/*
 * Each resume builds a fresh decode thread and opens the camera, either at once if the surface
 * already exists or later in surfaceCreated; each pause releases the camera and quits that thread.
 * A one-shot preview callback hands a single frame to onPreviewFrame, which decodes it on the
 * worker thread. The outcome comes back to the UI thread, which either finishes with the text or
 * re-arms the callback, so at most one frame is in flight. The camera field is read and written on
 * the UI thread, and the reader is used only on the decode thread.
 */
package com.minelio.myzxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.minelio.commonutil.LogUtil;
import com.minelio.cos.R;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scans a QR code with the back camera. On success it finishes with RESULT_OK and the text in the
 * "result" extra; the back button or a missing camera finishes with RESULT_CANCELED. Frames are
 * decoded one at a time on a worker thread.
 */
public class ZxingCaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView preview;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Configured once in onCreate and reset after every frame, so it carries no state from one
     * frame to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zxing_capture);
        preview = (SurfaceView) findViewById(R.id.zxing_preview);
        findViewById(R.id.zxing_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // The hints restrict decoding to QR codes and read byte-mode text as UTF-8;
        // decodeWithState reuses them for every frame.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        // surfaceCreated and surfaceDestroyed open and close the camera, together with onResume
        // and onPause.
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A quit HandlerThread cannot be restarted, so each resume needs a new one because onPause
        // quits the old one.
        decodeThread = new HandlerThread("qr-scan");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // When coming back from a pause the surface may still exist, so surfaceCreated will not
        // fire again and the camera is opened here.
        if (preview.getHolder().getSurface().isValid()) {
            openCamera(preview.getHolder());
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        decodeThread.quit();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera == null check stops a second open when onResume has already opened it;
        // decodeThread is null only before the first onResume.
        if (camera == null && decodeThread != null) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Camera.open() returns the first back-facing camera, or null when the device has
            // none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when it is listed, because setParameters throws on an
            // unsupported mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // This rotates only the on-screen preview for portrait; the frames given to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            // Only the next frame is delivered. onPreviewFrame re-arms it after a failed decode,
            // so frames never queue up behind a slow decode.
            camera.setOneShotPreviewCallback(this);
        } catch (IOException | RuntimeException e) {
            LogUtil.writeErrorLog(e);
            closeCamera();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The camera is cleared to null after release, so surfaceCreated, closeCamera and the
            // re-arm step all know it is gone.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // The preview size is read here on the UI thread and captured together with the frame
        // bytes for the worker.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decodeFrame(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null text means no code was found in this frame. If the activity
                        // paused meanwhile, camera is null and scanning is not re-armed.
                        if (text != null) {
                            setResult(RESULT_OK, new Intent().putExtra("result", text));
                            finish();
                        } else if (camera != null) {
                            camera.setOneShotPreviewCallback(ZxingCaptureActivity.this);
                        }
                    }
                });
            }
        });
    }

    private String decodeFrame(byte[] data, int width, int height) {
        // The default preview format is NV21, whose first width*height bytes are the Y plane; the
        // whole frame is used, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // The reset runs on success and on failure alike.
            reader.reset();
        }
    }
}

/*
 * decodeFile reads the image in two passes, first its size and then a downsampled bitmap, and
 * copies its pixels into an RGB luminance source. It then tries a QR decode with a hybrid
 * binarizer and falls back to a global-histogram binarizer. decode runs this on a new thread and
 * posts the text, or null, to the caller's handler, so the message arrives on that handler's
 * looper thread.
 */
package com.minelio.myzxing.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads a QR code from an image file.
 */
public final class QrCodeDecoder {
    /** Larger images are scaled down to about this many pixels on their longer side. */
    private static final int MAX_SIDE = 1024;

    /**
     * Decodes the image at path on a new thread, then sends handler a message with what and, as
     * obj, the text read or null when no code was found.
     */
    public static void decode(@NonNull final Handler handler, final int what, @NonNull final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = decodeFile(path);
                // obtainMessage(what, obj) is handled on the handler's own looper, not on this
                // worker thread.
                handler.obtainMessage(what, text).sendToTarget();
            }
        }, "qr-decode").start();
    }

    @Nullable
    private static String decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // When the file cannot be read, both sides are -1, the loop below does not run and the
        // second decode returns null.
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits. For example, 3000 px gives 1 → 3000,
        // 2 → 1500, 4 → 750, so the result is 4 and the bitmap is about 750 px.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The pixels are already copied, so the bitmap's memory is released before the slow
        // decode.
        bitmap.recycle();

        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // TRY_HARDER searches more thoroughly at the cost of speed, which is acceptable for a
        // single still image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // The hybrid binarizer uses local thresholds. If it finds nothing, the same source is
            // retried with a single global threshold before giving up.
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (NotFoundException e) {
            try {
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints).getText();
            } catch (NotFoundException e2) {
                return null;
            }
        }
    }
}

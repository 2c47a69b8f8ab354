/*
 * Validates the input, asks QRCodeWriter for a BitMatrix using UTF-8, error-correction level M and
 * the given margin, then copies each module into a black or white ARGB pixel.
 */
package com.minelio.myzxing.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a black-on-white QR code bitmap.
 */
public final class QRCodeEncoder {
    /**
     * One module of quiet zone, narrower than the writer's default of four.
     */
    private static final int DEFAULT_MARGIN = 1;

    @Nullable
    public static Bitmap encode(String content, int width, int height) {
        return encode(content, width, height, DEFAULT_MARGIN);
    }

    /**
     * margin is the quiet zone in modules. Returns null for empty content, a non-positive size, or
     * text too long for a QR code.
     */
    @Nullable
    public static Bitmap encode(String content, int width, int height, int margin) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level M can recover about 15% of damaged codewords.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // The matrix can be larger than the requested size. For example, asking for 10x10 when a
        // 21-module code plus a margin of 1 needs 23 gives a 23x23 matrix, so the bitmap size is
        // taken from the matrix.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The pixel array is row-major, with index y*w+x, matching the stride w passed to
                // setPixels.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}

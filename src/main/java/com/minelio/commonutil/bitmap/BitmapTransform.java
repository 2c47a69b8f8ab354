/*
 * Converts between bitmaps and drawables, and fits a bitmap into a box with an optional rotation.
 * scaleAndRotate only ever shrinks the image, keeps its aspect ratio, and returns its input
 * unchanged when neither scaling nor rotation is needed. Callers that recycle their source must
 * therefore compare identity first.
 */
package com.minelio.commonutil.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class BitmapTransform {

    public static Bitmap scaleAndRotate(Bitmap bitmap, int scaleWidth, int scaleHeight,
                                        int rotateDegrees) {
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        // 如果旋转了90度或就270度, 宽和高就反了.
        if (rotateDegrees == 90 || rotateDegrees == 270) {
            int temp = scaleWidth;
            scaleWidth = scaleHeight;
            scaleHeight = temp;
        }

        boolean needScale = false;
        int outputWidth, outputHeight;

        // Images that already fit are never enlarged.
        if (originWidth > scaleWidth || originHeight > scaleHeight) {
            needScale = true;
            // Cross-multiplied in long so large dimensions cannot overflow int. Example: 4000x3000
            // into 1000x1000 gives 4,000,000 > 3,000,000, so the width is limited, yielding
            // 1000x750.
            if ((long) originWidth * scaleHeight
                    > (long) originHeight * scaleWidth) {
                outputWidth = scaleWidth;
                outputHeight = (int) (originHeight
                        * ((float) scaleWidth / originWidth));
            } else {
                outputHeight = scaleHeight;
                outputWidth = (int) (originWidth
                        * ((float) scaleHeight / originHeight));
            }
        } else {
            outputWidth = originWidth;
            outputHeight = originHeight;
        }

        if (!needScale && rotateDegrees == 0) {
            return bitmap;
        }

        Bitmap outputBitmap;

        if (rotateDegrees == 0) {
            outputBitmap = Bitmap.createScaledBitmap(bitmap, outputWidth,
                    outputHeight, true);
        } else {
            // The matrix scales first and then rotates, and createBitmap applies it in one pass,
            // so the result has the rotated dimensions.
            Matrix m = new Matrix();
            m.postScale((float) outputWidth / originWidth,
                    (float) outputHeight / originHeight);
            m.postRotate(rotateDegrees);

            return Bitmap.createBitmap(bitmap, 0, 0, originWidth,
                    originHeight, m, true);
        }

        return outputBitmap;
    }

    /**
     * Returns the bitmap a BitmapDrawable already holds rather than drawing a new one. Otherwise
     * it renders the drawable at its intrinsic size, and as a side effect resets the drawable's
     * bounds to that size.
     */
    public static Bitmap toBitmap(@NonNull Drawable d) {
        Bitmap bitmap = null;
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        // Drawables without an intrinsic size, which report values of zero or less, are rendered
        // into a single pixel.
        if (d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap =
                    Bitmap.createBitmap(
                            d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        d.draw(canvas);
        return bitmap;
    }

    /**
     * 将图片转为 drawble
     *
     * @param bitmap 图片
     * @param res    用于创建 BitmapDrawable 的资源, 可为 null
     * @return 尺寸默认和 传进来的bitmap 一样！
     */
    public static Drawable toDrawable(@NonNull Bitmap bitmap, @Nullable Resources res) {
        Drawable dw = new BitmapDrawable(res, bitmap);
        // Bounds are preset, so the drawable can be drawn without a further setBounds call.
        dw.setBounds(0, 0, dw.getMinimumWidth(), dw.getMinimumHeight());
        return dw;
    }

}

/*
 * Decodes bitmaps from raw resources and files while keeping memory use bounded. decodeRawResource
 * reads the image bounds, picks a coarse sample size with computeSampleSize, then hands off to
 * decodeRawWithRetry. decodeRawWithRetry reopens the resource, decodes it, lets
 * BitmapTransform.scaleAndRotate do the exact fit, and retries with a coarser sample after an
 * OutOfMemoryError. decodeRegion, and its threaded wrapper decodeRegionAsync, crop a centred
 * rectangle from a file. computeRegion chooses that rectangle and its sample size from the
 * request, the screen size and a 1080x1920 cap.
 */
package com.minelio.commonutil.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.minelio.commonutil.DisplayUtils;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.LogUtils.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {

    /**
     * Returns the smallest integer factor that brings the source within the expected box, measured
     * in the orientation the image will be shown in. Example: 4000x3000 at angle 90 becomes
     * 3000x4000; against 1000x1000 that is max(3.0, 4.0), so the factor is 4.
     */
    private static int computeSampleSize(int width, int height, int expectWidth,
                                         int expectHeight, int angle) {
        // swap width and height unless the angle is 0 or 180
        double srcWidth = (angle != 0 && angle != 180) ? height : width;
        double srcHeight = (angle != 0 && angle != 180) ? width : height;
        return (int) Math.ceil(Math.max(srcWidth / expectWidth, srcHeight / expectHeight));
    }

    /**
     * Opens the resource twice, because reading the bounds consumes the stream. The expected size
     * is padded by 1.2 so sampling stays coarse and scaleAndRotate does the exact fit. Example:
     * 4000x3000 at 1000x1000 gives 1200x1200, and ceil(3.33) = 4. A non-positive width or height
     * decodes at full sample size.
     */
    public static Bitmap decodeRawResource(Context context, int resourceId, int width,
                                           int height) {
        InputStream in = context.getResources().openRawResource(resourceId);
        if (in == null) {
            return null;
        }

        // Slot 0 receives the width and slot 1 the height; they stay zero if the bounds cannot be
        // read.
        int[] imageSize = new int[2];
        boolean readSize = readImageSize(in, imageSize);
        FileUtil.closeQuietly((Closeable) in);
        if (readSize) {
            int inSampleSize = 1;
            if (width > 0 && height > 0) {
                // guess the sample size
                inSampleSize = computeSampleSize(imageSize[0], imageSize[1],
                        (int) (1.2 * width), (int) (1.2 * height), 0);
            }

            BitmapFactory.Options options = defaultOptions();
            options.inSampleSize = inSampleSize;
            return decodeRawWithRetry(context, resourceId, options, width, height, 0, 0);
        }

        return null;
    }

    /**
     * Decodes with the given options and then scales and rotates only when both expected sizes are
     * positive. The options object belongs to the caller and is changed in place on each retry.
     * depth counts the retries, so a call with depth 0 makes at most 21 decode attempts before
     * giving up with null.
     */
    static Bitmap decodeRawWithRetry(Context context, int resourceId, BitmapFactory.Options options,
                                     int expectWidth, int expectHeight, int degree, int depth) {
        if (depth > 20) {
            return null;
        }
        InputStream in = context.getResources().openRawResource(resourceId);
        if (in == null) {
            return null;
        }

        Bitmap bitmap = null;
        Bitmap rotateBp = null;
        try {
            // decode
            bitmap = BitmapFactory.decodeStream(in, null, options);
            FileUtil.closeQuietly((Closeable) in);

            // process scale and rotate
            if (bitmap != null && expectWidth > 0 && expectHeight > 0) {
                rotateBp = BitmapTransform.scaleAndRotate(bitmap, expectWidth, expectHeight,
                        degree);
                // scaleAndRotate hands back the same object when no change is needed, so the
                // source is recycled only when a new bitmap was made.
                if (bitmap != rotateBp) {
                    // recycle the source bitmap
                    bitmap.recycle();
                }
                bitmap = rotateBp;
            }
        } catch (OutOfMemoryError e) {
            FileUtil.closeQuietly((Closeable) in);
            if (bitmap != null) {
                bitmap.recycle();
            }
            // Each out-of-memory failure raises the sample size by one, for example 4 then 5 then
            // 6, so each later attempt decodes fewer pixels.
            options.inSampleSize = options.inSampleSize + 1;
            bitmap = decodeRawWithRetry(context, resourceId, options, expectWidth, expectHeight,
                    degree, depth + 1);
        }

        return bitmap;
    }

    /**
     * Crops a centred region of the file, sized by computeRegion, and returns null if opening or
     * decoding throws.
     */
    public static Bitmap decodeRegion(String filePath, int width, int height) {
        BitmapRegionDecoder decoder = null;
        try {
            decoder = BitmapRegionDecoder.newInstance(filePath, false);
            Rect rect = new Rect();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // computeRegion fills rect with the crop and sets options.inSampleSize; the other
            // option fields are set afterwards.
            computeRegion(width, height, decoder.getWidth(), decoder.getHeight(), rect, options);

            // decode region
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel against four for ARGB_8888, at the cost of the
            // alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return decoder.decodeRegion(rect, options);
        } catch (IOException e) {
            Logger.debug("decode region", "decode path=" + filePath + " w=" + width + " h=" + height + " failed");
            e.printStackTrace();
        } catch (Exception e) {
            Logger.debug("decode region", "decode path=" + filePath + " w=" + width + " h=" + height + " error");
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so the native decoder is freed on every path.
            if (decoder != null) {
                decoder.recycle();
            }
        }
        return null;
    }

    /**
     * Shared by the raw-resource path and reset per call, so changes made during a retry never
     * leak into later decodes.
     */
    static BitmapFactory.Options defaultOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Disables density scaling, so the pixel size depends only on inSampleSize.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        return options;
    }

    /**
     * Finds the largest rectangle with the expected aspect ratio that fits the original, caps it
     * at 1080x1920, centres it in the original, and derives the sample size from it. Results are
     * written into rect and options.
     */
    private static void computeRegion(int expectWidth, int expectHeight, int originWidth, int originHeight, Rect rect, final BitmapFactory.Options options) {
        int screenWidth = DisplayUtils.getInstance().getScreenWidth();
        int screenHeight = DisplayUtils.getInstance().getContentHeight();

        int maxWidth = 1080;
        int maxHeight = 1920;

        // Invalid requests, or requests larger than the image, fall back to the image size clipped
        // to the screen width and the content height.
        if (expectWidth <= 0 || expectHeight <= 0 || expectWidth > originWidth || expectHeight > originHeight) {
            expectWidth = Math.min(originWidth, screenWidth);
            expectHeight = Math.min(originHeight, screenHeight);
        }

        float widthRatio = (float) originWidth / (float) expectWidth;
        float heightRatio = (float) originHeight / (float) expectHeight;
        // The smaller ratio is the largest scale at which the expected shape still fits both
        // original dimensions.
        float screenRatio = Math.min(widthRatio, heightRatio);

        int sampleWidth = (int) (expectWidth * screenRatio);
        int sampleHeight = (int) (expectHeight * screenRatio);
        // Example: a 4000x3000 original with a 1000x500 request gives ratios 4 and 6, so scale 4
        // and a 4000x2000 region. The width cap then makes it 1080x540.
        if (sampleWidth > maxWidth) { // 目标宽大于最大支持,按照最大支持放大
            int trueHeight = (int) (sampleHeight * ((float) maxWidth / sampleWidth));
            sampleHeight = trueHeight;
            sampleWidth = maxWidth;
        } else if (sampleHeight > maxHeight) { // 目标高大于最大支持,按照最大支持放大
            int trueWidth = (int) (sampleWidth * ((float) maxHeight / sampleHeight));
            sampleHeight = maxHeight;
            sampleWidth = trueWidth;
        }

        // 在原图中居中取区域
        int sampleSize = sampleWidth / (expectWidth);
        // Continuing the example, left = (4000 - 1080) / 2 = 1460 and top = (3000 - 540) / 2 =
        // 1230.
        rect.left = (originWidth - sampleWidth) / 2;
        rect.top = (originHeight - sampleHeight) / 2;
        rect.right = rect.left + sampleWidth;
        rect.bottom = rect.top + sampleHeight;
        options.inSampleSize = sampleSize;
    }

    /**
     * Starts a new thread on each call. The result, which may be null, arrives as message.obj with
     * the given what code on the handler's thread; if the handler is null, nothing is delivered.
     */
    public static void decodeRegionAsync(final Handler handler, final int what,
                                         final String path, final int reqWidth, final int reqHeight) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decodeRegion(path, reqWidth, reqHeight);
                Message message = new Message();
                message.what = what;
                message.obj = bitmap;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Reads the dimensions only, without allocating pixels, and consumes the stream, so the stream
     * cannot be decoded again afterwards. The array must have at least two slots.
     */
    public static boolean readImageSize(InputStream is, int[] imageSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // 获取文件的尺寸
        BitmapFactory.decodeStream(is, null, options);
        // The array is left unchanged when either dimension is missing or not positive.
        if (options.outHeight <= 0 || options.outWidth <= 0) {
            return false;
        }

        imageSize[0] = options.outWidth;
        imageSize[1] = options.outHeight;

        return true;
    }

}

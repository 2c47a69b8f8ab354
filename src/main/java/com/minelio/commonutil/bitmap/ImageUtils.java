/*
 * Decodes image files upright using their EXIF orientation, shrinks them, writes them as JPEG, and
 * asks the media scanner to index files. compressToFile runs the pipeline. Very long images are
 * decoded whole and saved at quality 50. Other images are fitted by decodeScaled to a 1080 short
 * side and a 1920 long side, then saved by saveJpegAdaptive, which picks a quality from the size
 * of a first full-quality encode. The scan helpers chain from path to File to Uri and silently
 * ignore empty input.
 */
package com.minelio.commonutil.bitmap;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.AppHolder;
import com.minelio.commonutil.FileUtil;
import com.minelio.commonutil.Utils;
import com.minelio.commonutil.LogUtils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * A null image yields null. A new bitmap is returned, and the source is left alone.
     */
    public static Bitmap rotate(Bitmap image, int angle) {
        if (image != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(),
                    matrix, true);
        }
        return null;
    }

    /**
     * The rotation is applied after decoding, so the result is upright. A failed decode passes
     * null to rotate, which then returns null.
     */
    public static Bitmap decodeSampled(String file, int inSampling) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampling;

        Bitmap bitmap = BitmapFactory.decodeFile(file, options);

        /* 读取图片中相机方向信息 */
        int degree = readExifRotation(file);

        return degree != 0 ? rotate(bitmap, degree) : bitmap;
    }

    /**
     * Makes a bounds-only pass, swaps the dimensions for quarter-turn orientations, then fits the
     * long side to maxHeight and the short side to maxWidth. Example: 4000x3000 against 1080x1920
     * gives 1920x1440 after the first step and 1440x1080 after the second.
     */
    public static Bitmap decodeScaled(String file, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(file, options);

        /* 读取图片中相机方向信息 */
        int degree = readExifRotation(file);

        //判断宽高正放
        int width = degree == 90 || degree == 270 ? options.outHeight : options.outWidth;
        int height = degree == 90 || degree == 270 ? options.outWidth : options.outHeight;

        //区分长边和短边
        int longSide = 0;
        int shortSide = 0;
        if (width > height) {
            shortSide = height;
            longSide = width;
        } else {
            shortSide = width;
            longSide = height;
        }

        //按最大尺寸等比缩小
        if (longSide > maxHeight) {
            shortSide = (int) (shortSide * ((float) maxHeight / longSide));
            longSide = maxHeight;
        }
        if (shortSide > maxWidth) {
            longSide = (int) (longSide * ((float) maxWidth / shortSide));
            shortSide = maxWidth;
        }

        // The full-resolution decode is already rotated, so its width and height match the swapped
        // values used above.
        Bitmap decodedBitmap = decodeSampled(file, 1);
        if (decodedBitmap == null) {
            return null;
        }
        // Puts the long side back on whichever axis was longer after rotation.
        if (width > height) {
            //回宽高正放
            return Bitmap.createScaledBitmap(decodedBitmap, longSide, shortSide, true);
        } else {
            return Bitmap.createScaledBitmap(decodedBitmap, shortSide, longSide, true);
        }
    }

    public static Bitmap decodeFile(String file) {
        return decodeSampled(file, 1);
    }

    /**
     * Returns the path of the new file, or null. On failure, the partly written output is deleted.
     */
    public static String compressToFile(String fileIn, String fileOutDir) {
        String fileOut = null;
        try {
            //判断是否可以把图片压缩, 如果是长图, 限定过大了看不到, 不需要压缩
            if (isExtremeAspectFile(fileIn)) {
                fileOut = fileOutDir + File.separator + Utils.generateUniqueName();
                Bitmap bitmap = decodeFile(fileIn);
                if (!saveJpeg(bitmap, fileOut)) {
                    FileUtil.deleteFilePath(fileOut);
                    return null;
                }
            } else {
                fileOut = fileOutDir + File.separator + Utils.generateUniqueName();
                //需要根据大小来压缩
                Bitmap bitmap = decodeScaled(fileIn, 1080, 1920);
                if (bitmap == null) {
                    return null;
                }
                if (!saveJpegAdaptive(bitmap, fileOut)) {
                    FileUtil.deleteFilePath(fileOut);
                    return null;
                }
            }
        } catch (IOException e) {
            FileUtil.deleteFilePath(fileOut);
            e.printStackTrace();
            return null;
        }
        return fileOut;
    }

    /**
     * Encodes once at quality 100 only to measure the size, then re-encodes at a lower quality
     * according to thresholds. Example: a 700 KB first encode is above 512 KB and at most 1 MB, so
     * quality 80 is used. Write errors surface as IOException; otherwise the result is true.
     */
    public static boolean saveJpegAdaptive(Bitmap bitmap, String fileOut) throws IOException {
        //把唯一的带旋转角度的文件写出
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] buf = baos.toByteArray();
        int quality = 100;
        if (buf.length > 1536 * 1024) {
            quality = 50;
        } else if (buf.length > 1024 * 1024) {
            quality = 75;
        } else if (buf.length > 512 * 1024) {
            quality = 80;
        } else if (buf.length > 256 * 1024) {
            quality = 90;
        }
        // When quality stays at 100, the first encode already in baos is written as is.
        if (quality != 100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        Logger.info("image file size", "ori=" + buf.length + " final=" + (baos.toByteArray()).length + " quality=" + quality);
        FileOutputStream output = new FileOutputStream(fileOut);
        try {
            output.write(baos.toByteArray());
            output.flush();
        } finally {
            output.close();
        }
        baos.close();

        return true;
    }

    /**
     * Always encodes at quality 50. Write errors surface as IOException; otherwise the result is
     * true.
     */
    public static boolean saveJpeg(Bitmap bitmap, String fileOut) throws IOException {
        //把唯一的带旋转角度的文件写出
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        Logger.info("image file size", "final=" + (baos.toByteArray()).length + " quality=50");
        FileOutputStream output = new FileOutputStream(fileOut);
        try {
            output.write(baos.toByteArray());
            output.flush();
        } finally {
            output.close();
        }
        baos.close();

        return true;
    }

    /**
     * 判断文件是否是网页宽屏长图（宽高比）.
     * @param filePath 文件路径
     */
    public static boolean isExtremeAspectFile(String filePath) {
        int[] boundary = new int[2];
        readImageBounds(filePath, boundary);
        return isExtremeAspect(boundary);
    }

    /**
     * 判断图片的宽高比例是否极端.
     * @param boundary [0]-> Width [1]-> Height.
     */
    public static boolean isExtremeAspect(int[] boundary) {
        if (boundary == null || boundary.length < 2) {
            throw new IllegalArgumentException("int array is null or with wrong length.");
        }

        int w = boundary[0];
        int h = boundary[1];

        // Orders the pair so that w is the long side and h the short side, which makes the test
        // orientation-independent.
        if (w <= h) {
            int tempW = w;
            w = h;
            h = tempW;
        }

        // Integer division truncates: 6000x1500 gives 4 and qualifies, but 5000x1700 gives 2 and
        // does not. The long side must also exceed 1920, so 1900x100 fails.
        return h > 0 && w > 1920 && (w / h >= 3);
    }

    public static void readImageBounds(String imagePath, int[] wh) {
        if (wh == null || wh.length < 2) {
            throw new IllegalArgumentException("int array is null or with wrong length.");
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true; //不加载到内存只解码尺寸
        BitmapFactory.decodeFile(imagePath, options);

        int picWidth = options.outWidth;
        int picHeight = options.outHeight;

        wh[0] = picWidth;
        wh[1] = picHeight;
    }

    /**
     * Returns 0, 90, 180 or 270. Unreadable files, and mirrored or transposed orientations, all
     * give 0.
     */
    public static int readExifRotation(String filepath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degree;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
                break;
        }

        return degree;
    }

    public static void scanPath(@Nullable String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;

        scanMediaFile(new File(filePath));
    }

    public static void scanMediaFile(@Nullable File file) {
        if (file == null || !file.exists())
            return;

        scanMediaUri(Uri.fromFile(file));
    }

    /**
     * The broadcast is sent through the application context held by AppHolder, so it can be called
     * without an Activity.
     */
    public static void scanMediaUri(@Nullable Uri uri) {
        if (uri == null)
            return;

        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        AppHolder.application.sendBroadcast(scanIntent);
    }

}

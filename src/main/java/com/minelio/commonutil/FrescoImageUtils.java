/*
 * Helpers around the Fresco image pipeline: loading resources, files and URIs into a
 * SimpleDraweeView, finding the disk-cached file for a URI, and evicting a URI from the memory
 * cache and both disk caches. URI and file-path loads end in setImageUriResized, with setImageUri
 * choosing the decode size from the view or the screen. Lookup and eviction derive the encoded
 * cache key the same way from ImageRequest.fromUri. File paths are turned into URIs with
 * Uri.fromFile on both the load and evict paths, so the keys line up. Fresco must be initialised
 * before these run.
 */
package com.minelio.commonutil;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class FrescoImageUtils {
    public static File getCachedFile(Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        // Same key derivation as evictUriFromCache, so after an eviction this lookup finds nothing
        // for that URI.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(
                ImageRequest.fromUri(imageUri), null);
        BinaryResource binaryResource;
        // The main disk cache is checked before the small-image cache. A key in neither returns
        // null, and so does a hasKey hit whose resource comes back null.
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            binaryResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            if (binaryResource == null) {
                return null;
            }
        } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
            binaryResource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
            if (binaryResource == null) {
                return null;
            }
        } else {
            return null;
        }

        // The cast assumes the disk cache handed back a file-backed resource.
        return ((FileBinaryResource) binaryResource).getFile();
    }

    public static String getResourceUriString(int rawId) {
        return getResourceUri(rawId).toString();
    }

    /**
     * 加载本地资源
     *
     * @param simpleDraweeView view
     * @param rawId            资源id
     */
    public static void setImageResource(SimpleDraweeView simpleDraweeView, @DrawableRes int rawId) {
        // The res-scheme URI from getResourceUri sends the drawable through the same Fresco
        // pipeline as remote images.
        simpleDraweeView.setImageURI(Uri.parse(getResourceUriString(rawId)));
    }

    /**
     * 加载本地资源
     *
     * @param simpleDraweeView view
     * @param bitmap           本地资源bitmap
     */
    public static void setImageBitmap(SimpleDraweeView simpleDraweeView, Bitmap bitmap) {
        simpleDraweeView.setImageBitmap(bitmap);
    }

    /**
     * 加载本地资源
     *
     * @param simpleDraweeView view
     * @param drawable         drawable
     */
    public static void setImageDrawable(SimpleDraweeView simpleDraweeView, Drawable drawable) {
        simpleDraweeView.setImageDrawable(drawable);
    }

    /**
     * 加载服务器图片或本地图片
     *
     * @param simpleDraweeView view
     * @param imageUri         imageUri
     */
    public static void setImageUri(SimpleDraweeView simpleDraweeView, Uri imageUri) {
        final int[] viewSize = ActivityUtil.getViewSize(simpleDraweeView);
        // 宽高未知时使用屏幕宽度和内容高度
        int width = viewSize[0];
        int height = viewSize[1];
        // Example: an unmeasured view reporting 0 by 0 is decoded at the screen width by the
        // content height. A measured 200 by 100 view keeps 200 by 100.
        if (width <= 0) {
            width = DisplayUtils.getInstance().getScreenWidth();
        }
        if (height <= 0) {
            height = DisplayUtils.getInstance().getContentHeight();
        }
        setImageUriResized(simpleDraweeView, imageUri, width, height);
    }

    /**
     * 加载图片, uri为空时加载默认资源.
     *
     * @param simpleDraweeView view
     * @param imageUri         imageUri
     * @param fallbackResId    fallbackResId
     */
    public static void setImageUriWithFallback(SimpleDraweeView simpleDraweeView, Uri imageUri, int fallbackResId) {
        // A null URI loads the fallback resource; any non-null URI, even one that fails to load,
        // goes through setImageUri.
        if (imageUri == null) {
            setImageResource(simpleDraweeView, fallbackResId);
        } else {
            setImageUri(simpleDraweeView, imageUri);
        }
    }

    public static void setImageFilePath(SimpleDraweeView simpleDraweeView, String filePath) {
        // An empty or null path returns without touching the view, so any previous image stays.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        setImageUri(simpleDraweeView, Uri.fromFile(new File(filePath)));
    }

    /**
     * 加载本地文件图片, 路径为空或文件不存在时加载默认资源.
     *
     * @param simpleDraweeView view
     * @param filePath         filePath
     * @param fallbackResId    fallbackResId
     */
    public static void setImageFilePathWithFallback(SimpleDraweeView simpleDraweeView, String filePath, int fallbackResId) {
        if (TextUtils.isEmpty(filePath)) {
            setImageResource(simpleDraweeView, fallbackResId);
            return;
        }
        File file = new File(filePath);
        // The existence check happens only in this variant; setImageFilePath itself loads even a
        // missing file's URI.
        if (file.exists()) {
            setImageFilePath(simpleDraweeView, filePath);
        } else {
            setImageResource(simpleDraweeView, fallbackResId);
        }
    }

    /**
     * 加载服务器图片, 并且规定宽高(The size of bitmap)
     *
     * @param simpleDraweeView view
     * @param imageUri         imageUri
     * @param width            width
     * @param height           height
     */
    public static void setImageUriResized(SimpleDraweeView simpleDraweeView, Uri imageUri, int width, int height) {
        // ResizeOptions makes the pipeline downsample while decoding to roughly width by height,
        // and autoRotate applies the image's stored orientation.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(imageUri)
                .setRotationOptions(RotationOptions.autoRotate())
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        // Passing the current controller lets Fresco reuse it rather than building a fresh one for
        // every load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setImageRequest(request)
                .build();
        simpleDraweeView.setController(controller);
    }




    public static void evictFilePathFromCache(String filePath) {
        // Uri.fromFile matches how setImageFilePath builds its URI, so the evicted key equals the
        // one used when loading.
        final Uri uri = Uri.fromFile(new File(filePath));
        evictUriFromCache(uri);
    }


    // region fresco 内部操作
    /**
     * 用本地id加载图片
     *
     * @param simpleDraweeView view
     * @param resourceId       资源id
     */
    public static void setImageResourceId(SimpleDraweeView simpleDraweeView, @DrawableRes int resourceId) {
        simpleDraweeView.setImageResource(resourceId);
    }

    /**
     * 获得本地资源的uri
     * 即 <code>"res:///" + resourceId</code>
     *
     * @return Uri
     */
    public static Uri getResourceUri(int resourceId) {
        // Scheme res with the decimal id as the path; for example, id 42 gives path 42, which
        // Fresco resolves as a local resource.
        return new Uri.Builder().scheme("res").path(String.valueOf(resourceId))
                .build();
    }


    public static void evictUriFromCache(Uri uri) {
        // Memory cache first, then both disk caches, using the same encoded key as getCachedFile,
        // so getCachedFile afterwards returns null for this URI.
        Fresco.getImagePipeline().evictFromMemoryCache(uri);
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri), null);
        Fresco.getImagePipelineFactory().getMainFileCache().remove(cacheKey);
        Fresco.getImagePipelineFactory().getSmallImageFileCache().remove(cacheKey);
    }

    public static void evictUriStringFromCache(String uriString) {
        final Uri uri = Uri.parse(uriString);
        evictUriFromCache(uri);
    }

    // endregion
}

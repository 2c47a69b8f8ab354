package com.minelio.util;

import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.minelio.commonutil.FrescoImageUtils;
import com.minelio.commonutil.bitmap.ImageUtils;

import java.io.File;

/**
 * Shows images given as URLs (or local paths) in Drawee views, and builds resized URLs for images
 * kept on the image server.
 */
public final class ImageLoader {

    /**
     * Shows the image of url, or placeholderResId when url is empty. Returns the Uri requested, or
     * null when there was none.
     */
    @Nullable
    public static Uri loadImage(@Nullable String url, @Nullable SimpleDraweeView view, @DrawableRes int placeholderResId) {
        if (view == null) {
            return null;
        }
        if (placeholderResId != 0) {
            view.getHierarchy().setPlaceholderImage(placeholderResId);
        }
        Uri uri = toUri(url);
        if (uri == null) {
            if (placeholderResId != 0) {
                FrescoImageUtils.setImageResource(view, placeholderResId);
            } else {
                view.setImageURI((Uri) null);
            }
        } else {
            FrescoImageUtils.setImageUri(view, uri);
        }
        return uri;
    }

    @Nullable
    public static Uri loadImage(@Nullable String url, @Nullable SimpleDraweeView view) {
        return loadImage(url, view, 0);
    }

    /**
     * The server URL scaled to fit in width x height, keeping the aspect ratio; a side of 0 or less
     * is left free. Local paths and other schemes come back unchanged.
     */
    public static String buildResizedUrl(@Nullable String url, int width, int height) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&').append("imageView2/2");
        if (width > 0) {
            sb.append("/w/").append(width);
        }
        if (height > 0) {
            sb.append("/h/").append(height);
        }
        return sb.toString();
    }

    /**
     * {width, height} of the image of url once it is in the disk cache; null before that.
     */
    @Nullable
    public static int[] getImageSize(@Nullable String url) {
        Uri uri = toUri(url);
        File file = uri == null ? null : FrescoImageUtils.getCachedFile(uri);
        if (file == null) {
            return null;
        }
        int[] size = new int[2];
        ImageUtils.readImageBounds(file.getAbsolutePath(), size);
        return size;
    }

    @Nullable
    private static Uri toUri(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }
}

/*
 * Photo item that can also hold a decoded bitmap, set after construction and read by
 * BitmapPhotoAdapter to fill the thumbnail while the full image is pending.
 */
package com.minelio.like.file;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.ShowPhotoImage;

class BitmapPhotoItem extends PhotoItem {
    @Nullable
    private Bitmap bitmap;

    public BitmapPhotoItem (@NonNull ShowPhotoImage image) {
        super(image);
    }

    public void setBitmap(@Nullable Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Nullable
    public Bitmap getBitmap() {
        return this.bitmap;
    }
}

/*
 * Shows a swipeable set of photos passed in through the launching Intent. ShowPhotoArgs works on
 * both sides of the launch. On the caller's side it packs the image list as JSON, plus an optional
 * thumbnail Bitmap, into the extras. On this screen, parseIntent() reads them back and hands them
 * to setImages(). setImages() turns each non-null image into a BitmapPhotoItem and keeps
 * currentPosition inside the resulting list.
 */
package com.minelio.like.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.model.social.ShowPhotoImage;
import com.minelio.util.AppUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShowPhoto extends BaseShowPhoto<BitmapPhotoItem> {
    private static final String TAG = "ShowPhoto";

    @NonNull
    @Override
    protected PhotoArgs parseIntent(@NonNull Intent intent) {
        return buildArgs(intent);
    }

    @Override
    protected void createAdapter() {
        adapter = new PhotoAdapter(this, items);
    }

    /**
     * Rebuilds items from scratch. Null entries are skipped, so items can be shorter than images.
     */
    protected void setImages(@NonNull List<ShowPhotoImage> images, @Nullable Bitmap thumbnail) {
        items.clear();
        for (int i = 0; i < images.size(); i++) {
            ShowPhotoImage image = images.get(i);
            if (image != null) {
                BitmapPhotoItem item = new BitmapPhotoItem(image);
                // The thumbnail is attached only to the item whose index in the source list equals
                // currentPosition as it stands on entry, so that photo has a bitmap right away.
                if (i == currentPosition) {
                    item.setBitmap(thumbnail);
                }
                resolveUrlImage(item);
                items.add(item);
            }
        }

        // Clamps an out-of-range position to the first photo. With 3 items, a position of 5 or -1
        // becomes 0, while 2 is kept.
        currentPosition = currentPosition < 0 || currentPosition >= items.size() ? 0 : currentPosition;
    }

    @NonNull
    protected ShowPhotoArgs buildArgs(@NonNull Intent intent) {
        ShowPhotoArgs args = new ShowPhotoArgs();
        args.prepareIntent(intent);
        return args;
    }

    /**
     * The base parsing must succeed first. Only then are the images loaded, so setImages() sees
     * whatever currentPosition that step left.
     */
    @Override
    protected boolean parseIntent() {
        if (!super.parseIntent()) {
            return false;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        ShowPhotoArgs args = buildArgs(intent);
        setImages(args.getImages(), args.getThumbnail());
        showDots = true;
        return true;
    }

    /**
     * Carries the image list and thumbnail between the launching side (getExtras) and this screen
     * (prepareIntent).
     */
    public static class ShowPhotoArgs extends PhotoArgs {
        @NonNull
        private final List<ShowPhotoImage> images = new ArrayList<>();
        @Nullable
        private Bitmap thumbnail = null;

        public void setThumbnail(@Nullable Bitmap thumbnail) {
            this.thumbnail = thumbnail;
        }

        public boolean addImage(@NonNull ShowPhotoImage image) {
            return images.add(image);
        }

        @Override
        @Nullable
        public Bundle getExtras() {
            // With no images there is nothing to show, so no extras are produced at all.
            if (Utils.isCollectionEmpty(images)) {
                LogUtils.Logger2.debug(TAG, "no images");
                return null;
            }
            Bundle bundle = super.getExtras();
            if (bundle == null) {
                return null;
            }
            AppUtils.putJson(bundle, "images", images);
            bundle.putParcelable("bitmap_thumbnail", thumbnail);
            return bundle;
        }

        @Override
        public void prepareIntent(@NonNull Intent intent) {
            super.prepareIntent(intent);

            // Clearing first keeps images from an earlier call from piling up. A missing or empty
            // JSON extra leaves the list empty.
            this.images.clear();
            List<ShowPhotoImage> images = AppUtils.getJsonExtra(intent, "images", new TypeToken<List<ShowPhotoImage>>(){});
            if (!Utils.isCollectionEmpty(images)) {
                this.images.addAll(images);
            }
            thumbnail = intent.getParcelableExtra("bitmap_thumbnail");
        }

        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return ShowPhoto.class;
        }

        @NonNull
        public List<ShowPhotoImage> getImages() {
            return images;
        }

        @Nullable
        public Bitmap getThumbnail() {
            return thumbnail;
        }
    }
}

/*
 * Shows an in-memory bitmap as the page thumbnail when the item carries one. Otherwise it falls
 * back to the base thumbnail lookup driven by the image's thumbnail source. Only the view holder
 * is swapped in; paging, recycling and binding stay in PhotoAdapter. PhotoAdapter calls
 * loadThumbnail when a URL item is loading, or is not yet started and the callback agrees to load
 * it.
 */
package com.minelio.like.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.minelio.commonutil.FrescoImageUtils;

import java.util.List;

public class BitmapPhotoAdapter extends PhotoAdapter<BitmapPhotoItem> {
    public BitmapPhotoAdapter(@NonNull Context context, @NonNull List<BitmapPhotoItem> items) {
        super(context, items);
    }

    @Override
    @NonNull
    protected PhotoViewHolder<BitmapPhotoItem> createViewHolder(@NonNull ViewGroup container) {
        return new BitmapViewHolder(this, container);
    }

    protected static class BitmapViewHolder extends PhotoViewHolder<BitmapPhotoItem> {
        public BitmapViewHolder(@NonNull PhotoAdapter<BitmapPhotoItem> adapter, @NonNull ViewGroup container) {
            super(adapter, container);
        }

        @Override
        protected void loadThumbnail() {
            // A reused holder with no item hides the thumbnail, so nothing from its earlier page
            // stays visible.
            if (null == this.currentItem) {
                this.thumbView.setVisibility(View.GONE);
                return;
            }

            Bitmap bitmap =this.currentItem.getBitmap();
            if (null != bitmap) {
                this.thumbView.setVisibility(View.VISIBLE);
                FrescoImageUtils.setImageBitmap(this.thumbView, bitmap);
            } else {
                super.loadThumbnail();
            }
        }
    }
}

/*
 * Per-page state for the photo pager. It holds the fixed image descriptor plus mutable load state,
 * product id and resolved local path, which the view holder reads and updates while binding.
 */
package com.minelio.like.file;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.social.ShowPhotoImage;

class PhotoItem {
    /**
     * Starts at -1, so a fresh item counts as not started and asks the callback whether to load
     * when first bound.
     */
    private int loadState = -1;
    @NonNull
    private final ShowPhotoImage image;
    @Nullable
    private Long productId;
    @Nullable
    private String resolvedPath;

    public PhotoItem (@NonNull ShowPhotoImage image) {
        this.image = image;
    }

    public int getLoadState() {
        return this.loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public void setProductId(@Nullable Long productId) {
        this.productId = productId;
    }

    public void setResolvedPath(@Nullable String resolvedPath) {
        this.resolvedPath = resolvedPath;
    }

    @Nullable
    public String getResolvedPath() {
        return this.resolvedPath;
    }

    @NonNull
    public ShowPhotoImage getImage() {
        return this.image;
    }

    @Nullable
    public Long getProductId() {
        return this.productId;
    }
}

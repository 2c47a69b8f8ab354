/*
 * Describes one image to display and where it comes from: an FSImage from an activity, a URL, a
 * file path or a resource id, chosen by the type code, plus an optional thumbnail taken from a
 * file or a Fresco URL. The static factories set the type with its matching source field and, for
 * the FSImage and URL kinds, the thumbnail. Readers branch on the isTypeX checks and then call the
 * matching getByTypeX; the factories leave the source fields of other kinds null.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;

public class ShowPhotoImage extends AbsModel {

    /**
     * Type codes; TYPE_NON means no source has been set, as on a bare new instance.
     */
    public static final int TYPE_NON = -1;
    public static final int TYPE_FSACTIVITY_IMAGE = 0;
    public static final int TYPE_URL = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_RES_ID = 3;

    /**
     * Thumbnail source codes; with THUMBNAIL_FROM_NON both thumbnail fields stay unset.
     */
    public static final int THUMBNAIL_FROM_NON = -1;
    public static final int THUMBNAIL_FROM_FILE = 0;
    public static final int THUMBNAIL_FROM_FRESCO = 1;

    private int type = TYPE_NON;
    @Nullable private FSActivityInShare.FSImage fsImage = null;
    @Nullable private String url = null;
    @Nullable private String filePath = null;
    @Nullable private Integer resId = null;

    private int thumbnailFrom = THUMBNAIL_FROM_NON;
    @Nullable private String thumbnailFile = null;
    @Nullable private String thumbnailFrescoUrl = null;

    @NonNull
    public static ShowPhotoImage newFSImage(@NonNull FSActivityInShare.FSImage fsImage) {
        // No thumbnail: setThumbnail with THUMBNAIL_FROM_NON records the code and ignores the null
        // path.
        return newFSImage(fsImage, THUMBNAIL_FROM_NON, null);
    }

    @NonNull
    public static ShowPhotoImage newFSImage(@NonNull FSActivityInShare.FSImage fsImage, int thumbnailFrom, String thumbnailPath) {
        ShowPhotoImage image = new ShowPhotoImage();
        image.setType(TYPE_FSACTIVITY_IMAGE);
        image.setFsImage(fsImage);
        image.setThumbnail(thumbnailFrom, thumbnailPath);
        return image;
    }

    @NonNull
    public static ShowPhotoImage newFile(@NonNull String imgFile) {
        ShowPhotoImage image = new ShowPhotoImage();
        image.setType(TYPE_FILE);
        image.setFilePath(imgFile);
        return image;
    }

    @NonNull
    public static ShowPhotoImage newResId(int imgRes) {
        ShowPhotoImage image = new ShowPhotoImage();
        image.setType(TYPE_RES_ID);
        // The int is boxed into resId, so getByTypeRes is non-null for this kind.
        image.setResId(imgRes);
        return image;
    }

    @NonNull
    public static ShowPhotoImage newUrl(@NonNull String url) {
        return newUrl(url, THUMBNAIL_FROM_NON, null);
    }

    @NonNull
    public static ShowPhotoImage newUrl(@NonNull String url, int thumbnailFrom, String thumbnailPath) {
        ShowPhotoImage image = new ShowPhotoImage();
        image.setType(TYPE_URL);
        image.setUrl(url);
        image.setThumbnail(thumbnailFrom, thumbnailPath);
        return image;
    }

    /**
     * Returns filePath whatever the type, so check isTypeFile first; the other factories leave it
     * null.
     */
    @Nullable
    public String getByTypeFile() {
        return this.filePath;
    }

    @Nullable
    public Integer getByTypeRes() {
        return this.resId;
    }

    @Nullable
    public String getByTypeUrl() {
        // Both URL-backed kinds resolve here: an activity image yields its FSImage's url_qc, or
        // null when fsImage is missing; TYPE_URL yields url; any other type yields null.
        String url = null;

        if (this.type == TYPE_FSACTIVITY_IMAGE) {
            url = (this.fsImage == null ? null : this.fsImage.getUrl_qc());
        } else if (this.type == TYPE_URL) {
            url = this.url;
        }

        return url;
    }

    @Nullable
    public String getFilePath() {
        return filePath;
    }

    @Nullable
    public FSActivityInShare.FSImage getFsImage() {
        return fsImage;
    }

    @Nullable
    public Integer getResId() {
        return resId;
    }

    @Nullable
    public String getThumbnailFile() {
        return thumbnailFile;
    }

    @Nullable
    public String getThumbnailFrescoUrl() {
        return thumbnailFrescoUrl;
    }

    public int getThumbnailFrom() {
        return thumbnailFrom;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    /**
     * True just for an activity image whose FSImage carries a non-null target.
     */
    public boolean isProduct() {
        return this.type == ShowPhotoImage.TYPE_FSACTIVITY_IMAGE &&
                this.fsImage != null &&
                this.fsImage.getTarget() != null;
    }

    public boolean isTypeFile() {
        return this.type == ShowPhotoImage.TYPE_FILE;
    }

    public boolean isTypeRes() {
        return this.type == ShowPhotoImage.TYPE_RES_ID;
    }

    /**
     * Covers both kinds that getByTypeUrl can resolve, so it is true for TYPE_FSACTIVITY_IMAGE as
     * well as TYPE_URL.
     */
    public boolean isTypeUrl() {
        return this.type == ShowPhotoImage.TYPE_FSACTIVITY_IMAGE || this.type == ShowPhotoImage.TYPE_URL;
    }

    public void setFilePath(@Nullable String filePath) {
        this.filePath = filePath;
    }

    public void setFsImage(@Nullable FSActivityInShare.FSImage fsImage) {
        this.fsImage = fsImage;
    }

    public void setResId(@Nullable Integer resId) {
        this.resId = resId;
    }

    /**
     * Records the source code, then routes the path to the file or the Fresco URL field according
     * to that code. Any other code, such as THUMBNAIL_FROM_NON, drops the path, and the field not
     * chosen keeps its previous value.
     */
    public void setThumbnail(int thumbnailFrom, String thumbnailPath) {
        this.setThumbnailFrom(thumbnailFrom);

        if (thumbnailFrom == THUMBNAIL_FROM_FILE) {
            this.setThumbnailFile(thumbnailPath);
        } else if (thumbnailFrom == THUMBNAIL_FROM_FRESCO) {
            this.setThumbnailFrescoUrl(thumbnailPath);
        }
    }

    public void setThumbnailFile(@Nullable String thumbnailFile) {
        this.thumbnailFile = thumbnailFile;
    }

    public void setThumbnailFrescoUrl(@Nullable String thumbnailFrescoUrl) {
        this.thumbnailFrescoUrl = thumbnailFrescoUrl;
    }

    public void setThumbnailFrom(int thumbnailFrom) {
        this.thumbnailFrom = thumbnailFrom;
    }

    /**
     * Only the code changes; source fields set earlier are left as they were.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
    }
}

/*
 * Models one video to show, which comes from one of three sources: an FSVideo taken from a shared
 * activity, a plain URL, or a local file path. Each static factory sets the type code together
 * with the one field that type reads. Readers call isTypeUrl or isTypeFile to choose between
 * getByTypeUrl and getByTypeFile. A default-constructed item has type TYPE_NON, which isLegalType
 * rejects.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.Utils;
import com.minelio.model.AbsModel;

public class ShowVideoItem extends AbsModel {
    public static final int TYPE_NON = -1;
    public static final int TYPE_FSACTIVITY_VIDEO = 0;
    public static final int TYPE_URL = 1;
    public static final int TYPE_FILE = 2;
    /**
     * Lists the accepted type codes. TYPE_NON is not among them, so an item whose type was never
     * set fails isLegalType.
     */
    public static final int[] TYPE_LEGAL = {TYPE_FSACTIVITY_VIDEO, TYPE_URL, TYPE_FILE};

    public static boolean isLegalType(int type) {
        return Utils.containsInt(type, TYPE_LEGAL);
    }

    /**
     * Each factory sets the type first and then only the field that type reads, so the other two
     * source fields stay null.
     */
    @NonNull
    public static ShowVideoItem newFSVideo(@NonNull FSActivityInShare.FSVideo videoInShare) {
        ShowVideoItem item = new ShowVideoItem();
        item.setType(TYPE_FSACTIVITY_VIDEO);
        item.setFsVideo(videoInShare);
        return item;
    }

    @NonNull
    public static ShowVideoItem newUrl(@NonNull String url) {
        ShowVideoItem item = new ShowVideoItem();
        item.setType(TYPE_URL);
        item.setUrl(url);
        return item;
    }

    @NonNull
    public static ShowVideoItem newFile(@NonNull String filePath) {
        ShowVideoItem item = new ShowVideoItem();
        item.setType(TYPE_FILE);
        item.setFilePath(filePath);
        return item;
    }

    private int type = TYPE_NON;
    @Nullable
    private FSActivityInShare.FSVideo fsVideo = null;
    @Nullable
    private String url = null;
    @Nullable
    private String filePath = null;

    public ShowVideoItem() { }

    public boolean isLegalType() {
        return isLegalType(type);
    }

    /**
     * Counts the activity-video type as a URL source too, because getByTypeUrl reads the URL out
     * of the FSVideo in that case.
     */
    public boolean isTypeUrl() {
        return type == TYPE_FSACTIVITY_VIDEO || type == TYPE_URL;
    }

    public boolean isTypeFile() {
        return type == TYPE_FILE;
    }

    /**
     * Resolves the URL by type. TYPE_FSACTIVITY_VIDEO gives the FSVideo's URL, or null when no
     * FSVideo is set. TYPE_URL gives the url field. Every other type, TYPE_FILE included, gives
     * null.
     */
    @Nullable
    public String getByTypeUrl() {
        if (type == TYPE_FSACTIVITY_VIDEO) {
            if (fsVideo != null) {
                return fsVideo.getUrl();
            } else {
                return null;
            }
        } else if (type == TYPE_URL) {
            return url;
        } else {
            return null;
        }
    }

    /**
     * Unlike getByTypeUrl, this returns filePath for any type, so it is null unless a path was
     * set.
     */
    @Nullable
    public String getByTypeFile() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    public FSActivityInShare.FSVideo getFsVideo() {
        return fsVideo;
    }

    public void setFsVideo(@Nullable FSActivityInShare.FSVideo fsVideo) {
        this.fsVideo = fsVideo;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public void setUrl(@Nullable String url) {
        this.url = url;
    }

    @Nullable
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(@Nullable String filePath) {
        this.filePath = filePath;
    }
}

/*
 * Holds a stored chat object's url, hash, last-update time, format, size and storage code, read
 * and written through plain getters and setters. The boxed setters turn null into defaults: 0 for
 * lastUpdated, and -1 for size and storage.
 */
package com.minelio.model.chat;

import com.minelio.model.AbsModel;

public class ChatObjectConsult extends AbsModel {

    /*
     * Object url.
     */
    private String url;

    /*
     * Object hash.
     */
    private String hash;

    /**
     * Defaults to 0, both in the no-arg constructor and when setLastUpdated receives null.
     */
    private long lastUpdated;

    /*
     * Picture format.
     */
    private String format;

    public static final String FORMAT_PIC_JPG = "jpg";

    /*
     * Size.
     */
    private int size;

    /**
     * Storage codes kept in the int field. -1 is also what setStorage(null) stores, so a null
     * storage reads back as STORAGE_NON.
     */
    public static final int STORAGE_NON = -1;
    public static final int STORAGE_LOCAL_SYS = 0;
    public static final int STORAGE_QINIU = 1;

    /*
     * Storage
     */
    private int storage;

    /**
     * An empty instance has a size of -1 but still reports STORAGE_QINIU, the same storage the
     * full constructor assigns.
     */
    public ChatObjectConsult() {
        this.url = null;
        this.hash = null;
        this.lastUpdated = 0;
        this.format = null;
        this.size = -1;
        this.storage = STORAGE_QINIU;
    }

    public ChatObjectConsult(String url, String hash, long lastUpdated, String format, int size) {
        this.url = url;
        this.hash = hash;
        this.lastUpdated = lastUpdated;
        this.format = format;
        this.size = size;
        this.storage = STORAGE_QINIU;
    }

    public String getFormat() {
        return format;
    }

    public String getHash() {
        return hash;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public int getSize() {
        return size;
    }

    public int getStorage() {
        return storage;
    }

    public String getUrl() {
        return url;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setLastUpdated(Long lastUpdated) {
        this.lastUpdated = lastUpdated == null ? 0 : lastUpdated;
    }

    public void setSize(Integer size) {
        this.size = size == null ? -1 : size;
    }

    /**
     * Null maps to -1 (STORAGE_NON), not to the constructor default STORAGE_QINIU.
     */
    public void setStorage(Integer storage) {
        this.storage = storage == null ? -1 : storage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

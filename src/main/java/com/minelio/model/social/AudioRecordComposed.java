/*
 * Mutable holder filled field by field through setters, with no checks on the values; any field
 * that was never set reads as null.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * A finished voice recording ready to post: local path, length, encoding and file extension.
 */
public class AudioRecordComposed extends AbsModel {

    private String path;

    /**
     * This is a boxed Long, so it stays null until setTime_len is called, and callers must check
     * for null before unboxing it.
     */
    private Long time_len;

    private String encoding;

    private String extension;

    public String getPath() {
        return path;
    }

    public Long getTime_len() {
        return time_len;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getExtension() {
        return extension;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTime_len(Long time_len) {
        this.time_len = time_len;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}

/*
 * Mutable holder for a recorded video, laid out like AudioRecordComposed but with the length named
 * in seconds; every field starts null and is filled through setters.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * A finished video recording ready to post: local path, length in seconds, encoding and file
 * extension.
 */
public class VideoComposed extends AbsModel {

    private String path;

    /**
     * This is a boxed Long, so it is null until setTime_len_second is called, and callers reading
     * it must check for null before unboxing.
     */
    private Long time_len_second;

    private String encoding;

    private String extension;

    public String getPath() {
        return path;
    }

    public Long getTime_len_second() {
        return time_len_second;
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

    public void setTime_len_second(Long time_len_second) {
        this.time_len_second = time_len_second;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}

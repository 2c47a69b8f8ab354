/*
 * A read-only record of an uploaded file's details, with getters and no setters; FSFile.from
 * copies it into an FSFile.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

import java.util.Date;

public class FSActivityFilesFilter extends AbsModel {
    /**
     * author and size are primitive ints, so they default to 0 rather than null.
     */
    private int author;
    private String checksum;
    private String domain;
    private String extension;
    private String key;
    private String name;
    private int size;
    private Date timestamp;

    /**
     * Concatenates without checking the domain or key first, so unlike FSFile.genUrl it never
     * returns null.
     */
    public String genUrl() {
        return "http://" + this.domain + "/" + this.key;
    }

    public int getAuthor() {
        return this.author;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getKey() {
        return this.key;
    }

    public String getName() {
        return this.name;
    }

    public int getSize() {
        return this.size;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }
}

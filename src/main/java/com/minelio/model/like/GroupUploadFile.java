package com.minelio.model.like;

import com.minelio.model.AbsModel;

/**
 * A document uploaded for a group post: its name, byte size, storage domain and key, checksum
 * and its place in the post.
 */
public class GroupUploadFile extends AbsModel {

    private String name;

    private Long size;

    private String domain;

    private String key;

    private String checksum;

    private Integer sequence;

    public String getName() {
        return name;
    }

    public Long getSize() {
        return size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}

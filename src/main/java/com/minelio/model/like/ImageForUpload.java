/*
 * Holds a checksum, a resolution string and a sequence number for one image; it declares setters
 * only and no getters.
 */
package com.minelio.model.like;

public class ImageForUpload {
    private String checksum;
    private String resolution;
    private Integer sequence;

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}

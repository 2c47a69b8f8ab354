/*
 * Plain data holder for one image of an activity: an id, an owner id, two path strings and a
 * sequence number. All fields are nullable and are set through setters with no checks.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FSActivityImageNew extends AbsModel {
    private Integer id;
    private Integer owner_id;
    private String path;
    private String path_qc;
    /**
     * Stored as given; nothing in this class orders images by it or checks it for duplicates.
     */
    private Integer sequence;

    public Integer getId() {
        return id;
    }

    public Integer getOwner_id() {
        return owner_id;
    }

    public String getPath() {
        return path;
    }

    public String getPath_qc() {
        return path_qc;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setOwner_id(Integer owner_id) {
        this.owner_id = owner_id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPath_qc(String path_qc) {
        this.path_qc = path_qc;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}

package com.minelio.model.me.setting;

import com.minelio.model.AbsModel;

/**
 * A portrait uploaded by the user: the stored path and its image-service code.
 */
public class FSPortrait extends AbsModel {

    private int id;

    private String path;

    private String path_qc;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getPath_qc() {
        return path_qc;
    }
}

package com.minelio.model.like;

import com.minelio.model.AbsModel;

/**
 * Number of groups the user may still query; null when the server sent none.
 */
public class FSQueriableGroupCount extends AbsModel {

    private Long count;

    public Long getCount() {
        return count;
    }
}

package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * The comment the server created for a post: its id, the activity, the comment replied to (null
 * for a top-level comment) and the text.
 */
public class FSCommentNew extends AbsModel {

    private Integer id;

    private Integer activity;

    private Integer target;

    private String comment;

    public Integer getId() {
        return id;
    }

    public Integer getActivity() {
        return activity;
    }

    public Integer getTarget() {
        return target;
    }

    public String getComment() {
        return comment;
    }
}

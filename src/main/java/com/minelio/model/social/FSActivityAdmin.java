/*
 * Holds an activity's id, title and top value; isTop hands the nullable top value to
 * FSActivity.isTop instead of testing it here.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FSActivityAdmin extends AbsModel {
    private Long id;
    private String title;
    private Integer top;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTop() {
        return this.top;
    }

    public boolean isTop() {
        return FSActivity.isTop(this.top);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(Integer top) {
        this.top = top;
    }
}

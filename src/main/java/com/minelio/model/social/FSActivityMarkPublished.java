package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * Unlike the other activity models, id here is an Integer. Ids beyond Integer range cannot be
 * held.
 */
public class FSActivityMarkPublished extends AbsModel {
    //region Field
    //region Web variable
    private Integer id;
    private Boolean published;
    //endregion
    //endregion

    //region Public method
    public Integer getId() {
        return id;
    }

    public Boolean getPublished() {
        return published;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPublished(Boolean published) {
        this.published = published;
    }
    //endregion
}

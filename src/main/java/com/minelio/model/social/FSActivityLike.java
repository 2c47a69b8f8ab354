package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * One like: the liking user's id and the activity's id, plus the like's own id.
 */
public class FSActivityLike extends AbsModel {
    //region Field
    //region Web variable
    private Long activity;
    private Long id;
    private Long user;
    //endregion
    //endregion

    //region Public method for variable
    public Long getActivity() {
        return activity;
    }

    public Long getId() {
        return id;
    }

    public Long getUser() {
        return user;
    }

    public void setActivity(Long activity) {
        this.activity = activity;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUser(Long user) {
        this.user = user;
    }
    //endregion
}

/*
 * Holds an activity's id, top value and title, and reports the id through ModelWithId as a
 * primitive long. It can be filled from either an FSActivity or an FSActivityAdmin.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;

public class FSActivityTop extends AbsModel implements ModelWithId {
    //region Field
    //region Web variable
    private Long id;
    private Integer top;
    private String title;
    //endregion
    //endregion

    //region Public method
    public void from(@NonNull FSActivity source) {
        this.id = source.getId();
        this.top = source.getTop();
        // An FSActivity supplies its title through getLocalVarTitle, while the admin overload
        // below reads getTitle directly.
        this.title = source.getLocalVarTitle();
    }

    public void from(@NonNull FSActivityAdmin source) {
        this.id = source.getId();
        this.top = source.getTop();
        this.title = source.getTitle();
    }
    //endregion

    //region Public method for variable
    public Long getId() {
        return id;
    }

    @Override
    public long getIdOfModel() {
        return transToId_long(this.id);
    }

    public String getTitle() {
        return title;
    }

    public Integer getTop() {
        return top;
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
    //endregion
}

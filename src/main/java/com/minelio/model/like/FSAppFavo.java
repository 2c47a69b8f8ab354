/*
 * Plain data holder pairing a favourite's own id with the id of its target; both ids are boxed and
 * may be null.
 */
package com.minelio.model.like;

import com.minelio.model.AbsModel;

public class FSAppFavo extends AbsModel {
    private Long id;
    private Long target;

    public Long getId() {
        return id;
    }

    public Long getTarget() {
        return target;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTarget(Long target) {
        this.target = target;
    }
}

/*
 * Records one like entry: its id, its target and a level.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

public class FSShopLike extends AbsModel {

    /**
     * Named values 0 and 1; level is a nullable Integer, so LEVEL_DISLIKE == level unboxes it and
     * throws when level is null, while equals does not.
     */
    public static final int LEVEL_DEFAULT = 0;
    public static final int LEVEL_DISLIKE = 1;

    private Integer id;
    private Integer level;
    private Integer target;

    public Integer getId() {
        return id;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getTarget() {
        return target;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }
}

/*
 * Base for WeChat share payloads, storing which target to share to in where.
 */
package com.minelio.model.share.wechat;

import com.minelio.model.AbsModel;

public class AbsWxObject extends AbsModel {

    /**
     * Values for where: 1 for a chat session, 2 for the timeline.
     */
    public static final int WHERE_WX_SESSION = 1;

    public static final int WHERE_WX_TIMELINE = 2;

    private Integer where;

    /**
     * Rejects an unset where; the value itself is not compared with the two constants.
     */
    @Override
    public boolean checkNotNull() {
        return where != null && super.checkNotNull();
    }

    public Integer getWhere() {
        return where;
    }

    public void setWhere(Integer where) {
        this.where = where;
    }
}

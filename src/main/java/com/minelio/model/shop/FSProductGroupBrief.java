package com.minelio.model.shop;

import com.minelio.model.AbsModel;

/**
 * Short form of a shop's product group: its id and cover image, as shown in the shop preview.
 */
public class FSProductGroupBrief extends AbsModel {

    private int id;

    private String portrait_qc;

    public int getId() {
        return id;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }
}

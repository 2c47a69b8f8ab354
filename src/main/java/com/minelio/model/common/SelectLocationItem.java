package com.minelio.model.common;

import com.minelio.model.AbsModel;
import com.minelio.model.social.FSActivity;

/**
 * A row of the location picker: the place and its address line.
 */
public class SelectLocationItem extends AbsModel {

    private final String address;

    private final FSActivity.FSLocation location;

    public SelectLocationItem(String address, FSActivity.FSLocation location) {
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public FSActivity.FSLocation getLocation() {
        return location;
    }
}

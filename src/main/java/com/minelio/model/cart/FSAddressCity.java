/*
 * Holds a city name and its province name; nothing links the two or checks either value.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;

/**
 * City of a shipping address with its province.
 */
public class FSAddressCity extends AbsModel {

    private String name;

    private String province;

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}

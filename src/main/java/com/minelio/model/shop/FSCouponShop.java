package com.minelio.model.shop;

import com.minelio.model.AbsModel;

import java.io.Serializable;

/**
 * The shop that issued a coupon.
 */
public class FSCouponShop extends AbsModel implements Serializable {

    private int id;

    private String name;

    public int getId() {
        return id;
    }
}

package com.minelio.model.cart;

import com.minelio.model.AbsModel;

import java.io.Serializable;

/**
 * The coupon the server picks by default for one shop's part of the cart. value is the discount
 * text as sent.
 */
public class FSCouponDefault extends AbsModel implements Serializable {

    private Integer id;

    private String value;

    public Integer getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Same pairing of an id and an FSCoupon as CouponGot, but extends AbsModel and keeps its fields
 * package-private.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

public class FSCouponList  extends AbsModel{
    FSCoupon coupon ;
    int id ;
    public FSCoupon getCoupon() {
        return coupon;
    }
    public int getId() {
        return id;
    }
    public void setCoupon(FSCoupon coupon) {
        this.coupon = coupon;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Pairs an int id with an FSCoupon; unlike FSCouponList it does not extend AbsModel, and id reads
 * 0 until set.
 */
package com.minelio.model.shop;

public class CouponGot {

    private FSCoupon coupon;
    private int id;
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

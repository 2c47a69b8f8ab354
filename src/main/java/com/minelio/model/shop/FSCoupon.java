/*
 * Models a shop coupon whose type constant decides how calcWithCoupon changes a price. The value
 * is kept as a string and only parsed when a price is computed, so a bad value surfaces as a log
 * entry rather than an exception, and the price comes back unchanged.
 */
package com.minelio.model.shop;

import android.text.TextUtils;

import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.model.AbsModel;

import java.io.Serializable;

public class FSCoupon extends AbsModel implements Serializable {

    public static final int TYPE_DISCOUNT = 0;
    public static final int TYPE_FULL_OFF = 1;

    private int cond;
    private String end_time;
    private int id;
    private String name;
    private FSCouponShop shop;
    private int status;
    private String start_time;
    private int type;
    private String value;
    private boolean usable;   //标识优惠券可用

    /**
     * Returns the adjusted price: a discount coupon multiplies by its parsed value, e.g. price 100
     * with value "0.8" gives 80.0; a full-off coupon returns the price as is, and cond is not
     * consulted here.
     */
    public double calcWithCoupon(double price){
        String err = null;

        // A null or empty value skips both branches, logs, and falls through to return the
        // original price.
        if (!TextUtils.isEmpty(value)) {
            if (type == TYPE_DISCOUNT) {
                // discount coupons hold the multiplier as their value
                try {
                    double discount = Double.parseDouble(value);
                    return price * discount;
                } catch (Exception e) {
                    err = "wrong value";

                }
            } else if (type == TYPE_FULL_OFF) {
                return price;
            } else {
                err = "wrong type";
            }
        }else{
            err = "wrong type";
        }
        Logger2.d("coupon", err);
        return price;
    }
    public int getCond() {
        return cond;
    }

    public String getEnd_time() {
        return end_time;
    }
    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public FSCouponShop getShop() {
        return shop;
    }
    public String getStart_time() {
        return start_time;
    }
    public int getStatus() {
        return status;
    }
    public int getType() {
        return type;
    }
    public String getValue() {
        return value;
    }
    public boolean isUsable() {
        return usable;
    }
    public void setCond(int cond) {
        this.cond = cond;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setShop(FSCouponShop shop) {
        this.shop = shop;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }
    public void setUsable(boolean usable) {
        this.usable = usable;
    }
    public void setValue(String value) {
        this.value = value;
    }
}

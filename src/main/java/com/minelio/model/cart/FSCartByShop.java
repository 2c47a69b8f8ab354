/*
 * Serializable model of one shop's part of a cart: the shop id and name, its cart lines, shipping
 * arguments, coupon data, invoice flag and sale discount. FSShopShippingArg nests the shipping
 * threshold and fee as strings. coupon_get and sale_discount have getters but no setters, so this
 * class only reads them.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;
import com.minelio.model.shop.FSShop;

import java.io.Serializable;
import java.util.List;

public class FSCartByShop extends AbsModel implements Serializable {

    private int id;

    private String name;

    private List<FSCartGoods> carts;

    private FSShopShippingArg shipping_arg;

    /**
     * Primitive, so it reads 0 when never set.
     */
    private int coupon_count;

    private FSShop.CouponGet coupon_get;

    /**
     * Boxed and possibly null; AbsModel.is can turn null into false.
     */
    private Boolean invoice_enabled;

    private FSShop.SaleDiscount sale_discount;

    private FSCouponDefault coupon_default;

    public List<FSCartGoods> getCarts() {
        return carts;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public FSCouponDefault getCoupon_default() {
        return coupon_default;
    }

    public FSShop.CouponGet getCoupon_get() {
        return coupon_get;
    }

    public int getId() {
        return id;
    }

    public Boolean getInvoice_enabled() {
        return invoice_enabled;
    }

    public String getName() {
        return name;
    }

    public FSShop.SaleDiscount getSale_discount() {
        return sale_discount;
    }

    public FSShopShippingArg getShipping_arg() {
        return shipping_arg;
    }

    public void setCarts(List<FSCartGoods> carts) {
        this.carts = carts;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public void setCoupon_default(FSCouponDefault coupon_default) {
        this.coupon_default = coupon_default;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoice_enabled(Boolean invoice_enabled) {
        this.invoice_enabled = invoice_enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShipping_arg(FSShopShippingArg shipping_arg) {
        this.shipping_arg = shipping_arg;
    }

    /**
     * The free-shipping threshold and the shipping fee are both kept as strings, so any numeric
     * use requires parsing by the caller.
     */
    public static class FSShopShippingArg extends AbsModel implements Serializable {

        private String reach_free_shipping;

        private String shipping_fee;

        public String getReach_free_shipping() {
            return reach_free_shipping;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setReach_free_shipping(String reach_free_shipping) {
            this.reach_free_shipping = reach_free_shipping;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }
    }

}

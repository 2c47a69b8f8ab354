/*
 * Serializable pairing of one shop's cart group with a fee amount, exposed through plain getters
 * and setters.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;

import java.io.Serializable;

public class CartNewInfo extends AbsModel implements Serializable {

    private FSCartByShop cartByShop;

    private Double fee;

    public FSCartByShop getCartByShop() {
        return cartByShop;
    }

    public Double getFee() {
        return fee;
    }

    public void setCartByShop(FSCartByShop cartByShop) {
        this.cartByShop = cartByShop;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }
}

/*
 * Serializable cart line holding its id, quantity, selection state and the product it refers to.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;

import java.io.Serializable;

public class FSCartGoods extends AbsModel implements Serializable {

    private int id;

    private int amount;

    /**
     * Primitive, so an unset selection reads as false.
     */
    private boolean selected;

    private FSCartProduct product;

    public int getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public FSCartProduct getProduct() {
        return product;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProduct(FSCartProduct product) {
        this.product = product;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

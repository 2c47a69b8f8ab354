/*
 * Cart goods entry built from an id and a selection flag, with amount and product set afterwards
 * through setters.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;
import com.google.gson.annotations.Expose;

public class GoodsInfo extends AbsModel {

    @Expose
    private int id;

    private int amount;

    private int product;

    @Expose
    private boolean selected;

    public GoodsInfo(int id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }

    public int getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public int getProduct() {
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

    public void setProduct(int product) {
        this.product = product;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

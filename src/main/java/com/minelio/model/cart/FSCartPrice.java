/*
 * Cart price summary holding the total price, the preference amount and the per-shop fees still
 * needed to reach free shipping. from copies another instance's fields into this one, so an
 * existing object can be updated in place.
 */
package com.minelio.model.cart;

import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;

import java.io.Serializable;
import java.util.List;

public class FSCartPrice extends AbsModel{

    private List<FSFeesToReachFreeShipping> fees_to_reach_free_shipping;

    private Double price;

    private Double preference;

    /**
     * A null source leaves this object unchanged. Otherwise all three fields are overwritten,
     * nulls included, and the fees list reference is shared with the source rather than copied.
     */
    public void from(@Nullable FSCartPrice from) {
        if (from == null) {
            return;
        }

        this.fees_to_reach_free_shipping = from.fees_to_reach_free_shipping;
        this.price = from.price;
        this.preference = from.preference;
    }

    public Double getPreference() {
        return preference;
    }

    public Double getPrice() {
        return price;
    }

    public List<FSFeesToReachFreeShipping> getFees_to_reach_free_shipping() {
        return fees_to_reach_free_shipping;
    }

    public void setFees_to_reach_free_shipping(List<FSFeesToReachFreeShipping> fees_to_reach_free_shipping) {
        this.fees_to_reach_free_shipping = fees_to_reach_free_shipping;
    }

    public void setPreference(Double preference) {
        this.preference = preference;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * One entry per shop, holding the fee still missing and the shop's id; both may be null.
     */
    public static class FSFeesToReachFreeShipping extends AbsModel implements Serializable {

        private Double fee;

        private Integer shop;

        public Double getFee() {
            return fee;
        }

        public Integer getShop() {
            return shop;
        }

        public void setFee(Double fee) {
            this.fee = fee;
        }

        public void setShop(Integer shop) {
            this.shop = shop;
        }
    }
}

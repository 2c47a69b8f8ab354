/*
 * Reads a payment-order error whose field is product and whose detail holds an item number and a
 * reason separated by a dash.
 */
package com.minelio.model.cart;

import com.minelio.commonutil.NumberUtils.NumberParser;
import com.minelio.model.error.FSError;

public class FSPayOrderError extends FSError {

    public static final String FIELD_PRODUCT = "product";

    public boolean isProblemProduct() {
        return getField() != null && getField().equals(FIELD_PRODUCT);
    }

    /**
     * For detail 12-sold out on the product field, getReason gives "sold out" and getItemOfReason
     * gives 12. Both return null for a null detail or for any other field.
     */
    public String getReason() {
        if (getDetail() == null) {
            return null;
        }

        if (getField() != null && getField().equals(FIELD_PRODUCT)) {
            return getDetail().substring(getDetail().indexOf('-') + 1);
        }

        return null;
    }

    public Integer getItemOfReason() {
        if (getDetail() == null) {
            return null;
        }

        if (getField() != null && getField().equals(FIELD_PRODUCT)) {
            return NumberParser.parseInteger(getDetail().substring(0, getDetail().indexOf('-')));
        }

        return null;
    }
}

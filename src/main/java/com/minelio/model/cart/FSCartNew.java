package com.minelio.model.cart;

import com.minelio.model.AbsModel;

/**
 * The cart line the server creates when a product is added: product id, amount and whether it is
 * selected for checkout. Callers only check that the reply parsed.
 */
public class FSCartNew extends AbsModel {

    private Integer id;

    private Integer product;

    private Integer amount;

    private Boolean selected;
}

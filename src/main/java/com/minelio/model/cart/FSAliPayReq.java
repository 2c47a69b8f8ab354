/*
 * Carries a single public string value as a model object.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;

public class FSAliPayReq extends AbsModel {

    public String string;

}

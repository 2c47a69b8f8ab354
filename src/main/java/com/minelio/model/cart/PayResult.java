/*
 * Payment outcome model whose integer constants classify a result as unknown, success, cancelled
 * or failed.
 */
package com.minelio.model.cart;

import com.minelio.model.AbsModel;

public class PayResult extends AbsModel {
    public final static int PAY_RESULT_UNKNOWN = 0;
    public final static int PAY_RESULT_SUCCESS = 1;
    public final static int PAY_RESULT_CANCEL = 2;
    public final static int PAY_RESULT_FAILED = 3;
}

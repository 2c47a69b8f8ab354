package com.minelio.model.like;

import com.minelio.model.AbsModel;

/**
 * Service fee rate the platform takes from a charged group; null when the server sent none.
 */
public class FsChargeGroupServiceFeeRate extends AbsModel {

    private Double rate;

    public Double getRate() {
        return rate;
    }
}

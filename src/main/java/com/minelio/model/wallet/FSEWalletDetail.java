package com.minelio.model.wallet;

import com.minelio.model.AbsModel;

import java.util.Date;

/**
 * One entry of the e-wallet history. amount is signed: income is positive, spending negative.
 * type 0 recharge, 1 red packet, 2 group fee, 3 withdrawal.
 */
public class FSEWalletDetail extends AbsModel {

    private Double amount;

    private Integer type;

    private Date timestamp;

    public Double getAmount() {
        return amount;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Milliseconds since the epoch; 0 when the entry has no time.
     */
    public long getTimestamp() {
        return timestamp == null ? 0 : timestamp.getTime();
    }
}

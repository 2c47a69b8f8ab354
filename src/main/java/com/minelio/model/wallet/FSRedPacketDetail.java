package com.minelio.model.wallet;

import com.minelio.model.AbsModel;

/**
 * Summary of one red packet: how many shares it had and has left, its total and the money left.
 */
public class FSRedPacketDetail extends AbsModel {

    private Integer number_total;

    private Integer number_left;

    private Double amount;

    private Double left;

    public Integer getNumber_total() {
        return number_total;
    }

    public Integer getNumber_left() {
        return number_left;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getLeft() {
        return left;
    }
}

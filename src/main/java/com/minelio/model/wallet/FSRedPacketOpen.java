package com.minelio.model.wallet;

import com.minelio.model.AbsModel;

/**
 * Reply to opening a red packet: status is "success", "skipped", "failed" or "expired", and money
 * is the amount got.
 */
public class FSRedPacketOpen extends AbsModel {

    private String status;

    private Double money;

    public String getStatus() {
        return status;
    }

    public Double getMoney() {
        return money;
    }
}

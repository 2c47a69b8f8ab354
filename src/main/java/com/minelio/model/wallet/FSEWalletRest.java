package com.minelio.model.wallet;

import com.minelio.model.AbsModel;

/**
 * The balance left in the user's e-wallet; null when the server sent none.
 */
public class FSEWalletRest extends AbsModel {

    private Double amount;

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
}

/*
 * Base for the QR code models, holding the string ori_str that each subclass check requires.
 */
package com.minelio.model.qrcode;

import com.minelio.model.AbsModel;

public class AbsQrcodeObject extends AbsModel {

    private String ori_str;

    /**
     * Passes only when ori_str is set and the superclass check also passes; subclasses chain into
     * this.
     */
    @Override
    public boolean checkNotNull() {
        return ori_str != null && super.checkNotNull();
    }

    public String getOri_str() {
        return ori_str;
    }

    public void setOri_str(String ori_str) {
        this.ori_str = ori_str;
    }
}

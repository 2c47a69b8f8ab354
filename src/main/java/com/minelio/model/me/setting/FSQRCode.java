package com.minelio.model.me.setting;

import com.minelio.model.AbsModel;

/**
 * A QR code image made by the server; url points at the image.
 */
public class FSQRCode extends AbsModel {

    private String url;

    public String getUrl() {
        return url;
    }
}

package com.minelio.model.qrcode;

import com.minelio.model.AbsModel;

/**
 * Login by scanning a QR code shown on another device.
 */
public class FSQrcodeLogin extends AbsModel {

    /**
     * Body posted to confirm the login; id is the login session read from the code.
     */
    public static class Post extends AbsModel {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

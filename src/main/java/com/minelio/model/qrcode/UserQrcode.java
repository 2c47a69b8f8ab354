/*
 * QR code model holding a single friend_to id.
 */
package com.minelio.model.qrcode;

public class UserQrcode extends AbsQrcodeObject {

    private Integer friend_to;

    /**
     * Passes when friend_to is set and the inherited ori_str check also passes.
     */
    @Override
    public boolean checkNotNull() {
        return friend_to != null && super.checkNotNull();
    }

    public Integer getFriend_to() {
        return friend_to;
    }

    public void setFriend_to(Integer friend_to) {
        this.friend_to = friend_to;
    }
}

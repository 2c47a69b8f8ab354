/*
 * QR code model carrying a group id and an inviter id beside the inherited ori_str.
 */
package com.minelio.model.qrcode;

public class GroupQrcode extends AbsQrcodeObject {

    private Integer id;

    private Integer inviter;

    /**
     * Requires id and inviter, then defers to AbsQrcodeObject so ori_str is tested too; any one
     * null gives false.
     */
    @Override
    public boolean checkNotNull() {
        return id != null && inviter != null && super.checkNotNull();
    }

    public Integer getId() {
        return id;
    }

    public Integer getInviter() {
        return inviter;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInviter(Integer inviter) {
        this.inviter = inviter;
    }
}

/*
 * Holds one shop invitation: a category, its id, the shop and staff ids, the shop's details and a
 * status string. isProcessing tests status against Staff.Status.E_INVITED, and InvitationItem
 * relies on it to tell pending shop invitations from settled ones. FSShopInfo nests the shop's id,
 * name and portrait_qc.
 */
package com.minelio.model.me.setting;

import com.minelio.model.AbsModel;
import com.minelio.model.shop.Staff;

public class FSInvitationShopInfo extends AbsModel {

    private Integer category;

    private Long id;

    private Long shop;

    /**
     * Shop details kept next to the bare shop id in shop; the two are set independently and
     * nothing here keeps them in step.
     */
    private FSShopInfo shop_info;

    private Long staff;

    private String status;

    public Integer getCategory() {
        return category;
    }

    public Long getId() {
        return id;
    }

    public Long getShop() {
        return shop;
    }

    public FSShopInfo getShop_info() {
        return shop_info;
    }

    public Long getStaff() {
        return staff;
    }

    public String getStatus() {
        return status;
    }

    /**
     * True only when status equals the E_INVITED value, while the group side tests E_INVITING; a
     * null status yields false since it is only the argument to equals.
     */
    public boolean isProcessing() {
        return Staff.Status.E_INVITED.getValue().equals(status);
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShop(Long shop) {
        this.shop = shop;
    }

    public void setShop_info(FSShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    public void setStaff(Long staff) {
        this.staff = staff;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class FSShopInfo extends AbsModel {

        private Long id;

        private String name;

        private String portrait_qc;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }
    }
}

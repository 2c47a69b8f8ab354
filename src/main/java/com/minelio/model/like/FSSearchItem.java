/*
 * Flat model for one search hit: an id, name, description, portrait string, owning shop id,
 * display-type code, status and visibility flags. Apart from two derived getters, it only stores
 * values given through its setters.
 */
package com.minelio.model.like;

import com.minelio.model.AbsModel;
import com.minelio.model.shop.FSShop;

public class FSSearchItem extends AbsModel {

    private String description;
    private Long id;
    /**
     * Boxed, so null means not set; unboxing a null value in a condition throws
     * NullPointerException.
     */
    private Boolean id_queriable;
    private String name;
    private String portrait_qc;
    private Long shop_id;
    private Integer show_type;
    private String status;
    private Boolean visible;

    public String getDescription() {
        return this.description;
    }

    /**
     * Alias of getId(): the same id is read under a group-id name, so both return the same value,
     * including null when unset.
     */
    public Long getGroup_Id() {
        return getId();
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getId_queriable() {
        return this.id_queriable;
    }

    public String getName() {
        return this.name;
    }

    public String getPortrait_qc() {
        return this.portrait_qc;
    }

    public Long getShop_id() {
        return this.shop_id;
    }

    public Integer getShow_type() {
        return this.show_type;
    }

    /**
     * Hands the raw, possibly null show_type to FSShop.getShowTypeS to get a primitive int; any
     * handling of null lives in that method.
     */
    public int getShow_typeInt() {
        return FSShop.getShowTypeS(show_type);
    }

    public String getStatus() {
        return this.status;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setId_queriable(Boolean id_queriable) {
        this.id_queriable = id_queriable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait_qc(String portrait_qc) {
        this.portrait_qc = portrait_qc;
    }

    public void setShop_id(Long shop_id) {
        this.shop_id = shop_id;
    }

    public void setShow_type(Integer show_type) {
        this.show_type = show_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }
}

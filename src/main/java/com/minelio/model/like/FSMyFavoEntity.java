/*
 * Group favourite entity extending the app entity with background, join and display modes,
 * organization, owner and shop ids and a type. It supplies its own database helpers under distinct
 * method names, alongside the inherited getDbHelper and getStaticDbHelper of the app entity, so
 * callers pick a helper set by which method they call.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;

import com.minelio.model.social.FSOrgMineOrganization;
import com.minelio.sql.sql4.dao.model.FSMyFavoEntityDbHelper;
import com.minelio.sql.sql4.dao.model.FSMyFavoEntityStaticDbHelper;

public class FSMyFavoEntity extends FSMyFavoEntityApp {
    private String background_qc;
    private Integer join_mode;
    private Integer mode;
    private FSOrgMineOrganization.FSOrganization organization;
    private Long owner;
    private Long shop;
    private Integer show_type;
    private String type;

    /**
     * A new helper instance per call; the distinct name keeps it from hiding the inherited static
     * getStaticDbHelper.
     */
    @NonNull
    public static FSMyFavoEntityStaticDbHelper getStaticDbHelperFavoEntity() {
        return new FSMyFavoEntityStaticDbHelper();
    }

    public String getBackground_qc() {
        return background_qc;
    }

    @NonNull
    public FSMyFavoEntityDbHelper getDbHelperFavoEntity() {
        return new FSMyFavoEntityDbHelper(this);
    }

    /**
     * Returns the inherited id, so for this entity the app id and group id are the same value.
     */
    public Long getGroupId() {
        return id;
    }

    public Integer getJoin_mode() {
        return join_mode;
    }

    public Integer getMode() {
        return mode;
    }

    public FSOrgMineOrganization.FSOrganization getOrganization() {
        return organization;
    }

    public Long getOwner() {
        return owner;
    }

    public Long getShop() {
        return shop;
    }

    public Integer getShow_type() {
        return show_type;
    }

    public String getType() {
        return type;
    }

    public void setBackground_qc(String background_qc) {
        this.background_qc = background_qc;
    }

    public void setJoin_mode(Integer join_mode) {
        this.join_mode = join_mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public void setOrganization(FSOrgMineOrganization.FSOrganization organization) {
        this.organization = organization;
    }

    public void setOwner(Long owner) {
        this.owner = owner;
    }

    public void setShop(Long shop) {
        this.shop = shop;
    }

    public void setShow_type(Integer show_type) {
        this.show_type = show_type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Carries a shop's editable settings as plain data. The flags and numbers are primitives, so unset
 * flags read false and unset numbers read 0, while name, description, search_string, tags and
 * brief_verify stay null until set.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

public class FSShopEdit extends AbsModel {

    private boolean activity_shareable;
    private FSShopBriefVerify brief_verify;
    private String description;
    /**
     * Primitive int where FSShop keeps id as Integer, so passing a null FSShop id to setId throws
     * on unboxing.
     */
    private int id;
    private boolean id_queriable;
    private boolean invoice_enabled;
    private int join_mode;
    private int mode;
    private String name;
    private String search_string;
    /**
     * An unset show_type reads 0, the same value as FSShop.SHOW_TYPE_SHOP_FIRST, so an unset edit
     * cannot be told apart from that choice.
     */
    private int show_type;
    /**
     * A single string, not a list.
     */
    private String tags;
    private int type;
    private boolean visible;

    public FSShopBriefVerify getBrief_verify() {
        return brief_verify;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    /**
     * Uses a get prefix for a boolean, unlike the is prefix of the other three flags.
     */
    public boolean getId_queriable() {
        return id_queriable;
    }

    public int getJoin_mode() {
        return join_mode;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String getSearch_string() {
        return search_string;
    }

    public int getShow_type() {
        return show_type;
    }

    public String getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public boolean isActivity_shareable() {
        return activity_shareable;
    }

    public boolean isInvoice_enabled() {
        return invoice_enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setActivity_shareable(boolean activity_shareable) {
        this.activity_shareable = activity_shareable;
    }

    public void setBrief_verify(FSShopBriefVerify brief_verify) {
        this.brief_verify = brief_verify;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId_queriable(boolean id_queriable) {
        this.id_queriable = id_queriable;
    }

    public void setInvoice_enabled(boolean invoice_enabled) {
        this.invoice_enabled = invoice_enabled;
    }

    public void setJoin_mode(int join_mode) {
        this.join_mode = join_mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearch_string(String search_string) {
        this.search_string = search_string;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}

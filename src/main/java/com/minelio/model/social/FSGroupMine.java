/*
 * Pairs a membership record (its own Long id, alias, privacy, share flag, status and
 * message-notify flag) with a nested FSCGroup that carries a reduced description of the group.
 * FSCGroup uses Long ids for the group, owner and shop. FSGroup.from(FSCGroup) narrows those ids
 * to the Integer fields of a full FSGroup and copies the other fields across.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FSGroupMine extends AbsModel {
    private String alias;
    private FSCGroup group;
    /**
     * This is the record's own id, held in a separate field from group.getId(); both are Long.
     */
    private Long id;
    private Integer privacy;
    private Boolean share;
    private String status;
    /**
     * Starts as true rather than null, so a freshly constructed record reports notifications on;
     * setNotify_msg can still store null.
     */
    private Boolean notify_msg = true;

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the nested object itself, so changes made to it show up in this record.
     */
    public FSCGroup getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public Boolean getNotify_msg() {
        return notify_msg;
    }

    public Integer getPrivacy() {
        return privacy;
    }

    public Boolean getShare() {
        return share;
    }

    public String getStatus() {
        return status;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroup(FSCGroup group) {
        this.group = group;
    }

    public void setId(Long id) {

        this.id = id;
    }

    public void setNotify_msg(Boolean notify_msg) {
        this.notify_msg = notify_msg;
    }

    public void setPrivacy(Integer privacy) {
        this.privacy = privacy;
    }

    public void setShare(Boolean share) {
        this.share = share;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reduced group shape: ids are Long where FSGroup uses Integer, and owner is only an id, not a
     * user object. Every one of its fields is read by FSGroup.from(FSCGroup).
     */
    public static class FSCGroup extends AbsModel {
        private Long id;
        private String name;
        private String portrait_qc;
        private Integer show_type;
        private String description;
        private Long owner;
        private String type;
        private Long shop;
        private Integer join_mode;
        private String background_qc;
        private Integer mode;
        /**
         * Unlike the other fields, member_count has a getter but no setter, so code can read it
         * here but cannot assign it through this class.
         */
        private Integer member_count;

        public Integer getMember_count() {
            return member_count;
        }

        public String getBackground_qc() {
            return background_qc;
        }

        public String getDescription() {
            return description;
        }

        public Long getId() {
            return this.id;
        }

        public Integer getJoin_mode() {
            return join_mode;
        }

        public Integer getMode() {
            return mode;
        }

        public String getName() {
            return name;
        }

        public Long getOwner() {
            return this.owner;
        }

        public String getPortrait_qc() {
            return portrait_qc;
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

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setJoin_mode(Integer join_mode) {
            this.join_mode = join_mode;
        }

        public void setMode(Integer mode) {
            this.mode = mode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOwner(Long owner) {
            this.owner = owner;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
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

}

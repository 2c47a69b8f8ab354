/*
 * Defines the request and response shapes for creating, patching and reading a group. Common holds
 * the shared settings; Get adds id and status, and both response types simply reuse Get, so a
 * response carries the same settings plus id and status. Post and Patch each add charge arguments,
 * with Post also carrying a show-images flag, and Common.from lets one shape be seeded from
 * another.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;
import com.minelio.model.social.charge.FSChargeGroupArgs;

public class FSGroupEdit extends AbsModel {

    /**
     * Empty subclass: a patch response has exactly the fields of Get.
     */
    public static class PatchResponse extends Get {}

    /**
     * Request body for a patch; it differs from Post only by lacking the with_show_images flag.
     */
    public static class Patch extends Common {
        private FSChargeGroupArgs.Post charge_args;

        public FSChargeGroupArgs.Post getCharge_args() {
            return charge_args;
        }

        public void setCharge_args(FSChargeGroupArgs.Post charge_args) {
            this.charge_args = charge_args;
        }
    }

    public static class PostResponse extends Get {}

    public static class Post extends Common {
        private FSChargeGroupArgs.Post charge_args;
        /**
         * Boxed, so it can be null as well as true or false; callers reading it must check for
         * null before unboxing.
         */
        private Boolean with_show_images;

        public FSChargeGroupArgs.Post getCharge_args() {
            return charge_args;
        }

        public Boolean getWith_show_images() {
            return with_show_images;
        }

        public void setCharge_args(FSChargeGroupArgs.Post charge_args) {
            this.charge_args = charge_args;
        }

        public void setWith_show_images(Boolean with_show_images) {
            this.with_show_images = with_show_images;
        }
    }

    /**
     * Adds id and status to the shared settings; the two response classes inherit everything from
     * here.
     */
    public static class Get extends Common {
        private Long id;
        private String status;

        public Long getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * All settings are boxed types or strings, so any of them can be null, which lets a partial
     * object leave a setting unset.
     */
    public static class Common extends AbsModel {
        private Boolean activity_shareable;
        private String description;
        private Boolean id_queriable;
        private Integer join_mode;
        private Integer mode;
        private String name;
        private String share_slogan;
        private String type;
        private Boolean visible;

        /**
         * Shallow copy of the nine shared settings from another Common; subclass fields such as
         * charge_args or id are not copied, and a null argument throws NullPointerException on the
         * first read.
         */
        public void from(Common common) {
            this.name = common.name;
            this.description = common.description;
            this.type = common.type;
            this.id_queriable = common.id_queriable;
            this.visible = common.visible;
            this.mode = common.mode;
            this.join_mode = common.join_mode;
            this.activity_shareable = common.activity_shareable;
            this.share_slogan = common.share_slogan;
        }

        public Boolean getActivity_shareable() {
            return activity_shareable;
        }

        public String getDescription() {
            return description;
        }

        public Boolean getId_queriable() {
            return id_queriable;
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

        public String getShare_slogan() {
            return share_slogan;
        }

        public String getType() {
            return type;
        }

        public Boolean getVisible() {
            return visible;
        }

        public void setActivity_shareable(Boolean activity_shareable) {
            this.activity_shareable = activity_shareable;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId_queriable(Boolean id_queriable) {
            this.id_queriable = id_queriable;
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

        public void setShare_slogan(String share_slogan) {
            this.share_slogan = share_slogan;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }
    }

}

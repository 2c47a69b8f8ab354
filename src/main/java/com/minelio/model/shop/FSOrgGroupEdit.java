/*
 * Mirrors the group edit shapes for a group tied to an organization: its Common extends the group
 * Common with an organization id, and the Post, Patch and Get classes here build on that. Copying
 * chains through from, each level copying its own fields after its parent's.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

public class FSOrgGroupEdit extends AbsModel {

    public static class PatchResponse extends Get {}

    public static class Patch extends Common {

    }

    public static class PostResponse extends Get {}

    public static class Post extends Common {
        private Boolean with_show_images;

        /**
         * Overloads rather than overrides Common.from, so it runs only when the argument's static
         * type is Post; otherwise with_show_images is left as it was.
         */
        public void from(Post obj) {
            super.from(obj);
            this.with_show_images = obj.with_show_images;
        }

        public Boolean getWith_show_images() {
            return with_show_images;
        }

        public void setWith_show_images(Boolean with_show_images) {
            this.with_show_images = with_show_images;
        }
    }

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

    public static class Common extends FSGroupEdit.Common {
        private Long organization;

        public void from(Common obj) {
            super.from(obj);
            this.organization = obj.organization;
        }

        public Long getOrganization() {
            return organization;
        }

        public void setOrganization(Long organization) {
            this.organization = organization;
        }
    }

}

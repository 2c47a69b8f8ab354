/*
 * Tag data for a group id: Common holds the id and a tags string. Get and Patch are empty
 * subclasses that reuse Common unchanged and differ only by type.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

public class FSGroupTags extends AbsModel {
    public static class Common extends AbsModel {
        /**
         * Starts as the illegal-id sentinel and an empty string rather than null.
         */
        private Long id = getIllegalIdLong();
        private String tags = "";

        public void from(@NonNull Common other) {
            this.id = other.id;
            this.tags = other.tags;
        }

        public Long getId() {
            return id;
        }

        public String getTags() {
            return tags;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }

    public static class Get extends Common {
    }

    public static class Patch extends Common {
    }
}

/*
 * Groups the payload types for favourite update timestamps: Post carries a list of items, each
 * pairing an id with its update time, and Common is an empty shared base.
 */
package com.minelio.model.like;

import com.minelio.model.AbsModel;

import java.util.Date;
import java.util.List;

public class FSFavoUpdate extends AbsModel {
    /**
     * Post extends Common, so it can be passed wherever a Common is expected; its updates list may
     * be null.
     */
    public static class Post extends Common {
        private List<FSFavoUpdateItem> updates;

        public List<FSFavoUpdateItem> getUpdates() {
            return updates;
        }

        public void setUpdates(List<FSFavoUpdateItem> updates) {
            this.updates = updates;
        }
    }

    public static class Common extends AbsModel {
    }

    public static class FSFavoUpdateItem extends AbsModel {
        private Long id;
        private Date update_at;

        public Long getId() {
            return id;
        }

        public Date getUpdate_at() {
            return update_at;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setUpdate_at(Date update_at) {
            this.update_at = update_at;
        }
    }
}

package com.minelio.model.social.charge;

import com.minelio.model.AbsModel;

/**
 * Joining a charged group on trial, before paying. Post carries the group id; the reply only
 * needs to parse.
 */
public class FSChargeGroupTry extends AbsModel {

    public static class Post extends AbsModel {
        private Long group;

        public void setGroup(Long group) {
            this.group = group;
        }
    }

    public static class PostResponse extends Post {
    }
}

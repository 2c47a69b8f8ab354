/*
 * Data holder for a share-type activity post in a group: the post text in words, a type string,
 * the post id, the group id, and an FSActivity.FSShare payload. There is no logic here, and every
 * field starts null.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FsActivityPostCiiiShare extends AbsModel {
    private String words, type;
    private Long id, group;
    /**
     * Holds a nested FSActivity type that this class only stores and returns.
     */
    private FSActivity.FSShare share;

    public Long getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public FSActivity.FSShare getShare() {
        return share;
    }

    public String getType() {
        return type;
    }

    public String getWords() {
        return words;
    }

    public void setGroup(Long group) {
        this.group = group;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShare(FSActivity.FSShare share) {
        this.share = share;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWords(String words) {
        this.words = words;
    }
}

/*
 * Data holder for an inner-link activity post: post text, type string, post id and group id.
 * Unlike the other post classes there is no payload object; every field starts null and setters
 * store values unchecked.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FsActivityPostInnerLink extends AbsModel {

    private String words, type;
    private Long id, group;

    public Long getGroup() {
        return group;
    }

    public Long getId() {
        return id;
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

    public void setType(String type) {
        this.type = type;
    }

    public void setWords(String words) {
        this.words = words;
    }
}

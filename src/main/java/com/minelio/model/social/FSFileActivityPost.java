/*
 * Plain data holder with a group id, its own id, a type string and a words string; every field
 * starts null until its setter is called.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FSFileActivityPost extends AbsModel {
    private Integer group;
    private Integer id;
    private String type;
    private String words;

    public Integer getGroup() {
        return group;
    }

    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getWords() {
        return words;
    }

    public void setGroup(Integer group) {
        this.group = group;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWords(String words) {
        this.words = words;
    }

}

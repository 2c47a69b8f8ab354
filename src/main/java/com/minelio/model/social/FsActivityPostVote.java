/*
 * Data holder for a vote-type activity post: post text, type string, post id, group id, and an
 * FSActivity.FSVote payload. There is no logic here, and every field starts null.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FsActivityPostVote extends AbsModel {

    private String words, type;
    private Long id, group;
    /**
     * The vote is stored and returned as given, with no copy or check.
     */
    private FSActivity.FSVote vote;

    public Long getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public FSActivity.FSVote getVote() {
        return vote;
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

    public void setVote(FSActivity.FSVote vote) {
        this.vote = vote;
    }

    public void setWords(String words) {
        this.words = words;
    }
}

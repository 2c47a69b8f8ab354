package com.minelio.model.social;

import com.minelio.model.AbsModel;

import java.util.Date;
import java.util.List;

/**
 * A vote being written: title, description, the option texts, how many options one may choose
 * and the deadline. Posted as JSON.
 */
public class FSVote_W extends AbsModel {

    private String title;

    private String description;

    private List<String> items;

    private Integer choice_limit;

    private Date deadline;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getItems() {
        return items;
    }

    public Integer getChoice_limit() {
        return choice_limit;
    }

    public Date getDeadline() {
        return deadline;
    }

    /**
     * Same rule as FSActivity.FSVote: a limit of 2 or more means multiple choice.
     */
    public boolean isMulti() {
        return null != choice_limit && choice_limit >= FSActivity.FSVote.VOTE_ITEM_COUNT_MIN;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public void setChoice_limit(Integer choice_limit) {
        this.choice_limit = choice_limit;
    }

    public void setDeadline(Date deadline) {
        this.deadline = deadline;
    }
}

/*
 * Plain data holder for a comment on an activity: an author summary, the text, ids for the comment
 * and its target, a target name and a timestamp. All fields are nullable and are set through
 * setters with no checks. The nested FSCUser carries the author's id, nickname and two portrait
 * strings.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

import java.util.Date;

public class FSActivityComment extends AbsModel {
    private FSCUser author;
    private String comment;
    private Integer id;
    /**
     * target, target_author_id and target_name are stored independently, and nothing here keeps
     * them consistent with one another.
     */
    private Integer target;
    private Integer target_author_id;
    private String target_name;
    private Date timestamp;

    public FSCUser getAuthor() {
        return author;
    }

    public String getComment() {
        return comment;
    }

    public Integer getId() {
        return id;
    }

    public Integer getTarget() {
        return target;
    }

    public Integer getTarget_author_id() {
        return target_author_id;
    }

    public String getTarget_name() {
        return target_name;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setAuthor(FSCUser author) {
        this.author = author;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTarget(Integer target) {
        this.target = target;
    }

    public void setTarget_author_id(Integer target_author_id) {
        this.target_author_id = target_author_id;
    }

    public void setTarget_name(String target_name) {
        this.target_name = target_name;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * A nested static class, so an author summary can be built without an enclosing comment
     * instance.
     */
    public static class FSCUser extends AbsModel {
        private Integer id;
        private String nickname;
        private String portrait;
        /**
         * Kept beside portrait as a separate string; neither is derived from the other.
         */
        private String portrait_qc;

        public Integer getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getPortrait_qc() {
            return portrait_qc;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }
    }
}

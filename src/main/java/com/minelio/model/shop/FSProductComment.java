/*
 * Holds a product comment: its author, text, score, timestamp and an order_detail number, plus its
 * own id. The author is a nested FSCUser carrying an id, nickname and two portrait strings. Every
 * field is a boxed type, String or Date, so any may be null until set.
 */
package com.minelio.model.shop;

import com.minelio.model.AbsModel;

import java.util.Date;

public class FSProductComment extends AbsModel {
    private FSCUser author;
    private String comment;
    private Integer id;
    private Integer order_detail;
    private Integer score;
    /**
     * The Date is stored and returned by reference, so changes a caller makes to it show up in
     * this object.
     */
    private Date timestamp;

    public FSCUser getAuthor() {
        return this.author;
    }

    public String getComment() {
        return this.comment;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getOrder_detail() {
        return this.order_detail;
    }

    public Integer getScore() {
        return this.score;
    }

    public Date getTimestamp() {
        return this.timestamp;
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

    public void setOrder_detail(Integer order_detail) {
        this.order_detail = order_detail;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Minimal user view embedded in a comment; portrait and portrait_qc are two separate strings,
     * and neither is derived from the other.
     */
    public static class FSCUser extends AbsModel {
        private Integer id;
        private String nickname;
        private String portrait;
        private String portrait_qc;

        public Integer getId() {
            return this.id;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getPortrait() {
            return this.portrait;
        }

        public String getPortrait_qc() {
            return this.portrait_qc;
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

/*
 * Data model for one recommended item. An outer entity with an id, a type code and a description
 * holds a RecItemDetail, which in turn holds a RecItemDetailOwner. All three are plain getter and
 * setter holders with no logic; they extend AbsModel and implement Serializable. An entity is
 * filled field by field and read back the same way. Nothing is checked or defaulted, and every
 * field stays null until it is set.
 */
package com.minelio.model.like;

import com.minelio.model.AbsModel;

import java.io.Serializable;

public class FSRecommendationEntity extends AbsModel implements Serializable {

    private String description;
    /**
     * Nested detail for the item; it stays null until setDetail is called, so callers must check
     * it before reading its fields.
     */
    private RecItemDetail detail;
    private Long id;
    /**
     * Boxed, so an unset type stays null rather than reading as TYPE_GROUP, whose value is 0.
     */
    private Integer type;

    /**
     * Integer codes to compare against getType(). Comparing with == unboxes the stored Integer, so
     * a null type throws NullPointerException there. These values differ from the TYPE_ constants
     * in LikeFragmentItem, which use 1 for group and 3 for app, so the two sets cannot be swapped.
     */
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_APP = 2;

    public String getDescription() {
        return this.description;
    }

    public RecItemDetail getDetail() {
        return this.detail;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getType() {
        return this.type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(RecItemDetail detail) {
        this.detail = detail;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Static nested, so it can be built without an outer entity. Its own id, name and description
     * are separate from those of the enclosing entity, and its type is a String, unlike the outer
     * Integer type.
     */
    public static class RecItemDetail extends AbsModel implements Serializable{

        private Integer activity_count;
        private String background_qc;
        private String description;
        private Long id;
        private Integer join_mode;
        private Integer member_count;
        private Integer mode;
        private String name;
        /**
         * Owner of the detailed item; null until set, and the same Serializable holder pattern as
         * its parent.
         */
        private RecItemDetailOwner owner;
        private String portrait_qc;
        private String show_image_qc;
        private String type;
        private String url;
        /**
         * Boxed Boolean with three states: true, false, and null when unset. Unboxing it in a
         * condition throws when it is null.
         */
        private Boolean visible;

        public Integer getActivity_count() {
            return this.activity_count;
        }

        public String getBackground_qc() {
            return this.background_qc;
        }

        public String getDescription() {
            return this.description;
        }

        public Long getId() {
            return this.id;
        }

        public Integer getJoin_mode() {
            return this.join_mode;
        }

        public Integer getMember_count() {
            return this.member_count;
        }

        public Integer getMode() {
            return this.mode;
        }

        public String getName() {
            return this.name;
        }

        public RecItemDetailOwner getOwner() {
            return this.owner;
        }

        public String getPortrait_qc() {
            return this.portrait_qc;
        }

        public String getShow_image_qc() {
            return this.show_image_qc;
        }

        public String getType() {
            return this.type;
        }

        public String getUrl() {
            return this.url;
        }

        public Boolean getVisible() {
            return this.visible;
        }

        public void setActivity_count(Integer activity_count) {
            this.activity_count = activity_count;
        }

        public void setBackground_qc(String background_qc) {
            this.background_qc = background_qc;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setJoin_mode(Integer join_mode) {
            this.join_mode = join_mode;
        }

        public void setMember_count(Integer member_count) {
            this.member_count = member_count;
        }

        public void setMode(Integer mode) {
            this.mode = mode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOwner(RecItemDetailOwner owner) {
            this.owner = owner;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }

        public void setShow_image_qc(String show_image_qc) {
            this.show_image_qc = show_image_qc;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVisible(Boolean visible) {
            this.visible = visible;
        }
    }

    /**
     * Static nested owner record with an id, a nickname and a portrait string; its id is separate
     * from the detail and entity ids.
     */
    public static class RecItemDetailOwner extends AbsModel implements Serializable {

        private Long id;
        private String nickname;
        private String portrait_qc;

        public Long getId() {
            return this.id;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getPortrait_qc() {
            return this.portrait_qc;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPortrait_qc(String portrait_qc) {
            this.portrait_qc = portrait_qc;
        }
    }
}

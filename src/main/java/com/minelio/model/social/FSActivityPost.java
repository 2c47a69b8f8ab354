/*
 * Describes an activity as submitted: its id, type tag, target group, text and per-image upload
 * metadata. FSActivityInShare.from(FSActivityPost, ...) reads only id, words and type from it, and
 * takes image URLs from two separate URL lists rather than from images_meta.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;

import java.util.List;

public class FSActivityPost extends AbsModel {
    //region Field
    //region Web variable
    private Long id;
    private String type;
    private Long group;
    private String words;
    /**
     * Has a getter but no setter here, so it cannot be replaced through this class's public
     * methods.
     */
    private List<FSImagesMeta> images_meta;
    //endregion
    //endregion

    //region Public method for variable
    public Long getGroup() {
        return group;
    }

    public Long getId() {
        return id;
    }

    public List<FSImagesMeta> getImages_meta() {
        return images_meta;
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
    //endregion

    //region Sub FSModel
    public static class FSImagesMeta {
        //region Field
        //region Web variable
        private String domain;
        private Integer sequence;
        private String checksum;
        private String key;
        private String uptoken;
        private String resolution;
        //endregion
        //endregion

        //region Public method
        public void from(@NonNull FSImagesMeta source) {
            // Copies all six fields one by one. Each is a String or an Integer, both immutable, so
            // the copy shares no changeable state with the source.
            this.domain = source.domain;
            this.sequence = source.sequence;
            this.checksum = source.checksum;
            this.key = source.key;
            this.uptoken = source.uptoken;
            this.resolution = source.resolution;
        }
        //endregion

        //region Public method for variable
        public String getChecksum() {
            return checksum;
        }

        public String getDomain() {
            return domain;
        }

        public String getKey() {
            return key;
        }

        public String getResolution() {
            return resolution;
        }

        public Integer getSequence() {
            return sequence;
        }

        public String getUptoken() {
            return uptoken;
        }
        //endregion
    }
    //endregion
}

/*
 * Describes an image attached to an owner and turns an upload request into a multipart HTTP body.
 * Common holds owner_id, path, extra and sequence; Post reads those through its getters to build
 * the body, and Get, reused unchanged by PostResponse, adds id and path_qc.
 */
package com.minelio.model.shop;

import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class FSImageEdit extends AbsModel {

    /*******************************************
     * Final Variables
     *******************************************/
    public static final String EXTRA_BACKGROUND = "background";

    public static final String EXTRA_PORTRAIT = "portrait";

    public static final String EXTRA_SHOW = "show";

    /**
     * Lets a caller obtain an upload body without knowing the concrete request class; a null
     * result means the body could not be built.
     */
    public interface IGetHttpPostEntity {
        @Nullable
        MultipartEntity getHttpPostEntity();
    }

    public static class PostResponse extends Get {}

    public static class Post extends Common implements IGetHttpPostEntity {
        @Override
        @Nullable
        public MultipartEntity getHttpPostEntity() {
            // Parts are added in the order owner_id, extra, path, sequence; owner_id and sequence
            // go through String.valueOf(Object), so a null value is sent as the text "null".
            try {
                MultipartEntity multipartEntity = new MultipartEntity();
                multipartEntity.addPart("owner_id", new StringBody(String.valueOf(this.getOwner_id())));
                // The path must be non-null, since the File constructor throws on null; whether
                // the file exists is not checked here.
                File file_image = new File(this.getPath());
                FileBody fileBody = new FileBody(file_image);
                multipartEntity.addPart("extra", new StringBody(this.getExtra()));
                multipartEntity.addPart("path", fileBody);
                multipartEntity.addPart("sequence", new StringBody(String.valueOf(this.getSequence())));
                return multipartEntity;
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    public static class Get extends Common {
        private Long id;
        private String path_qc;

        public Long getId() {
            return id;
        }

        public String getPath_qc() {
            return path_qc;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setPath_qc(String path_qc) {
            this.path_qc = path_qc;
        }
    }

    public static class Common extends AbsModel {
        private String extra;
        private Long owner_id;
        private String path;
        private Integer sequence;

        public String getExtra() {
            return extra;
        }

        public Long getOwner_id() {
            return owner_id;
        }

        public String getPath() {
            return path;
        }

        public Integer getSequence() {
            return sequence;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setOwner_id(Long owner_id) {
            this.owner_id = owner_id;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setSequence(Integer sequence) {
            this.sequence = sequence;
        }
    }

}

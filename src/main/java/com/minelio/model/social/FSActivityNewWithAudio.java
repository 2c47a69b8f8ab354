/*
 * Data models for an audio upload attached to a new activity. Common holds the audio's size,
 * checksum, time_len, encoding and extension, plus the storage domain and key. Post is the subtype
 * passed to FSActivityInShare.FSAudio.from, which copies the five metadata fields but neither
 * domain nor key.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

public class FSActivityNewWithAudio extends AbsModel {
    //region Sub FSModel
    public static class FSAudios extends AbsModel {
        //region Sub FSModel
        public static class Common extends AbsModel {
            //region Internal variable
            public static final String KEY_PREFIX = "audio/";
            //endregion

            //region Web variable
            private Long size;
            private String checksum;
            private Long time_len;
            private String encoding;
            private String extension;
            /**
             * Domain and key locate the uploaded audio in storage. They exist only on this upload
             * model, because the in-share FSAudio keeps a url instead.
             */
            private String domain;
            /**
             * KEY_PREFIX is a public constant for keys of this kind. The setter stores key exactly
             * as given, without adding the prefix.
             */
            private String key;
            //endregion

            //region Public method for variable
            public String getChecksum() {
                return checksum;
            }

            public String getDomain() {
                return domain;
            }

            public String getEncoding() {
                return encoding;
            }

            public String getExtension() {
                return extension;
            }

            public String getKey() {
                return key;
            }

            public Long getSize() {
                return size;
            }

            public Long getTime_len() {
                return time_len;
            }

            public void setChecksum(String checksum) {
                this.checksum = checksum;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setEncoding(String encoding) {
                this.encoding = encoding;
            }

            public void setExtension(String extension) {
                this.extension = extension;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setSize(Long size) {
                this.size = size;
            }

            public void setTime_len(Long time_len) {
                this.time_len = time_len;
            }
            //endregion
        }

        /**
         * Adds nothing to Common. It gives the upload form its own type, which is the type
         * FSActivityInShare.FSAudio.from accepts.
         */
        public static class Post extends Common {
        }
        //endregion
    }
    //endregion
}

/*
 * Groups the models for browsing a group's files. Get carries a listing as lists of directories
 * and files, FSDirectory describes a folder, and FSFile describes a stored file that can build its
 * address from its domain and key. FSFile.from copies an FSActivityFilesFilter into a file, and
 * Common is an empty base that Get extends.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.model.AbsModel;

import java.util.Date;
import java.util.List;

public class FSActivityFileBrowse extends AbsModel {
    public static class Common extends AbsModel {
    }
    /**
     * Has getters only, so both lists stay null unless they are filled from outside this class;
     * callers should expect null as well as empty.
     */
    public static class Get extends Common {
        private List<FSDirectory> directories;
        private List<FSFile> files;

        public List<FSDirectory> getDirectories() {
            return directories;
        }

        public List<FSFile> getFiles() {
            return files;
        }
    }
    public static class FSDirectory extends AbsModel {
        /**
         * This marker is never compared against name or parent here; isShare reads only the
         * separate flag below.
         */
        public static final String  DIR_SHARE = "share";

        private Long group;
        private Long id;
        private String name;
        private String parent;
        /**
         * Defaults to false and changes only through setShare.
         */
        private boolean localVarIsShare = false;
        private Date update_at;

        public Long getGroup() {
            return group;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getParent() {
            return parent;
        }

        public Date getUpdate_at() {
            return update_at;
        }

        public boolean isShare() {
            return this.localVarIsShare;
        }

        public void setGroup(Long group) {
            this.group = group;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }

        public void setShare(boolean share) {
            this.localVarIsShare = share;
        }

        public void setUpdate_at(Date update_at) {
            this.update_at = update_at;
        }
    }
    public static class FSFile extends AbsModel {
        /**
         * Used only by genUrl, so every address built here starts with this protocol.
         */
        public static final String URL_PROTOCOL = "http";

        private Long author;
        private String checksum;
        private String domain;
        private String extension;
        private Long id;
        private String key;
        private String name;
        private Long size;
        /**
         * Set by from or setTimestamp; BaseGroupFileManagementItem uses it as a file's sort time.
         */
        private Date timestamp;

        /**
         * Overwrites every field except id, which keeps its previous value. The int size and
         * author are widened to Long, so neither is null after this call.
         */
        public void from(@NonNull FSActivityFilesFilter filesFilter) {
            this.name = filesFilter.getName();
            this.extension = filesFilter.getExtension();
            this.size = (long)filesFilter.getSize();
            this.checksum = filesFilter.getChecksum();
            this.domain = filesFilter.getDomain();
            this.key = filesFilter.getKey();
            this.timestamp = filesFilter.getTimestamp();
            this.author = (long) filesFilter.getAuthor();
        }

        /**
         * Returns null if the domain or key is null or empty. Otherwise it joins the protocol,
         * "://", the domain, "/" and the key, with no escaping.
         */
        @Nullable
        public String genUrl() {
            if (TextUtils.isEmpty(this.domain) || TextUtils.isEmpty(this.key)) {
                return null;
            }
            return URL_PROTOCOL + "://" + this.domain + "/" + this.key;
        }

        public Long getAuthor() {
            return author;
        }

        public String getChecksum() {
            return checksum;
        }

        public String getDomain() {
            return domain;
        }

        public String getExtension() {
            return extension;
        }

        public Long getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public Long getSize() {
            return size;
        }

        public Date getTimestamp() {
            return timestamp;
        }

        public void setAuthor(Long author) {
            this.author = author;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(Long size) {
            this.size = size;
        }

        public void setTimestamp(Date timestamp) {
            this.timestamp = timestamp;
        }
    }
}

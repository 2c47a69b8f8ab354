/*
 * A persistable record that pairs a source URL with a local path and an optional checksum. A
 * static helper serves queries, and getDbHelper returns a helper bound to this object. Every
 * constructor funnels into the three-argument one, and any value not given stays null.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dbhelper.model.FileSavedDbHelper;
import com.minelio.sql.sql4.dbhelper.model.FileSavedStaticDbHelper;

public class FileSaved extends AbsModel implements AbsDbPersistence {
    private String url, path, checksum;

    public FileSaved() {
        // Sets all three fields to null; they are filled in later through the setters.
        this(null, null, null);
    }

    public FileSaved(String url, String path) {
        this(url, path, null);
    }

    public FileSaved(String url, String path, String checksum) {
        this.url = url;
        this.path = path;
        this.checksum = checksum;
    }

    @NonNull
    public static FileSavedStaticDbHelper getStaticDbHelper() {
        return new FileSavedStaticDbHelper();
    }

    public String getChecksum() {
        return checksum;
    }

    @Override
    @NonNull
    public FileSavedDbHelper getDbHelper() {
        // Builds a new helper around this instance on each call, so set fields first, then
        // persist.
        return new FileSavedDbHelper(this);
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

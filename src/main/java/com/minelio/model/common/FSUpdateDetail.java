/*
 * Holds one version's notes text, version string and deprecated flag.
 */
package com.minelio.model.common;

import com.minelio.model.AbsModel;

public class FSUpdateDetail extends AbsModel {

    private String notes;
    private String version;
    /**
     * Primitive, so it reads false until setDeprecated(true).
     */
    private boolean deprecated;

    public String getNotes() {
        return notes;
    }

    public String getVersion() {
        return version;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

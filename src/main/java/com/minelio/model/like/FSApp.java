/*
 * Persistable app record of id, name, portrait and url, with helpers that look names up through a
 * static database helper. getName(Long) returns null for an illegal id or a missing row;
 * getDbHelper wraps this object for writing, and from copies id, name and url from a favourites
 * entity app.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.model.AbsModel;
import com.minelio.model.ModelWithId;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dao.model.FSAppDbHelper;
import com.minelio.sql.sql4.dao.model.FSAppStaticDbHelper;

public class FSApp extends AbsModel implements ModelWithId, AbsDbPersistence {
    private Long id;
    private String name;
    private String portrait_qc;
    private String url;

    @Nullable
    public static String getName(@Nullable Long id) {
        if (!isLegalId(id)) {
            return null;
        }
        // A new static helper is created on each call, and the query result may be null.
        FSApp app = getStaticDbHelper().queryById(id);
        return (app != null)
                ? app.getName()
                : null;
    }

    @NonNull
    public static FSAppStaticDbHelper getStaticDbHelper() {
        return new FSAppStaticDbHelper();
    }

    /**
     * portrait_qc is not copied, so it keeps whatever value this object already had.
     */
    public void from(@NonNull FSMyFavoEntityApp another) {
        this.id = another.getId();
        this.name = another.getName();
        this.url = another.getUrl();
    }

    @NonNull
    @Override
    public FSAppDbHelper getDbHelper() {
        return new FSAppDbHelper(this);
    }

    public Long getId() {
        return id;
    }

    @Override
    public long getIdOfModel() {
        // transToId_long turns the boxed id into the primitive ModelWithId expects.
        return transToId_long(getId());
    }

    public String getName() {
        return name;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }

    public String getUrl() {
        return url;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortrait_qc(String portrait_qc) {
        this.portrait_qc = portrait_qc;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Favourite app entity with name, description, portrait, preview images and url, persisted through
 * its own database helpers. getName looks the app up through this class's static helper and, if
 * that yields no name, falls back to FSApp's stored name for the same id. from copies another
 * entity field by field, giving the image list its own copy.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minelio.commonutil.Utils;
import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dao.model.FSMyFavoEntityAppDbHelper;
import com.minelio.sql.sql4.dao.model.FSMyFavoEntityAppStaticDbHelper;

import java.util.ArrayList;
import java.util.List;

public class FSMyFavoEntityApp extends AbsModel implements AbsDbPersistence {
    public static final int SHOW_IMAGE_MAX = 6;
    /**
     * Ids listed here are excluded by isAppJustInWeb; with only 1 listed, id 1 gives false and id
     * 2 gives true if isLegalId accepts it.
     */
    public static final long[] APP_NOT_IN_WEB = {1};
    public static final long APP_ID_RECOMMENDATION = 1;
    public static final long APP_ID_FIND_MENTOR = 2;
    protected Long id;
    protected String name;
    protected String description;
    protected String portrait_qc;
    protected List<String> show_images_qc;
    protected String url;

    @Nullable
    public static String getName(@Nullable Long appId) {
        if (!isLegalId(appId)) {
            return null;
        }
        FSMyFavoEntityApp app = getStaticDbHelper().queryById(appId);
        // A null row or an empty name both trigger the FSApp lookup, which itself returns null for
        // an illegal id or a missing row.
        String name = (app != null) ? app.getName() : null;
        return !TextUtils.isEmpty(name)
                ? name
                : FSApp.getName(appId);
    }

    @NonNull
    public static FSMyFavoEntityAppStaticDbHelper getStaticDbHelper() {
        return new FSMyFavoEntityAppStaticDbHelper();
    }

    public static boolean isAppJustInWeb(@Nullable Long appId) {
        return isLegalId(appId)
                && !Utils.containsLong(appId, APP_NOT_IN_WEB);
    }

    public void from(@NonNull FSMyFavoEntityApp another) {
        id = another.id;
        name = another.name;
        description = another.description;
        portrait_qc = another.portrait_qc;
        // The image list is copied into a new ArrayList so later changes to either list do not
        // affect the other; the strings inside are shared.
        if (another.show_images_qc == null) {
            show_images_qc = null;
        } else {
            show_images_qc = new ArrayList<>(another.show_images_qc.size());
            show_images_qc.addAll(another.show_images_qc);
        }
        url = another.url;
    }

    /**
     * Same value as getId; FSMyFavoEntity adds getGroupId over the same field.
     */
    public Long getAppId() {
        return id;
    }

    @NonNull
    @Override
    public FSMyFavoEntityAppDbHelper getDbHelper() {
        return new FSMyFavoEntityAppDbHelper(this);
    }

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortrait_qc() {
        return portrait_qc;
    }

    public List<String> getShow_images_qc() {
        return show_images_qc;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public void setShow_images_qc(List<String> show_images_qc) {
        this.show_images_qc = show_images_qc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}

/*
 * One saved search entry: the searched text, a type string naming where the search was made, and a
 * time in milliseconds. It is persisted through the DAO from getStaticDbHelper() and the helper
 * from getDbHelper(). The static factories stamp the current time and pick the type: either the
 * fixed search-activity type or a per-tag type built from a tag id.
 */
package com.minelio.model.like;

import android.support.annotation.NonNull;

import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.dao.model.LocalSearchHistoryDao;
import com.minelio.sql.sql4.dao.model.LocalSearchHistoryDbHelper;

import java.util.Date;

public class LocalSearchHistory extends AbsModel implements AbsDbPersistence {

    public static final String TYPE_SEARCH_ACTIVITY = "SearchActivity";
    public static final String TYPE_ACTIVITY_TAG_PREFIX = "ActivityTag_";

    private String content;
    private String type;
    private Long time;

    public LocalSearchHistory(String content, String type, Long time) {
        this.content = content;
        // A null type becomes TYPE_SEARCH_ACTIVITY here, but setType stores null as given.
        this.type = (type == null) ? TYPE_SEARCH_ACTIVITY : type;
        this.time = time;
    }

    @NonNull
    public static LocalSearchHistoryDao getStaticDbHelper() {
        return new LocalSearchHistoryDao();
    }

    @NonNull
    public static String getTypeForActivityTag(long tagId) {
        // Appends the id to the prefix, e.g. tag 42 gives "ActivityTag_42".
        return TYPE_ACTIVITY_TAG_PREFIX + tagId;
    }

    public static LocalSearchHistory newForActivityTag(long tagId, @NonNull String content) {
        return new LocalSearchHistory(content, getTypeForActivityTag(tagId), System.currentTimeMillis());
    }

    public static LocalSearchHistory newForSearchActivity(String content) {
        return new LocalSearchHistory(content, TYPE_SEARCH_ACTIVITY, System.currentTimeMillis());
    }

    /**
     * Uses the given time instead of the current time; that time may be null.
     */
    public static LocalSearchHistory newForSearchActivity(String content, Long time) {
        return new LocalSearchHistory(content, TYPE_SEARCH_ACTIVITY, time);
    }

    public String getContent() {
        return this.content;
    }

    @NonNull
    @Override
    public LocalSearchHistoryDbHelper getDbHelper() {
        return new LocalSearchHistoryDbHelper(this);
    }

    public Long getTime() {
        return this.time;
    }

    public Date getTimeDate() {
        // Unboxes time, so a null time throws NullPointerException here.
        return new Date(this.time);
    }

    public String getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }
}

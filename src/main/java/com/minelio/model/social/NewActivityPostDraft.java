/*
 * Draft of a new activity post for a group, persisted through its DB helpers. The at-list ids and
 * image strings are held as JSON text; the list getters and setters convert between that text and
 * lists, while the getJson and setJson accessors pass the text through unchanged. The timestamp
 * defaults to the moment the draft object is created.
 */
package com.minelio.model.social;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.minelio.commonutil.JsonUtils;
import com.minelio.model.AbsModel;
import com.minelio.model.sql4.AbsDbPersistence;
import com.minelio.sql.sql4.helper.model.NewActivityPostDraftStaticHelper;
import com.minelio.sql.sql4.helper.model.NewActivityPostDraftDbHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewActivityPostDraft extends AbsModel implements AbsDbPersistence {

    /**
     * Milliseconds since the epoch at construction; setTimestamp replaces it.
     */
    private Long timestamp = System.currentTimeMillis();

    private Long groupId;
    private String words;
    private String jsonAtList;
    private String jsonImages;
    private String jsonExtra;

    @NonNull
    public static NewActivityPostDraftStaticHelper getStaticDbHelper() {
        return new NewActivityPostDraftStaticHelper();
    }

    public List<Long> getAtList() {
        // TextUtils.isEmpty covers both null and "", so a draft with no at-list yields a new empty
        // list instead of null.
        if (TextUtils.isEmpty(this.jsonAtList)) {
            return new ArrayList<>();
        }

        return JsonUtils.fromJson(
                this.jsonAtList,
                new TypeToken<List<Long>>(){}
        );
    }

    @NonNull
    @Override
    public NewActivityPostDraftDbHelper getDbHelper() {
        return new NewActivityPostDraftDbHelper(this);
    }

    public Long getGroupId() {
        return groupId;
    }

    /**
     * Same empty handling as getAtList; non-empty text is parsed as a JSON array of strings.
     */
    public List<String> getImages() {
        if (TextUtils.isEmpty(this.jsonImages)) {
            return new ArrayList<>();
        }

        return JsonUtils.fromJson(
                this.jsonImages,
                new TypeToken<List<String>>(){}
        );
    }

    public String getJsonAtList() {
        return jsonAtList;
    }

    public String getJsonExtra() {
        return jsonExtra;
    }

    public String getJsonImages() {
        return jsonImages;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getWords() {
        return words;
    }

    public void setAtList(List<Long> atList) {
        // A null list is stored as the serialized empty list, so getAtList on it later returns an
        // empty list too.
        this.jsonAtList = JsonUtils.simpleToJson(atList == null ? new ArrayList<Long>() : atList);
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setImages(List<String> images) {
        this.jsonImages = JsonUtils.simpleToJson(images == null ? new ArrayList<String>() : images);
    }

    /**
     * Stores the text as given; getAtList later parses it as a list of Long, so it must hold that
     * shape.
     */
    public void setJsonAtList(String jsonAtList) {
        this.jsonAtList = jsonAtList;
    }

    public void setJsonExtra(String jsonExtra) {
        this.jsonExtra = jsonExtra;
    }

    public void setJsonImages(String jsonImages) {
        this.jsonImages = jsonImages;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWords(String words) {
        this.words = words;
    }

}

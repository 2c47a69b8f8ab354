/*
 * Holds a survey file's metadata. size can be set but has no getter, so only id, name and url are
 * read back.
 */
package com.minelio.model.social;

import com.minelio.model.AbsModel;

/**
 * The file that holds a survey: id, name, byte size and download url.
 */
public class FSSurveyFile extends AbsModel {

    /**
     * This is boxed, so the id is null until setId is called.
     */
    private Long id;

    private String name;

    private Long size;

    private String url;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

package com.minelio.model.like;

import com.minelio.model.AbsModel;

import java.util.List;

/**
 * One section of recommendations: its title and the recommended entities under it.
 */
public class FSRecommendation extends AbsModel {

    private String name;

    private List<FSRecommendationEntity> items;

    public String getName() {
        return name;
    }

    public List<FSRecommendationEntity> getItems() {
        return items;
    }
}

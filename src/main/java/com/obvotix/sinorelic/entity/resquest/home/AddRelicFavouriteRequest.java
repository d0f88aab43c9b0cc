/*
 * Holds three strings: the mark type, the relic point and a related id. The setters store them
 * unchecked, and nothing can be read back here.
 */
package com.obvotix.sinorelic.entity.resquest.home;

/**
 * Marks a relic point as wanted or visited.
 */
public class AddRelicFavouriteRequest {
    private String type;
    private String relicPoint;
    private String relationId;

    public void setType(String type) {
        this.type = type;
    }

    public void setRelicPoint(String relicPoint) {
        this.relicPoint = relicPoint;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}

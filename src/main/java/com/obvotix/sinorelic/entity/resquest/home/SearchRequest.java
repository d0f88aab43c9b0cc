/*
 * Holds the search centre, radius and keywords, all four as strings, so the distance travels as
 * text just as in the nearby-map request.
 */
package com.obvotix.sinorelic.entity.resquest.home;

/**
 * Searches relic points around a position.
 */
public class SearchRequest {
    private String latitude;
    private String longitude;
    private String distance;
    private String keywords;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}

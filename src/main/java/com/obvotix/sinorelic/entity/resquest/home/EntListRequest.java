/*
 * Holds the position as two strings, latitude and longitude, each stored unchanged by its setter.
 */
package com.obvotix.sinorelic.entity.resquest.home;

/**
 * The device position for finding areas.
 */
public class EntListRequest {
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

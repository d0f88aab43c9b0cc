/*
 * Holds the centre as doubles and the radius as text; the map fragment fills it with the map
 * centre and its 5000-metre radius.
 */
package com.obvotix.sinorelic.entity.resquest.around;

/**
 * A position and a radius in metres.
 */
public class MapPointNearByRequest {
    private double latitude;
    private double longitude;
    private String distance;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}

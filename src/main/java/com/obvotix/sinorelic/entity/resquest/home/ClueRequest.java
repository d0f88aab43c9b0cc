/*
 * Holds a clue as a title, a description, an address and a position, all five as strings, so
 * latitude and longitude travel as text rather than as numbers.
 */
package com.obvotix.sinorelic.entity.resquest.home;

/**
 * A clue to report.
 */
public class ClueRequest {
    private String title;
    private String description;
    private String address;
    private String latitude;
    private String longitude;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

package com.obvotix.sinorelic.busEvent;

/**
 * Carries the chosen area type, "local" or "country".
 */
public class EventRefresh2 {

    private String areaType;

    public EventRefresh2(String areaType) {
        this.areaType = areaType;
    }

    public String getAreaType() {
        return areaType;
    }
}

package com.obvotix.sinorelic.busEvent;

/**
 * A link opened from outside: the id taken from the link path and the type of screen it names
 * ("relicPoint", "relicPointPhoto", "footprint", "sign").
 */
public class EventScheme {

    private String id;
    private String type;

    public EventScheme(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}

package com.obvotix.sinorelic.busEvent;

/**
 * Carries the page index of the home header pager.
 */
public class EventPosition {

    private int position;

    public EventPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}

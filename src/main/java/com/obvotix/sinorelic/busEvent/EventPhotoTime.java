/*
 * Holds one long photo time, set at construction and changeable through its setter. There is no
 * no-argument constructor.
 */
package com.obvotix.sinorelic.busEvent;

public class EventPhotoTime {
    private long photoTime;

    public void setPhotoTime(long photoTime) {
        this.photoTime = photoTime;
    }

    public EventPhotoTime(long photoTime) {
        this.photoTime = photoTime;
    }

    public long getPhotoTime() {
        return photoTime;
    }
}

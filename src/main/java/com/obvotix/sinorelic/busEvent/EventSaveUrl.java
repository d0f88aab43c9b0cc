/*
 * Carries one actionDate string, stored exactly as given. An instance built empty keeps it null
 * until setActionDate is called.
 */
package com.obvotix.sinorelic.busEvent;

public class EventSaveUrl {
    private String actionDate;

    public EventSaveUrl() {
    }

    public EventSaveUrl(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }
}

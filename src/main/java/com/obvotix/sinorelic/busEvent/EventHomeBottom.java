/*
 * Carries a single refresh flag. The no-argument constructor leaves it false until setRefresh is
 * called.
 */
package com.obvotix.sinorelic.busEvent;

public class EventHomeBottom {

    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public EventHomeBottom() {
    }

    public EventHomeBottom(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}

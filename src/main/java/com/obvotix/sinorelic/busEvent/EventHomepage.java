/*
 * Wraps a single EnumHomepage status. The no-argument constructor leaves the status null, so any
 * reader has to handle a missing value.
 */
package com.obvotix.sinorelic.busEvent;

import com.obvotix.sinorelic.Enums.EnumHomepage;

public class EventHomepage {
    private EnumHomepage status;

    public EventHomepage() {
    }

    public EventHomepage(EnumHomepage status) {
        this.status = status;
    }

    public EnumHomepage getStatus() {
        return status;
    }

    public void setStatus(EnumHomepage status) {
        this.status = status;
    }
}

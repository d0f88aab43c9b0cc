/*
 * Request object holding one long, activeEntId, through a getter and setter; unset, it reads 0.
 */
package com.obvotix.sinorelic.entity.resquest.user;

public class ChangeEntRequest {
    private long activeEntId;

    public long getActiveEntId() {
        return activeEntId;
    }

    public void setActiveEntId(long activeEntId) {
        this.activeEntId = activeEntId;
    }
}

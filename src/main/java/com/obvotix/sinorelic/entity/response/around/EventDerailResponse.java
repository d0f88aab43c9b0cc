/*
 * Holds one parsed event and exposes only its shareId, through data.
 */
package com.obvotix.sinorelic.entity.response.around;

/**
 * One event (活动).
 */
public class EventDerailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String shareId;

        public String getShareId() {
            return shareId;
        }
    }
}

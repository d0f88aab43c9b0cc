/*
 * Wraps a total and a list of point change entries, each with a change type, int value,
 * description and creation time. This is the same shape as the experience list.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Point changes (积分明细), paged.
 */
public class LogListResponse {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String changeType;
        private int value;
        private String description;
        private long createDate;
        /**
         * Writable through setOpen and defaulting to false, while the other fields are read-only.
         */
        private boolean open;

        public String getChangeType() {
            return changeType;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

        public long getCreateDate() {
            return createDate;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}

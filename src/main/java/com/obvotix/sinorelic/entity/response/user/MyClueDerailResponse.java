/*
 * Returns a status triple and one clue record with its id, title, description, address, status
 * string and creation time.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * One clue the user reported.
 */
public class MyClueDerailResponse {
    private String state;
    private String code;
    private String errorMsg;
    /**
     * Null when no record was assigned, so check it before reading its fields.
     */
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String description;
        private String address;
        /**
         * A string rather than an enum, so any status value passes through and callers compare
         * text.
         */
        private String status;
        /**
         * A long, so it can hold values beyond the int range.
         */
        private long createDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}

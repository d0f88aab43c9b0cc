/*
 * Returns a status triple, a total, and a list of summary clue entries carrying an id, title,
 * status and creation time.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Clues the user reported, paged.
 */
public class MyClueResponse {
    private String state;
    private String code;
    private String errorMsg;
    /**
     * Separate from data, so it need not match data.size().
     */
    private int total;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Entries here carry fewer fields than the single clue record, which also has a
         * description and an address.
         */
        private String id;
        private String title;
        private String status;
        private long createDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}

/*
 * Returns a status triple, a total, and a list of clue categories, each an id and a display name.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Clue categories, paged.
 */
public class ClueTypeResponse {
    private String state;
    private String code;
    private String errorMsg;
    /**
     * The int defaults to 0 when no value was assigned, so an empty result and a missing total
     * read the same.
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
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}

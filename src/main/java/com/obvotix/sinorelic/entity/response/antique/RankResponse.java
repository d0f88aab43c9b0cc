/*
 * Holds a parsed page of ranks, each an id and a name, with the status fields state, code and
 * errorMsg; the class sets no field itself.
 */
package com.obvotix.sinorelic.entity.response.antique;

import java.util.List;

/**
 * Relic ranks (文保级别), paged.
 */
public class RankResponse {
    private String state;
    private String code;
    private String errorMsg;
    /**
     * total is read as given and is not derived from the size of data.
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

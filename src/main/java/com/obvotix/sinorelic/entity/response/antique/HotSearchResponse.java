/*
 * Holds a parsed page of search keywords together with the status fields state, code and errorMsg;
 * the class sets no field itself.
 */
package com.obvotix.sinorelic.entity.response.antique;

import java.util.List;

/**
 * Hot search keywords, paged.
 */
public class HotSearchResponse {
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
        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}

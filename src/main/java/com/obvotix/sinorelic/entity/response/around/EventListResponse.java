/*
 * Holds a parsed page of events: a total and entries whose id, codeX, name, cover and status are
 * all strings. The class only reads fields and sets none.
 */
package com.obvotix.sinorelic.entity.response.around;

import java.util.List;

/**
 * Events (活动中心), paged.
 */
public class EventListResponse {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String codeX;
        private String name;
        private String cover;
        private String status;

        public String getId() {
            return id;
        }

        public String getCodeX() {
            return codeX;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getStatus() {
            return status;
        }
    }
}

/*
 * Holds a parsed milestone list: a total and entries, each with a creation time and a description.
 * Nothing in the class sets any field.
 */
package com.obvotix.sinorelic.entity.response.antique;

import java.util.List;

/**
 * Milestones (大事记) of an ent or a user.
 */
public class AreaLichengbeiResponse {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long createDate;
        private String description;

        public long getCreateDate() {
            return createDate;
        }

        public String getDescription() {
            return description;
        }
    }
}

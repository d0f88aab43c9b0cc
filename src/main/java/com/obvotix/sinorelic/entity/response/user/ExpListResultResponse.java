/*
 * Lists name and value pairs with no total, so the whole list comes in one object.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Experience or point totals per change type.
 */
public class ExpListResultResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * A double, unlike the int values in the per-change lists, so fractional totals are kept.
         */
        private double value;

        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }
    }
}

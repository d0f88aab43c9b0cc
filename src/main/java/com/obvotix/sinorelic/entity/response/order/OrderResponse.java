/*
 * Wraps the order id in a data object; both levels are read-only and null when unfilled.
 */
package com.obvotix.sinorelic.entity.response.order;

/**
 * An order just created.
 */
public class OrderResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}

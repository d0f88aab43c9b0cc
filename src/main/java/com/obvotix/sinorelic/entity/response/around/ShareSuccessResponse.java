/*
 * Wraps only the id of the new share under data.
 */
package com.obvotix.sinorelic.entity.response.around;

/**
 * A share just created.
 */
public class ShareSuccessResponse {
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

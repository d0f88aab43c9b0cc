/*
 * Holds one share's id, text content and icon under data, which stays null if the response carries
 * none.
 */
package com.obvotix.sinorelic.entity.response.around;

/**
 * What a share shows.
 */
public class ShareDetailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String content;
        private String icon;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getIcon() {
            return icon;
        }
    }
}

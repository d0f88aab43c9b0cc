/*
 * Wraps a single article's title and content in a data object, which is null when it was never
 * filled in.
 */
package com.obvotix.sinorelic.entity.response.home;

/**
 * One news article.
 */
public class NewsDetailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}

/*
 * Wraps a single article record with an id, title, content and content type string, all exposed
 * through getters only.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * One article.
 */
public class ArticleResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        /**
         * Kept as a plain string next to content, so callers decide from this value how to treat
         * the content.
         */
        private String contentType;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getContentType() {
            return contentType;
        }
    }
}

/*
 * Holds one page of articles as a total and a list. Each article has a title, description, author,
 * content type, creation date and a nested category that holds only a name.
 */
package com.obvotix.sinorelic.entity.response.photo;

import java.util.List;

/**
 * Articles of a relic point, paged.
 */
public class RelicPointDetailTextResponse {
    /**
     * Independent of data: nothing keeps it equal to the list size.
     */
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
        private String title;
        private String description;
        private String author;
        /**
         * A String kept as is; nothing in this class interprets it.
         */
        private String contentType;
        /**
         * A raw long that reads as 0 when absent.
         */
        private long createDate;
        private ArticleCategoryBean articleCategory;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getAuthor() {
            return author;
        }

        public String getContentType() {
            return contentType;
        }

        public long getCreateDate() {
            return createDate;
        }

        public ArticleCategoryBean getArticleCategory() {
            return articleCategory;
        }

        public static class ArticleCategoryBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

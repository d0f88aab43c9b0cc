/*
 * Wraps a list of banner entries, each with an image, a title, and a content string paired with
 * its contentType. There is no total, only data, which stays null until filled.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Banners of the shop.
 */
public class MyOrderBennerListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String title;
        private String content;
        private String contentType;

        public String getImage() {
            return image;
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

/*
 * Wraps a list of entries that each hold only a content string. data stays null until filled, and
 * there is no total.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Default avatars to choose from.
 */
public class PersonIconListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

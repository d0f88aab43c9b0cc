/*
 * Groups three enum lists under one data object: experience change types, point change types and
 * feedback types. Each list holds name and value string pairs in its own nested class, and the
 * three classes share one shape, so a lookup in one category must go through that category's
 * getter.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Enum values (name/value pairs) the app shows as text.
 */
public class EnumListResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These are plain Lists with no map, so finding the pair for a given value means scanning
         * the entries and comparing strings with equals.
         */
        private List<UserExpChangeTypeBean> userExpChangeType;
        private List<UserPointChangeTypeBean> userPointChangeType;
        private List<FeedbackTypeBean> feedbackType;

        public List<UserExpChangeTypeBean> getUserExpChangeType() {
            return userExpChangeType;
        }

        public List<UserPointChangeTypeBean> getUserPointChangeType() {
            return userPointChangeType;
        }

        public List<FeedbackTypeBean> getFeedbackType() {
            return feedbackType;
        }

        /**
         * Same shape as the other two pair classes but a distinct type, so one list cannot be
         * passed where another is expected.
         */
        public static class UserExpChangeTypeBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        public static class UserPointChangeTypeBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        public static class FeedbackTypeBean {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}

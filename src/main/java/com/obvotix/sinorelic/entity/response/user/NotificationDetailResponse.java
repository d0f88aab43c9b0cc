/*
 * Wraps a single notification two levels deep, so reading it takes getData().getNotification(),
 * and either step can be null. The notification keeps a type and a relationId next to its title,
 * and a contentType next to its content. All fields are read only.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * One notification of the user.
 */
public class NotificationDetailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private NotificationBean notification;

        public NotificationBean getNotification() {
            return notification;
        }

        public static class NotificationBean {
            private String title;
            private String content;
            private String contentType;
            private String type;
            private String relationId;
            /**
             * A raw long with no conversion in this class. It reads 0 when absent.
             */
            private long createDate;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getContentType() {
                return contentType;
            }

            public String getType() {
                return type;
            }

            public String getRelationId() {
                return relationId;
            }

            public long getCreateDate() {
                return createDate;
            }
        }
    }
}

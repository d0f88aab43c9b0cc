/*
 * Holds a count and a list of notification entries. Each entry has its own id, status and
 * createDate, with title, content, contentType and type nested in a NotificationBean. status is
 * the only field with a setter, so a caller can change an entry's status in place without
 * replacing the list.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * The user's notifications of one type, paged.
 */
public class NotificationListResponse {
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
        private String status;
        /**
         * The entry's createDate sits beside the notification, while NotificationDetailResponse
         * keeps its createDate inside the notification itself.
         */
        private long createDate;
        private NotificationBean notification;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getCreateDate() {
            return createDate;
        }

        public NotificationBean getNotification() {
            return notification;
        }

        public static class NotificationBean {
            private String title;
            private String content;
            private String contentType;
            private String type;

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
        }
    }
}

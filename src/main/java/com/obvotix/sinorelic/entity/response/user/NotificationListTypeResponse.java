/*
 * Lists one entry per notification type, each with an unread count and a lastNotification holding
 * only a title and createDate. There is no total, and all fields are read only.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Notification types with unread counts and the latest one.
 */
public class NotificationListTypeResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        /**
         * An int that reads 0 when absent, so a zero count and a missing count look the same.
         */
        private int unreadCount;
        private LastNotificationBean lastNotification;

        public String getType() {
            return type;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public LastNotificationBean getLastNotification() {
            return lastNotification;
        }

        /**
         * This object may be null when absent, so check it before reading title or createDate.
         */
        public static class LastNotificationBean {
            private String title;
            private long createDate;

            public String getTitle() {
                return title;
            }

            public long getCreateDate() {
                return createDate;
            }
        }
    }
}

/*
 * Carries one page of activity entries plus a total, each entry holding a type, a relationId, a
 * description, a creation time and a user with id, logo and nickname.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Activity feed (动态), paged.
 */
public class HomeDynamicResponse {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * type and relationId go together; the relationId is read according to the type.
         */
        private String type;
        private String relationId;
        private String description;
        /**
         * A long so large timestamp values fit without int overflow; it stays 0 when absent.
         */
        private long createDate;
        private UserBean user;

        public String getType() {
            return type;
        }

        public String getRelationId() {
            return relationId;
        }

        public String getDescription() {
            return description;
        }

        public long getCreateDate() {
            return createDate;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String id;
            private String logo;
            private String nickname;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}

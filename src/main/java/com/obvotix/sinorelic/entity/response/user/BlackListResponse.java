/*
 * Combines a status triple of state, code and error message with a total and a list of block
 * entries. Each entry has its own id and creation time and nests the blocked user's id, nickname
 * and logo.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Users the user has blocked, paged.
 */
public class BlackListResponse {
    private String state;
    private String code;
    private String errorMsg;
    private int total;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This id belongs to the block entry itself, separate from user.id of the blocked person,
         * so pick the right one when acting on an entry.
         */
        private String id;
        private long createDate;
        private UserBean user;

        public String getId() {
            return id;
        }

        public long getCreateDate() {
            return createDate;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String id;
            private String nickname;
            private String logo;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}

/*
 * Holds one photo's record under data, with state, code and errorMsg strings beside it at the top
 * level. The record nests the uploading user's id, nickname and logo.
 */
package com.obvotix.sinorelic.entity.response.home;

/**
 * One photo.
 */
public class PhotoDetailResponse {
    /**
     * All three status fields are Strings, so any check against them is a string comparison; none
     * of them is read or interpreted inside this class.
     */
    private String state;
    private String code;
    private String errorMsg;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String url;
        private String description;
        /**
         * A raw long that reads as 0 when absent; nothing here formats it.
         */
        private long createDate;
        private UserBean user;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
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

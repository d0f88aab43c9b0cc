/*
 * Lists users ranked by an integer value, each row holding the value and a user with id, logo and
 * nickname.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Users ranked by contribution.
 */
public class ContributionListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 when absent; the list order is taken as received and is not re-sorted
         * here.
         */
        private int value;
        private UserBean user;

        public int getValue() {
            return value;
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

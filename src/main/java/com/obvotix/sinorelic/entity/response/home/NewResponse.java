/*
 * Holds one page of news items: a total count, and a list in which each item has an id, title,
 * cover image, creation date and a nested creating user with an id and nickname.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * News, paged.
 */
public class NewResponse {
    /**
     * Independent of data: nothing here keeps it equal to the list size.
     */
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
        private String title;
        private String coverImage;
        /**
         * A raw long with no unit or format applied here; it reads as 0 when absent.
         */
        private long createDate;
        private CreateUserBean createUser;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public long getCreateDate() {
            return createDate;
        }

        public CreateUserBean getCreateUser() {
            return createUser;
        }

        public static class CreateUserBean {
            private String id;
            private String nickname;

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}

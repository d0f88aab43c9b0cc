/*
 * Carries one page of goods reviews plus a total, each review holding an id, a description, a
 * creation time, an integer score, the reviewer's logo and nickname, and a list of attachment
 * urls. All values are read-only and filled by reflection.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Reviews of a goods item, paged.
 */
public class GoodsReviewListResponse {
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
        private String description;
        private long createDate;
        /**
         * An int that stays 0 when missing, so a zero score and an absent score look the same.
         */
        private int score;
        private UserBean user;
        /**
         * Null rather than empty when the payload omits it, so iterating needs a null check.
         */
        private List<AttachmentSetBean> attachmentSet;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getScore() {
            return score;
        }

        public UserBean getUser() {
            return user;
        }

        public List<AttachmentSetBean> getAttachmentSet() {
            return attachmentSet;
        }

        public static class UserBean {
            private String logo;
            private String nickname;

            public String getLogo() {
                return logo;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class AttachmentSetBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}

/*
 * Pairs a total with a list of admiration entries. Each entry gives its id, amount, message text,
 * creation time, and the creating user's logo and nickname. Only getters are offered, so callers
 * cannot change the entries.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Admirations of a relic point or topic, paged.
 */
public class AdmireResponse {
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
        private int amount;
        private String messageX;
        private long createDate;
        /**
         * A nested object, so each entry carries the creator's logo and nickname directly; it is
         * null when not assigned.
         */
        private CreateUserBean createUser;

        public String getId() {
            return id;
        }

        public int getAmount() {
            return amount;
        }

        public String getMessageX() {
            return messageX;
        }

        public long getCreateDate() {
            return createDate;
        }

        public CreateUserBean getCreateUser() {
            return createUser;
        }

        public static class CreateUserBean {
            private String logo;
            private String nickname;

            public String getLogo() {
                return logo;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }
}

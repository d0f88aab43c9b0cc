/*
 * Holds a count and a list of topic entries, each with text fields, a viewPermission string, three
 * counts and a createUser holding a logo and nickname. Unlike TopicDetailResponse, entries carry
 * viewPermission per topic instead of a top-level code. They also have no content, createDate or
 * areas.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Topics, paged.
 */
public class TopicHotResponse {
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
        private String name;
        private String cover;
        private String description;
        /**
         * A plain string that this class neither interprets nor enforces, so the caller decides
         * what each value allows.
         */
        private String viewPermission;
        private int admireCount;
        private int relicCount;
        private int relicPointCount;
        private CreateUserBean createUser;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public String getViewPermission() {
            return viewPermission;
        }

        public int getAdmireCount() {
            return admireCount;
        }

        public int getRelicCount() {
            return relicCount;
        }

        public int getRelicPointCount() {
            return relicPointCount;
        }

        public CreateUserBean getCreateUser() {
            return createUser;
        }

        /**
         * Has the same two fields as the CreateUserBean in TopicDetailResponse but is a separate
         * nested class, so the two types are not interchangeable.
         */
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

/*
 * Describes one topic, with a code kept beside data at the top level, so a caller can branch on
 * code before reading the topic. The topic holds text fields, three counts, its creator's logo and
 * nickname, and a list of area names. All fields are read only, and data, createUser and areas are
 * null when absent.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * One topic; code carries the RELIC_POINT_TOPIC_PERMISSION_NEED_* gates.
 */
public class TopicDetailResponse {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String cover;
        private String description;
        private String content;
        private long createDate;
        /**
         * The three counts are ints that read 0 when absent. Nothing here checks them against each
         * other or against the areas list.
         */
        private int admireCount;
        private int relicCount;
        private int relicPointCount;
        private CreateUserBean createUser;
        private List<AreasBean> areas;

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

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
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

        public List<AreasBean> getAreas() {
            return areas;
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

        /**
         * Each area keeps only a name. The areas list can be null or empty, so guard it before
         * joining names.
         */
        public static class AreasBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

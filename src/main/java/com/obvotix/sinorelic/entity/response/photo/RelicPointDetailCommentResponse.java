/*
 * Holds one page of comments as a total and a list. Each comment has content, a creation date, its
 * author, an optional parent and the relic point it belongs to. All fields have only getters.
 */
package com.obvotix.sinorelic.entity.response.photo;

import java.util.List;

/**
 * Comments of a relic point, paged.
 */
public class RelicPointDetailCommentResponse {
    /**
     * Independent of data: nothing keeps it equal to the list size.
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
        private String content;
        private long createDate;
        private UserBean user;
        /**
         * Null when not filled in. The parent object carries only its content, not an id or
         * author, so a reply cannot be traced further up from here.
         */
        private ParentBean parent;
        /**
         * Holds only complexName, with no id, so the comment's relic point can be shown here but
         * not looked up from this object.
         */
        private RelicPointBean relicPoint;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public UserBean getUser() {
            return user;
        }

        public ParentBean getParent() {
            return parent;
        }

        public RelicPointBean getRelicPoint() {
            return relicPoint;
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

        public static class ParentBean {
            private String content;

            public String getContent() {
                return content;
            }
        }

        public static class RelicPointBean {
            private String complexName;

            public String getComplexName() {
                return complexName;
            }
        }
    }
}

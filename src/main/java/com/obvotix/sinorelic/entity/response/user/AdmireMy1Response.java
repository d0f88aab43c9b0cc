/*
 * Carries a total count beside a list of sent admiration entries. Each entry holds a type, amount,
 * message, creation time, sender and a relation to the admired item. Every field is read through
 * getters only, with no setters.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Admirations the user sent, paged; relation.cover is an object for relic points and a URL for topics.
 */
public class AdmireMy1Response {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String type;
        private int amount;
        private String message;
        private long createDate;
        /**
         * Declared as Object, so callers must check its runtime type before casting it to
         * anything.
         */
        private Object createUser;
        private RelationBean relation;

        public String getType() {
            return type;
        }

        public int getAmount() {
            return amount;
        }

        public String getMessage() {
            return message;
        }

        public long getCreateDate() {
            return createDate;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public static class RelationBean {
            private String id;
            private String name;
            /**
             * Object rather than String because the cover's shape differs by target, so callers
             * must test its type before reading it as an object or a URL.
             */
            private Object cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Object getCover() {
                return cover;
            }
        }
    }
}

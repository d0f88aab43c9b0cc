/*
 * Wraps a total and a list of received admirations. Each entry pairs an amount with a nested
 * admire record holding the type, message, creation time, the sending user's logo and nickname,
 * and the admired target's id and name. Reading a sender's nickname takes getData, then getAdmire,
 * getCreateUser and getNickname, and any of these nested objects is null when it was never
 * assigned.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Admirations the user received, paged.
 */
public class AdmireMyResponse {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The amount sits on the outer entry, not inside admire, so it is read one level above the
         * message and sender.
         */
        private int amount;
        /**
         * Null if the entry carries no admire object, so check it before chaining further getters.
         */
        private AdmireBean admire;

        public int getAmount() {
            return amount;
        }

        public AdmireBean getAdmire() {
            return admire;
        }

        public static class AdmireBean {
            private String type;
            private String messageX;
            private long createDate;
            private CreateUserBean createUser;
            private RelationBean relation;

            public String getType() {
                return type;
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

            public RelationBean getRelation() {
                return relation;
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

            public static class RelationBean {
                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public static class CoverBean {
                    private String url;

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}

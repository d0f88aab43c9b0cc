/*
 * Carries one footprint under data alongside state and errorMsg strings. A footprint holds an id,
 * a type, a description, an action time, a photo list, the posting user and the relic point it
 * belongs to, which in turn names its area. Each level is a separate nested type reached through
 * getters only, and any level the payload omits stays null.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * One footprint.
 */
public class HomeFootDetailResponse {
    /**
     * state and errorMsg sit beside data, so a caller can read the outcome before touching data.
     */
    private String state;
    private String errorMsg;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String description;
        private long actionDate;
        /**
         * Null rather than empty when the payload omits it, so callers check it before iterating.
         */
        private List<PhotoListBean> photoList;
        private UserBean user;
        /**
         * The area name is reached as getRelicPoint().getArea().getName(), so both relicPoint and
         * area need null checks.
         */
        private RelicPointBean relicPoint;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public long getActionDate() {
            return actionDate;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public UserBean getUser() {
            return user;
        }

        public RelicPointBean getRelicPoint() {
            return relicPoint;
        }

        public static class PhotoListBean {
            private String url;

            public String getUrl() {
                return url;
            }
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

        public static class RelicPointBean {
            private String id;
            private String name;
            /**
             * Kept apart from name; both are plain strings read as received.
             */
            private String complexName;
            private AreaBean area;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getComplexName() {
                return complexName;
            }

            public AreaBean getArea() {
                return area;
            }

            public static class AreaBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}

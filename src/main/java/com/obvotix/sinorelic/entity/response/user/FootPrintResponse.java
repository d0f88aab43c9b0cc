/*
 * Wraps a total and a list of footprint entries. Each entry links a description, an action date
 * and a creation date to a photo list, the posting user, and the relic point where it happened.
 * The relic point in turn nests its area name and its relic's category and rank names, so a full
 * label is read by walking getRelicPoint, getRelic, then getRelicCategory or getRelicRank. Only
 * actionDate can be changed after the object is filled.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Footprints (足迹), paged.
 */
public class FootPrintResponse {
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
        private String type;
        private String description;
        /**
         * actionDate is separate from createDate, so an entry can record one time for the event
         * and another for the record. Only actionDate has a setter.
         */
        private long actionDate;
        private long createDate;
        /**
         * Each photo is a one-field object holding a url. The list may be null or empty, and
         * callers must handle both cases as having no url to show.
         */
        private List<PhotoListBean> photoList;
        private UserBean user;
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

        public void setActionDate(long actionDate) {
            this.actionDate = actionDate;
        }

        public long getCreateDate() {
            return createDate;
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
            private String name;
            /**
             * Kept beside name as a second string, and the caller chooses which one to show.
             */
            private String complexName;
            /**
             * Only the area's name is carried.
             */
            private AreaBean area;
            private RelicBean relic;

            public String getName() {
                return name;
            }

            public String getComplexName() {
                return complexName;
            }

            public AreaBean getArea() {
                return area;
            }

            public RelicBean getRelic() {
                return relic;
            }

            public static class AreaBean {
                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class RelicBean {
                /**
                 * Either of these may be null, so guard each step of
                 * getRelic().getRelicCategory().getName().
                 */
                private RelicCategoryBean relicCategory;
                private RelicRankBean relicRank;

                public RelicCategoryBean getRelicCategory() {
                    return relicCategory;
                }

                public RelicRankBean getRelicRank() {
                    return relicRank;
                }

                public static class RelicCategoryBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }

                public static class RelicRankBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}

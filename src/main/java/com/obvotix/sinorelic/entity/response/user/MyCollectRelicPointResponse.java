/*
 * Wraps a total and a list of relic point entries. Each entry holds a name, address, coordinates,
 * three counts, a cover url, the relic's name with its category and rank, and a favourite record
 * holding a type string. Every field is read through getters only, so the object does not change
 * once filled. Nested beans may be null, so each step of a chain such as
 * getRelic().getRelicCategory().getIcon() needs a check.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Relic points the user wants to visit or has visited, paged.
 */
public class MyCollectRelicPointResponse {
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
        private String complexName;
        private String address;
        /**
         * Latitude and longitude are separate doubles. A point with neither set reads as 0.0, 0.0,
         * which is a real location, so a zero pair cannot signal that coordinates are missing.
         */
        private double latitude;
        private double longitude;
        /**
         * The three counts are ints defaulting to 0, so a missing count and a true zero look the
         * same.
         */
        private int photoCount;
        private int relicPointFootprintCount;
        private int commentCount;
        private CoverBean cover;
        private RelicBean relic;
        private RelicPointFavouriteBean relicPointFavourite;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getComplexName() {
            return complexName;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public int getRelicPointFootprintCount() {
            return relicPointFootprintCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public CoverBean getCover() {
            return cover;
        }

        public RelicBean getRelic() {
            return relic;
        }

        public RelicPointFavouriteBean getRelicPointFavourite() {
            return relicPointFavourite;
        }

        public static class CoverBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class RelicBean {
            private String name;
            private RelicCategoryBean relicCategory;
            private RelicRankBean relicRank;

            public String getName() {
                return name;
            }

            public RelicCategoryBean getRelicCategory() {
                return relicCategory;
            }

            public RelicRankBean getRelicRank() {
                return relicRank;
            }

            public static class RelicCategoryBean {
                /**
                 * The category carries an id and an icon as well as a name, while the rank carries
                 * only a name.
                 */
                private String id;
                private String name;
                private String icon;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
                }
            }

            public static class RelicRankBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class RelicPointFavouriteBean {
            /**
             * A string, not an enum, so callers compare its text to tell entries apart.
             */
            private String type;

            public String getType() {
                return type;
            }
        }
    }
}

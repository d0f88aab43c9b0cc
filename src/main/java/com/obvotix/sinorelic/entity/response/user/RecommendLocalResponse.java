/*
 * Holds a count and a list of point entries, each with coordinates, a distance string, a cover
 * holding a url, and a relic that nests its category and rank names. distance is the only field
 * with a setter, so a caller can overwrite the value it was given. Everything else is read only,
 * and nested objects are null when absent.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Recommended relic points near the device, paged.
 */
public class RecommendLocalResponse {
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
        /**
         * distance is a String while latitude and longitude are doubles, so a distance computed
         * from the coordinates must be formatted as text before it is passed to setDistance.
         */
        private String distance;
        /**
         * Coordinates read 0.0 when absent, which is also a valid position, so a zero value alone
         * does not show that they are missing.
         */
        private double latitude;
        private double longitude;
        private CoverBean cover;
        private RelicBean relic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public CoverBean getCover() {
            return cover;
        }

        public RelicBean getRelic() {
            return relic;
        }

        public static class CoverBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class RelicBean {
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

/*
 * Carries the coordinates of one point and its relic, whose category and rank each keep only a
 * name. The nesting matches the relic inside the entries of RecommendLocalResponse. All fields are
 * read only.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * The relic point a recommendation points to.
 */
public class RecommendRelicPointRelationInfoResponse {
    private double latitude;
    private double longitude;
    /**
     * Null when absent, and relicCategory and relicRank can be null too, so reading a rank name
     * needs a check at each level.
     */
    private RelicBean relic;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public RelicBean getRelic() {
        return relic;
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

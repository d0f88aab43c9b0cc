/*
 * Holds one page of relic points as a total and a list. Each entry carries names, an address,
 * coordinates, a cover object and a relic object that nests a category and a rank. Its fields are
 * a subset of those in HomeSearchResponse entries, but the types are distinct, so an entry of one
 * cannot be used as the other without copying. Every field has only a getter.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Relic points related to one, paged.
 */
public class RelicPointDetailAboutResponse {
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
        private String name;
        private String complexName;
        private String address;
        /**
         * Primitive doubles: a missing coordinate reads as 0.0, not null.
         */
        private double latitude;
        private double longitude;
        /**
         * Null when absent, and getCover().getUrl() then throws a NullPointerException, so check
         * each level of nesting before reading through it.
         */
        private CoverBean cover;
        private RelicBean relic;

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

        /**
         * The same chain applies here: relic, then relicCategory or relicRank, can each be null
         * before their name or icon is read.
         */
        public static class RelicBean {
            private String id;
            private RelicCategoryBean relicCategory;
            private RelicRankBean relicRank;

            public String getId() {
                return id;
            }

            public RelicCategoryBean getRelicCategory() {
                return relicCategory;
            }

            public RelicRankBean getRelicRank() {
                return relicRank;
            }

            public static class RelicCategoryBean {
                private String name;
                private String icon;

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
    }
}

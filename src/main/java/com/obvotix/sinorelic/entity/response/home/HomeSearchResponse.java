/*
 * Holds one page of relic-point search results as nested beans. The outer object carries a total
 * and a list of DataBean entries. Each entry nests cover, area and relic objects, and the relic in
 * turn nests a category and a rank. Only distancePoint and the three counters have setters; every
 * other field has just a getter, so code outside the class can only read it. Any field never
 * filled keeps Java's default: null for objects and strings, 0 for numbers.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Relic points found by a search, paged.
 */
public class HomeSearchResponse {
    /**
     * Kept apart from data: nothing here keeps it equal to data.size(), so do not treat it as the
     * length of the list held.
     */
    private int total;
    /**
     * Null when no list was filled in, so code that iterates must check for null first; a missing
     * list and an empty list are different cases.
     */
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
        private String logo;
        private String coverImage;
        /**
         * Held as a String, not a number, and one of the few fields with a setter, so a caller can
         * overwrite it after the rest of the entry is filled.
         */
        private String distancePoint;
        /**
         * Primitive doubles: a missing coordinate reads as 0.0 rather than null, and that cannot
         * be told apart from a real zero.
         */
        private double latitude;
        private double longitude;
        /**
         * The three counters are plain ints with setters; absent values read as 0, and nothing
         * here keeps them in step with any list elsewhere.
         */
        private int photoCount;
        private int relicPointFootprintCount;
        private int commentCount;
        private CoverBean cover;
        private AreaBean area;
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

        public String getLogo() {
            return logo;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getDistancePoint() {
            return distancePoint;
        }

        public void setDistancePoint(String distancePoint) {
            this.distancePoint = distancePoint;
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

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public int getRelicPointFootprintCount() {
            return relicPointFootprintCount;
        }

        public void setRelicPointFootprintCount(int relicPointFootprintCount) {
            this.relicPointFootprintCount = relicPointFootprintCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public CoverBean getCover() {
            return cover;
        }

        public AreaBean getArea() {
            return area;
        }

        public RelicBean getRelic() {
            return relic;
        }

        /**
         * Separate from the coverImage string above: this holds a URL inside a nested object, and
         * nothing keeps the two fields in step.
         */
        public static class CoverBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class AreaBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        /**
         * These nested types share names with types in the other response classes but are distinct
         * types, so an instance of one cannot be passed where another is expected without copying.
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

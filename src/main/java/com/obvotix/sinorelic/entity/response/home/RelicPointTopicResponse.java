/*
 * Holds one page of relic points: a total plus a list whose entries carry names, an address,
 * coordinates, a footprint counter, a select flag, and nested cover, area, relic and favourite
 * objects. The relic object here has no id, unlike the similarly shaped relic objects in
 * HomeSearchResponse and RelicPointDetailAboutResponse. The select flag is the only field that can
 * be changed from outside.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Relic points of a topic, paged.
 */
public class RelicPointTopicResponse {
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
        private double latitude;
        private double longitude;
        private int relicPointFootprintCount;
        /**
         * False until set. Each entry holds its own flag and nothing here clears the others, so
         * any single-selection rule is the caller's job.
         */
        private boolean select;
        private CoverBean cover;
        private AreaBean area;
        private RelicBean relic;
        /**
         * Null when absent, and it holds only a type string, so callers must null-check this
         * object before reading it.
         */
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

        public int getRelicPointFootprintCount() {
            return relicPointFootprintCount;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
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

        public RelicPointFavouriteBean getRelicPointFavourite() {
            return relicPointFavourite;
        }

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
         * This relic object has no id, so code written against the other relic types cannot read
         * an id from it.
         */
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

        public static class RelicPointFavouriteBean {
            private String type;

            public String getType() {
                return type;
            }
        }
    }
}

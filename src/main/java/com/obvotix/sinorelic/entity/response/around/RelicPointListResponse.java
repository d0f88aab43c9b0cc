/*
 * Carries one page of relic points plus a total, each point holding an id, an address, an area
 * name and a relic with its category and rank. The nested classes share names with those of
 * RelicPointDetailResponse but are distinct types, so objects cannot be passed between the two.
 * All values come from reflection-filled private fields exposed by getters.
 */
package com.obvotix.sinorelic.entity.response.around;

import java.util.List;

/**
 * Relic points of an area (政绩), paged.
 */
public class RelicPointListResponse {
    /**
     * Stays 0 when absent and is not derived from data, so it can differ from the rows in this
     * page.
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
        private String address;
        private AreaBean area;
        /**
         * Null when the payload omits it, so getRelic().getName() needs a null check first.
         */
        private RelicBean relic;

        public String getId() {
            return id;
        }

        public String getAddress() {
            return address;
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

            /**
             * Carries an icon next to the name, unlike the rank type, which holds a name only.
             */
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

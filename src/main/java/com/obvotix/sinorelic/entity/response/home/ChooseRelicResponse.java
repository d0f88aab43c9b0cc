/*
 * Carries one page of relics plus a total, each relic holding an id, a name, a choose flag and
 * category and rank names. The choose flag has a getter but no setter, so it reflects only what
 * the response sent. All fields are filled by reflection.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Relics to pick from, paged.
 */
public class ChooseRelicResponse {
    /**
     * Stays 0 when absent; it is separate from data, so it can exceed the rows in this page.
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
        /**
         * Read-only here; a caller tracking its own selection must keep it outside this object.
         */
        private boolean choose;
        private RelicCategoryBean relicCategory;
        private RelicRankBean relicRank;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChoose() {
            return choose;
        }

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

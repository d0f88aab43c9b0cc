/*
 * Holds a list of relic points with no total. Each point has names, a viewPermission string, two
 * footprint counters, and nested cover and area objects. Every field has only a getter.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Hottest relic points.
 */
public class RelicPointHotResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String complexName;
        /**
         * Kept as a String; nothing in this class interprets it.
         */
        private String viewPermission;
        /**
         * Two separate counters: this one and userRelicPointFootprintCount are filled
         * independently, and both read 0 when absent.
         */
        private int relicPointFootprintCount;
        private int userRelicPointFootprintCount;
        private CoverBean cover;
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

        public String getViewPermission() {
            return viewPermission;
        }

        public int getRelicPointFootprintCount() {
            return relicPointFootprintCount;
        }

        public int getUserRelicPointFootprintCount() {
            return userRelicPointFootprintCount;
        }

        public CoverBean getCover() {
            return cover;
        }

        public AreaBean getArea() {
            return area;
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
    }
}

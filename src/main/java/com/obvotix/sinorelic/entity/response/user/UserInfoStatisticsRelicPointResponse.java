/*
 * Lists one rank per area, with each entry pairing an int rank with an area that keeps only its
 * name.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * The user's rank per area.
 */
public class UserInfoStatisticsRelicPointResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Reads 0 when absent, and area may be null, so check it before calling getName.
         */
        private int rank;
        private AreaBean area;

        public int getRank() {
            return rank;
        }

        public AreaBean getArea() {
            return area;
        }

        public static class AreaBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

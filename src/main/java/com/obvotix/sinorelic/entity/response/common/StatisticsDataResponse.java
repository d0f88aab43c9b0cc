/*
 * Carries three site-wide integer totals under data: relic points, relic point photos and
 * footprints.
 */
package com.obvotix.sinorelic.entity.response.common;

/**
 * Site-wide totals.
 */
public class StatisticsDataResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each count defaults to 0 when missing, indistinguishable from a true zero.
         */
        private int relicPointCount;
        private int relicPointPhotoCount;
        private int footprintCount;

        public int getRelicPointCount() {
            return relicPointCount;
        }

        public int getRelicPointPhotoCount() {
            return relicPointPhotoCount;
        }

        public int getFootprintCount() {
            return footprintCount;
        }
    }
}

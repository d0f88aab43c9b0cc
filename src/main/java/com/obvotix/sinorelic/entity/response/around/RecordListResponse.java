/*
 * Holds one row per rank, named by name, with its relic and relic point counts; the fields have no
 * setters, so they are filled by reflection, and any count the payload lacks stays 0.
 */
package com.obvotix.sinorelic.entity.response.around;

import java.util.List;

/**
 * Relic and relic point totals of an area per rank.
 */
public class RecordListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private int relicCount;
        private int relicPointCount;

        public String getName() {
            return name;
        }

        public int getRelicCount() {
            return relicCount;
        }

        public int getRelicPointCount() {
            return relicPointCount;
        }
    }
}

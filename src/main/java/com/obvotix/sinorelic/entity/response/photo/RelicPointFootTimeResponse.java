/*
 * Holds a list of year entries, each pairing an int year with a select flag. The flag is the only
 * part that can change, through setSelect.
 */
package com.obvotix.sinorelic.entity.response.photo;

import java.util.List;

/**
 * Years that have footprints at a relic point.
 */
public class RelicPointFootTimeResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int year;
        /**
         * Defaults to false when not assigned, and setSelect is its only writer here.
         */
        private boolean select;

        public int getYear() {
            return year;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

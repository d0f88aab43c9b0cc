/*
 * Lists clue categories by id and name, each with a selection flag that callers toggle through
 * setSelect.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Clue categories.
 */
public class HomeCluesTypeResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Starts false for every row and is changed only through setSelect.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

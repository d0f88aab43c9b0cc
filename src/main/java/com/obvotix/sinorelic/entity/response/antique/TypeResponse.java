/*
 * Holds a parsed list of categories. Unlike the parsed fields, select has a setter; TypePopAdapter
 * reads it to show or hide the check mark.
 */
package com.obvotix.sinorelic.entity.response.antique;

import java.util.List;

/**
 * Relic categories offered as a filter on the home page.
 */
public class TypeResponse {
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
        private boolean select;

        /**
         * Builds an entry without an id, which stays null.
         */
        public DataBean(String name, boolean select) {
            this.name = name;
            this.select = select;
        }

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

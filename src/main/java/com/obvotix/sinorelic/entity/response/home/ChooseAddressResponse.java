/*
 * Lists areas with name, pinyin, status, an ent id and a parent id, plus two local flags, select
 * and notShow. The one constructor builds a bare name row, while rows from the response are filled
 * by reflection. select can be changed afterwards; notShow is fixed once set.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * All areas (with their ent and parent area).
 */
public class ChooseAddressResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String pinyin;
        private String status;
        private boolean select;
        /**
         * Set only by the constructor; rows from the response leave it false.
         */
        private boolean notShow;
        private EntBean ent;
        private ParentBean parent;

        /**
         * Sets only name and notShow; id, pinyin, status, ent and parent stay null and select
         * stays false.
         */
        public DataBean(String name, boolean notShow) {
            this.name = name;
            this.notShow = notShow;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getStatus() {
            return status;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isNotShow() {
            return notShow;
        }

        public EntBean getEnt() {
            return ent;
        }

        public ParentBean getParent() {
            return parent;
        }

        public static class EntBean {
            private String id;

            public String getId() {
                return id;
            }
        }

        /**
         * Holds only the parent area's id; a top-level area may carry null here.
         */
        public static class ParentBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}

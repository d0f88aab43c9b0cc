/*
 * Lists nearby areas, each with an id, name, status, a selection flag and an ent holding only an
 * id. select is the only mutable field; it does not come from the server through any setter and is
 * changed by callers through setSelect to track the chosen row.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Areas near the device.
 */
public class ChooseAddressNearByResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String status;
        /**
         * Defaults to false when the payload lacks it, so every row starts unselected until
         * setSelect is called.
         */
        private boolean select;
        private EntBean ent;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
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

        public EntBean getEnt() {
            return ent;
        }

        public static class EntBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}

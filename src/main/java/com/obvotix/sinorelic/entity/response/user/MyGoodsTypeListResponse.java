/*
 * Holds a two-level list of goods categories, where each DataBean carries its own list of child
 * entries. At both levels the select flag is the only field with a setter, so callers can mark
 * entries as chosen. Every other field is read only through getters.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Goods categories with their children, paged.
 */
public class MyGoodsTypeListResponse {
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
        private List<ChildrenBean> children;

        /**
         * Sets only name, so id and children stay null and select stays false. Declaring this
         * constructor removes the implicit no-argument one, so Java callers must pass a name.
         */
        public DataBean(String name) {
            this.name = name;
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

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private String id;
            private String name;
            private String path;
            private boolean select;

            /**
             * Works like the parent-level constructor: only name is set, id and path stay null,
             * and select stays false.
             */
            public ChildrenBean(String name) {
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPath() {
                return path;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}

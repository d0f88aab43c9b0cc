/*
 * Lists photo categories by id and name. The select flag is the only writable field, so callers
 * can mark a category as chosen, and it starts out false.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Gallery photo categories.
 */
public class PhotoTypeResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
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

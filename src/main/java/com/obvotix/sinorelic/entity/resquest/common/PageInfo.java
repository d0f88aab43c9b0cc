/*
 * Holds paging and a tree of filters. The page index and size are plain ints, and each filter can
 * carry nested filters of its own through filtersBean, so conditions can be grouped to any depth.
 */
package com.obvotix.sinorelic.entity.resquest.common;

import java.util.List;

/**
 * Paging and filters, sent Base64-encoded in the pageInfo header.
 */
public class PageInfo {
    private int pageIndex;
    private int pageSize;
    private List<FiltersBean> filters;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public List<FiltersBean> getFilters() {
        return filters;
    }

    public void setFilters(List<FiltersBean> filters) {
        this.filters = filters;
    }

    /**
     * One filter condition: a property, a comparison type and a value of any type, with valueType
     * and enumType describing that value. The map fragment resets the list to empty before each
     * nearby request.
     */
    public static class FiltersBean {
        private String property;
        private String type;
        private Object value;
        private String valueType;
        private String enumType;
        private List<FiltersBean> filtersBean;

        public void setProperty(String property) {
            this.property = property;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public void setValueType(String valueType) {
            this.valueType = valueType;
        }

        public void setEnumType(String enumType) {
            this.enumType = enumType;
        }

        public void setFiltersBean(List<FiltersBean> filtersBean) {
            this.filtersBean = filtersBean;
        }
    }
}

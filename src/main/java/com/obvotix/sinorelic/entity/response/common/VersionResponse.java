/*
 * Returns settings as a list of field and value string pairs; a caller looks up one setting by
 * scanning for its field name.
 */
package com.obvotix.sinorelic.entity.response.common;

import java.util.List;

/**
 * Settings as field/value pairs.
 */
public class VersionResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both field and value are strings, so numeric settings must be parsed by the caller.
         */
        private String field;
        private String value;

        public String getField() {
            return field;
        }

        public String getValue() {
            return value;
        }
    }
}

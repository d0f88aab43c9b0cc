/*
 * Holds a parsed page of nearby relic points in light form, each with an id, a name, a complex
 * name and coordinates, plus the status fields state, code and errorMsg.
 */
package com.obvotix.sinorelic.entity.response.around;

import java.util.List;

/**
 * Relic points found near a position, light form for map markers.
 */
public class AroundMapLiteResponse {
    private String state;
    private String code;
    private String errorMsg;
    private int total;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String complexName;
        /**
         * The coordinates are primitives, so a missing value reads as 0.0 rather than null; a
         * marker placed from such an entry would sit at 0,0.
         */
        private double latitude;
        private double longitude;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getComplexName() {
            return complexName;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}

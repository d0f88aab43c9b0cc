/*
 * Holds parsed counts of favourite relic points, together with the status fields state, code and
 * errorMsg.
 */
package com.obvotix.sinorelic.entity.response.around;

/**
 * Counts of the user's favourite relic points in an area.
 */
public class FavouriteStatisticsResponse {
    private String state;
    private String code;
    private String errorMsg;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both counts are ints, so a missing value reads as 0.
         */
        private int wantCount;
        private int alreadyCount;

        public int getWantCount() {
            return wantCount;
        }

        public int getAlreadyCount() {
            return alreadyCount;
        }
    }
}

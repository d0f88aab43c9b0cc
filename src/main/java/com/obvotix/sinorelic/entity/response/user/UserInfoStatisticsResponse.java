/*
 * Holds the user's counts of created footprints, discoveries, feedback, comments, relic points and
 * gallery-chosen photos. Five of these counts have a matching rate, but createRelicPointCount does
 * not. All values are read only and read 0 when absent.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * The user's contribution counts and rates.
 */
public class UserInfoStatisticsResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int createFootprintCount;
        private int createDiscoveryCount;
        /**
         * FeedBack keeps its capital B in both the count and rate names, so the getters are
         * getCreateFeedBackCount and getCreateFeedBackRate.
         */
        private int createFeedBackCount;
        private int photoChosenInGalleryCount;
        private int createCommentCount;
        private int createRelicPointCount;
        /**
         * Rates are doubles stored as given, and nothing here divides one count by another. Their
         * scale comes from the data, so values such as 0.25 and 25.0 both fit.
         */
        private double createFootprintRate;
        private double createDiscoveryRate;
        private double createFeedBackRate;
        private double photoChosenInGalleryRate;
        private double createCommentRate;

        public int getCreateFootprintCount() {
            return createFootprintCount;
        }

        public int getCreateDiscoveryCount() {
            return createDiscoveryCount;
        }

        public int getCreateFeedBackCount() {
            return createFeedBackCount;
        }

        public int getPhotoChosenInGalleryCount() {
            return photoChosenInGalleryCount;
        }

        public int getCreateCommentCount() {
            return createCommentCount;
        }

        public int getCreateRelicPointCount() {
            return createRelicPointCount;
        }

        public double getCreateFootprintRate() {
            return createFootprintRate;
        }

        public double getCreateDiscoveryRate() {
            return createDiscoveryRate;
        }

        public double getCreateFeedBackRate() {
            return createFeedBackRate;
        }

        public double getPhotoChosenInGalleryRate() {
            return photoChosenInGalleryRate;
        }

        public double getCreateCommentRate() {
            return createCommentRate;
        }
    }
}

/*
 * Plain data holder for the single-feedback reply, with getters and no setters or logic, so every
 * value arrives with the deserialized response. UIMyFeedBackDetail checks state and data, then
 * reads the nested relic point and photo list to fill its screen.
 */
package com.obvotix.sinorelic.ui.mine;

import java.util.List;

/**
 * One feedback.
 */
public class FeedbackDetailResponse {
    private String state;
    private String code;
    private String errorMsg;
    /**
     * Null when the reply carries no feedback; UIMyFeedBackDetail treats that the same as a state
     * other than Common.SUCCESS and shows its closing dialog.
     */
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
        private String id;
        private String type;
        private String typeName;
        private String description;
        private String status;
        /**
         * Passed as milliseconds to TimeUtils.millis2String on the detail screen; a missing value
         * stays at 0.
         */
        private long createDate;
        /**
         * May be null; the detail screen then shows an empty relic point name.
         */
        private RelicPointBean relicPoint;
        /**
         * May be null; the detail screen then shows an empty photo grid. Each entry holds only a
         * URL.
         */
        private List<PhotoUrlListBean> photoUrlList;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }

        public long getCreateDate() {
            return createDate;
        }

        public RelicPointBean getRelicPoint() {
            return relicPoint;
        }

        public static class RelicPointBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public List<PhotoUrlListBean> getPhotoUrlList() {
            return photoUrlList;
        }

        public static class PhotoUrlListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}

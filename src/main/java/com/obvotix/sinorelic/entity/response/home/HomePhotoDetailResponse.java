/*
 * Carries one gallery photo's url and the id of the relic point it belongs to.
 */
package com.obvotix.sinorelic.entity.response.home;

/**
 * One gallery photo of a relic point.
 */
public class HomePhotoDetailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PhotoBean photo;
        /**
         * Holds only an id, so anything more about the point must be loaded separately.
         */
        private RelicPointBean relicPoint;

        public PhotoBean getPhoto() {
            return photo;
        }

        public RelicPointBean getRelicPoint() {
            return relicPoint;
        }

        public static class PhotoBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class RelicPointBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}

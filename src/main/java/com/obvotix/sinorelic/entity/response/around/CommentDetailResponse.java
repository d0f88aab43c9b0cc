/*
 * Holds one parsed comment and exposes only the id of its relic point, through data and then
 * relicPoint; either level may be null.
 */
package com.obvotix.sinorelic.entity.response.around;

/**
 * One relic point comment.
 */
public class CommentDetailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private RelicPointBean relicPoint;

        public RelicPointBean getRelicPoint() {
            return relicPoint;
        }

        public static class RelicPointBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}

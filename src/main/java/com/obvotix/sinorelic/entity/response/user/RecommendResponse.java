/*
 * Holds a count and a list of recommendation entries whose relationInfo is typed only as Object. A
 * caller must check type and then cast or convert relationInfo to the matching shape before use.
 * content, cover and distance have setters, so a caller can fill in or replace them after loading.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Recommendations (首推), paged; relationInfo depends on type.
 */
public class RecommendResponse {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String type;
        private String relationId;
        /**
         * Declared as Object, so nothing at compile time ties it to type. A wrong cast fails only
         * at run time, with a ClassCastException.
         */
        private Object relationInfo;
        private String content;
        private String cover;
        private String distance;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getRelationId() {
            return relationId;
        }

        public Object getRelationInfo() {
            return relationInfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}

/*
 * Wraps a total and a flat list of liked photo entries. Each entry holds its url, creation time,
 * favourite count and favourite flag directly, plus a relation that nests the relic point's id,
 * name and address. Unlike the other photo list, the photo fields sit on the entry and the relic
 * point is one level deeper, under relation.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Photos the user liked, paged.
 */
public class MyCollectPhotoResponse2 {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String clazz;
        private String url;
        private long createDate;
        private int favouriteCount;
        /**
         * A boolean read through isIsFavourite that defaults to false.
         */
        private boolean isFavourite;
        /**
         * Reaching the address takes getRelation, getRelicPoint and getAddress, and each of these
         * nested objects may be null.
         */
        private RelationBean relation;

        public String getId() {
            return id;
        }

        public String getClazz() {
            return clazz;
        }

        public String getUrl() {
            return url;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getFavouriteCount() {
            return favouriteCount;
        }

        public boolean isIsFavourite() {
            return isFavourite;
        }

        public RelationBean getRelation() {
            return relation;
        }

        public static class RelationBean {
            private RelicPointBean relicPoint;

            public RelicPointBean getRelicPoint() {
                return relicPoint;
            }

            public static class RelicPointBean {
                private String id;
                private String name;
                private String address;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }
            }
        }
    }
}

/*
 * Holds a list of ranked entries, each a numeric value and a target photo with an id, a url and a
 * relation. The relation leads to a relic point's id and complexName. No total is kept, and every
 * field has only a getter.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Most liked gallery photos.
 */
public class StatisticsFavoriteListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Plain int, 0 when absent. Any ordering of the list comes from how it was filled, since
         * nothing here sorts by it.
         */
        private int value;
        private TargetBean target;

        public int getValue() {
            return value;
        }

        public TargetBean getTarget() {
            return target;
        }

        public static class TargetBean {
            private String id;
            private String url;
            private RelationBean relation;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public RelationBean getRelation() {
                return relation;
            }

            /**
             * There are two levels of nesting before the relic point, so
             * getTarget().getRelation().getRelicPoint() needs a null check at each step.
             */
            public static class RelationBean {
                private RelicPointBean relicPoint;

                public RelicPointBean getRelicPoint() {
                    return relicPoint;
                }

                public static class RelicPointBean {
                    private String id;
                    private String complexName;

                    public String getId() {
                        return id;
                    }

                    public String getComplexName() {
                        return complexName;
                    }
                }
            }
        }
    }
}

/*
 * Carries one page of comments plus a separate total, each comment linking to its area and to a
 * relic point whose cover, category and rank sit two or three levels deeper. Every object is
 * reached only through getters, and no field has a setter, so the graph is filled by reflection
 * from the response. Any nested object the payload omits stays null, so a caller walking from a
 * comment down to the rank name must check each link on the way.
 */
package com.obvotix.sinorelic.entity.response.around;

import java.util.List;

/**
 * Comments, paged.
 */
public class RelicCommentResponse {
    /**
     * Reported alongside the page rather than computed from data, so it can differ from
     * data.size(); it stays 0 when absent.
     */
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
        private String content;
        /**
         * Kept as a long so large timestamp values fit; an int would overflow past 2,147,483,647.
         */
        private long createDate;
        private AreaBean area;
        /**
         * The category name is reached as getRelicPoint().getRelic().getRelicCategory().getName(),
         * and a null at any of the three objects before it ends the chain.
         */
        private RelicPointBean relicPoint;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public AreaBean getArea() {
            return area;
        }

        public RelicPointBean getRelicPoint() {
            return relicPoint;
        }

        public static class AreaBean {
            private String name;

            public String getName() {
                return name;
            }
        }

        public static class RelicPointBean {
            private String id;
            private String complexName;
            private CoverBean cover;
            private RelicBean relic;

            public String getId() {
                return id;
            }

            public String getComplexName() {
                return complexName;
            }

            public CoverBean getCover() {
                return cover;
            }

            public RelicBean getRelic() {
                return relic;
            }

            /**
             * Carries only a url; it is a separate type from the cover classes of the other
             * responses and cannot be assigned to them.
             */
            public static class CoverBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * Holds only category and rank, each reduced to a name, so this comment view carries
             * no relic id or name.
             */
            public static class RelicBean {
                private RelicCategoryBean relicCategory;
                private RelicRankBean relicRank;

                public RelicCategoryBean getRelicCategory() {
                    return relicCategory;
                }

                public RelicRankBean getRelicRank() {
                    return relicRank;
                }

                public static class RelicCategoryBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }

                public static class RelicRankBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}

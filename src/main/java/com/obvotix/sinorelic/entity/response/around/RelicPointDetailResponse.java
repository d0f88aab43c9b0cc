/*
 * Carries a single relic point with its naming fields, address, coordinates, footprint count,
 * cover, photo list, relic details and the viewer's favourite, plus a top-level code. Callers read
 * code first to see which gate applies, then read data for the point itself. Every field is
 * private with a getter only, so the tree is filled by reflection, and any nested object absent
 * from the payload stays null.
 */
package com.obvotix.sinorelic.entity.response.around;

import java.util.List;

/**
 * One relic point; code carries the RELIC_POINT_PERMISSION_NEED_* gates.
 */
public class RelicPointDetailResponse {
    /**
     * A String, so callers compare it with equals; == would test identity, not content.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String title;
        private String alias;
        private String era;
        private String description;
        private String address;
        private double latitude;
        private double longitude;
        /**
         * Defaults to 0 when the payload omits it, which reads the same as a point with no
         * footprints.
         */
        private int siteRelicPointFootprintCount;
        /**
         * Cover and photo list use two distinct classes that each hold only a url, so a cover
         * cannot be placed into the photo list without copying its url.
         */
        private CoverBean cover;
        private List<PhotoListBean> photoList;
        private RelicBean relic;
        private RelicPointFavouriteBean relicPointFavourite;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getAlias() {
            return alias;
        }

        public String getEra() {
            return era;
        }

        public String getDescription() {
            return description;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public int getSiteRelicPointFootprintCount() {
            return siteRelicPointFootprintCount;
        }

        public CoverBean getCover() {
            return cover;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public RelicBean getRelic() {
            return relic;
        }

        /** The logged-in user's favourite of this point; null when it is none. */
        public RelicPointFavouriteBean getRelicPointFavourite() {
            return relicPointFavourite;
        }

        /**
         * Holds only a type string describing the favourite.
         */
        public static class RelicPointFavouriteBean {
            private String type;

            public String getType() {
                return type;
            }
        }

        public static class CoverBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class PhotoListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * batch is a String, not a number, so it is shown or compared as text.
         */
        public static class RelicBean {
            private String id;
            private String name;
            private String batch;
            private RelicCategoryBean relicCategory;
            private RelicRankBean relicRank;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getBatch() {
                return batch;
            }

            public RelicCategoryBean getRelicCategory() {
                return relicCategory;
            }

            public RelicRankBean getRelicRank() {
                return relicRank;
            }

            /**
             * Adds an icon next to the name, which the comment and choose-relic category types
             * lack.
             */
            public static class RelicCategoryBean {
                private String name;
                private String icon;

                public String getName() {
                    return name;
                }

                public String getIcon() {
                    return icon;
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

/*
 * Holds one page of gallery entries as a total and a list. Each entry links a photo, the relic
 * point it belongs to, and a gallery category. The photo nests its uploading user and carries the
 * favourite count and flag. Those two are the only fields with setters, so a caller can change
 * them in place without rebuilding the entry.
 */
package com.obvotix.sinorelic.entity.response.photo;

import java.util.List;

/**
 * Gallery photos, paged.
 */
public class RelicPhotoResponse {
    /**
     * Independent of data: nothing keeps it equal to the list size.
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
        private PhotoBean photo;
        /**
         * Null when absent; it holds only an id, a name and a complexName, so check it before
         * reading through it.
         */
        private RelicPointBean relicPoint;
        private RelicPointGalleryCategoryBean relicPointGalleryCategory;

        public String getId() {
            return id;
        }

        public PhotoBean getPhoto() {
            return photo;
        }

        public RelicPointBean getRelicPoint() {
            return relicPoint;
        }

        public RelicPointGalleryCategoryBean getRelicPointGalleryCategory() {
            return relicPointGalleryCategory;
        }

        public static class PhotoBean {
            private String id;
            private String url;
            private String description;
            /**
             * A raw long that reads as 0 when absent; nothing here formats it.
             */
            private long createDate;
            /**
             * The count and the isFavourite flag are set separately, and nothing keeps the count
             * in step when the flag changes. For example, flipping the flag to true leaves the
             * count as it was unless setFavouriteCount is also called.
             */
            private int favouriteCount;
            /**
             * Under JavaBeans naming, isIsFavourite and setIsFavourite both map to a property
             * called isFavourite, which matches the field name.
             */
            private boolean isFavourite;
            private UserBean user;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getDescription() {
                return description;
            }

            public long getCreateDate() {
                return createDate;
            }

            public int getFavouriteCount() {
                return favouriteCount;
            }

            public void setFavouriteCount(int favouriteCount) {
                this.favouriteCount = favouriteCount;
            }

            public boolean isIsFavourite() {
                return isFavourite;
            }

            public void setIsFavourite(boolean isFavourite) {
                this.isFavourite = isFavourite;
            }

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {
                private String id;
                private String logo;
                private String nickname;

                public String getId() {
                    return id;
                }

                public String getLogo() {
                    return logo;
                }

                public String getNickname() {
                    return nickname;
                }
            }
        }

        public static class RelicPointBean {
            private String id;
            private String name;
            private String complexName;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getComplexName() {
                return complexName;
            }
        }

        public static class RelicPointGalleryCategoryBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Wraps a total and a list of photo entries. Each entry holds a clazz tag, the photo itself, the
 * relic point it belongs to and its gallery category name. The photo carries its url, description,
 * creation time, favourite count and whether it is a favourite. Only clazz can be changed after
 * the object is filled, through setClazz.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Photos liked or uploaded, paged.
 */
public class MyCollectPhotoResponse {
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
        /**
         * A string tag that setClazz can overwrite, which lets a caller relabel an entry in place.
         */
        private String clazz;
        private PhotoBean photo;
        private RelicPointBean relicPoint;
        private RelicPointGalleryCategoryBean relicPointGalleryCategory;

        public String getId() {
            return id;
        }

        public String getClazz() {
            return clazz;
        }

        public void setClazz(String clazz) {
            this.clazz = clazz;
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
            private String url;
            private String description;
            private long createDate;
            /**
             * favouriteCount and isFavourite are independent fields, so a count above 0 says
             * nothing about the flag.
             */
            private int favouriteCount;
            private boolean isFavourite;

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

            /**
             * Named isIsFavourite because the field itself is isFavourite and the getter adds the
             * is prefix again.
             */
            public boolean isIsFavourite() {
                return isFavourite;
            }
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

        public static class RelicPointGalleryCategoryBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

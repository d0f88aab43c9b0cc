/*
 * Carries one page of discovery records plus a total, each with a title, address, coordinates,
 * status, two timestamps, a photo count, a photo list and an area name. Photos reuse the photo
 * item type of FootPrintResponse, so the two responses share one photo class. All fields are
 * read-only and filled by reflection.
 */
package com.obvotix.sinorelic.entity.response.around;

import com.obvotix.sinorelic.entity.response.user.FootPrintResponse;
import java.util.List;

/**
 * Discoveries (发现), paged.
 */
public class RelicFindResponse {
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
        private String title;
        private String address;
        /**
         * Latitude and longitude are primitives that default to 0.0 when absent, so a missing
         * position reads as 0,0 rather than null.
         */
        private double latitude;
        private double longitude;
        private String status;
        /**
         * actionDate and createDate are separate longs that stay 0 independently when either is
         * missing.
         */
        private long actionDate;
        private long createDate;
        /**
         * Reported separately from photoList, so it need not match photoList.size().
         */
        private int photoCount;
        private List<FootPrintResponse.DataBean.PhotoListBean> photoList;
        private AreaBean area;

        public String getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getTitle() {
            return title;
        }

        public String getAddress() {
            return address;
        }

        public String getStatus() {
            return status;
        }

        public long getActionDate() {
            return actionDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public List<FootPrintResponse.DataBean.PhotoListBean> getPhotoList() {
            return photoList;
        }

        public AreaBean getArea() {
            return area;
        }

        public static class AreaBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

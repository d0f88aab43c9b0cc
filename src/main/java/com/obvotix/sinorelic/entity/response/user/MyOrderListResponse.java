/*
 * Describes a count plus a list of orders, each linking through goodsSku to the goods and from
 * there to its institution. Reaching an institution name takes
 * getGoodsSku().getGoods().getInstitution().getName(), and any link in that chain is null when
 * absent, so callers must check each step. All fields are read only here.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * The user's orders, paged.
 */
public class MyOrderListResponse {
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
        private String name;
        private String status;
        /**
         * Kept as a raw long with no date conversion in this class, so an absent value reads as 0.
         */
        private long createDate;
        private int quantity;
        /**
         * Money and points are separate fields of different types: paymentPriceAmount is a double
         * and paymentPointAmount is an int. Each reads 0 when absent.
         */
        private double paymentPriceAmount;
        private int paymentPointAmount;
        private GoodsSkuBean goodsSku;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getPaymentPriceAmount() {
            return paymentPriceAmount;
        }

        public int getPaymentPointAmount() {
            return paymentPointAmount;
        }

        public GoodsSkuBean getGoodsSku() {
            return goodsSku;
        }

        /**
         * A list entry keeps only name, logo and the goods link for its SKU, whereas the SKU in
         * OrderDetailResponse carries price, point and postage as well.
         */
        public static class GoodsSkuBean {
            private String name;
            private String logo;
            private GoodsBean goods;

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public static class GoodsBean {
                private InstitutionBean institution;

                public InstitutionBean getInstitution() {
                    return institution;
                }

                public static class InstitutionBean {
                    private String name;
                    private String logo;

                    public String getName() {
                        return name;
                    }

                    public String getLogo() {
                        return logo;
                    }
                }
            }
        }
    }
}

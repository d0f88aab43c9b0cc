/*
 * Wraps a total and a list of goods summaries. Each summary holds an id, name, logo, the seller
 * institution's name and logo, and a major SKU. The major SKU holds the price, original price,
 * point cost, original point cost and rule types. It carries fewer SKU fields than the single
 * goods record: no postage, stock or product SKU list.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * Goods, paged.
 */
public class MyGoodsListResponse {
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
        private String logo;
        private InstitutionBean institution;
        /**
         * Null when no SKU object was set, so guard it before reading the price.
         */
        private MajorSkuBean majorSku;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public InstitutionBean getInstitution() {
            return institution;
        }

        public MajorSkuBean getMajorSku() {
            return majorSku;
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

        public static class MajorSkuBean {
            /**
             * Prices are doubles and points are ints, so 12.5 keeps its fraction while points stay
             * whole.
             */
            private double price;
            private double originalPrice;
            private int point;
            private int originalPoint;
            /**
             * Each rule holds only a type string, and the list may be null or empty.
             */
            private List<GoodsSkuRuleListBean> goodsSkuRuleList;

            public double getPrice() {
                return price;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public int getPoint() {
                return point;
            }

            public int getOriginalPoint() {
                return originalPoint;
            }

            public List<GoodsSkuRuleListBean> getGoodsSkuRuleList() {
                return goodsSkuRuleList;
            }

            public static class GoodsSkuRuleListBean {
                private String type;

                public String getType() {
                    return type;
                }
            }
        }
    }
}

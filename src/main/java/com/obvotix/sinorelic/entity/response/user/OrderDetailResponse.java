/*
 * Describes one order in full, including its id, sn, status, receiver details, quantity and
 * payment amounts. Its goodsSku nests the goods, and the goods in turn nest an institution and a
 * majorSku. Reading the institution name takes
 * getData().getGoodsSku().getGoods().getInstitution().getName(), and any link can be null when
 * absent. Everything is read only through getters, and primitives read 0 when absent.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * One order.
 */
public class OrderDetailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * sn is kept apart from id. Both are plain strings, and this class checks the format of
         * neither.
         */
        private String sn;
        private String name;
        private String status;
        /**
         * Receiver name, phone and address are stored flat on the order rather than as a nested
         * object like the entries in MyOrderAddressListResponse.
         */
        private String receiverName;
        private String receiverPhone;
        private String receiverAddress;
        private long createDate;
        private int quantity;
        /**
         * Both payment amounts are read as stored. This class does not derive them from quantity,
         * price and postage (for example 2 × 10.0 + 5.0), so nothing here makes them agree.
         */
        private double paymentPriceAmount;
        private int paymentPointAmount;
        private GoodsSkuBean goodsSku;

        public String getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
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

        public static class GoodsSkuBean {
            private String name;
            private String logo;
            /**
             * The ordered SKU keeps its own price, point and postage, with postage held as a
             * double like price.
             */
            private double price;
            private int point;
            private double postage;
            private GoodsBean goods;

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public double getPrice() {
                return price;
            }

            public int getPoint() {
                return point;
            }

            public double getPostage() {
                return postage;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public static class GoodsBean {
                private String id;
                private String type;
                private InstitutionBean institution;
                private MajorSkuBean majorSku;

                public String getId() {
                    return id;
                }

                public String getType() {
                    return type;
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

                /**
                 * Keeps only the point value for the goods' major SKU. It is separate from the
                 * point on the ordered SKU above, and the two need not be equal.
                 */
                public static class MajorSkuBean {
                    private int point;

                    public int getPoint() {
                        return point;
                    }
                }
            }
        }
    }
}

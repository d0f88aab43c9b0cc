/*
 * Wraps one goods record. It holds descriptive text, the seller institution's name and logo, a
 * major SKU, a list of product SKUs and a list of attachment urls. The major SKU carries pricing,
 * point cost, postage, stock and rule types. The product SKUs are the only mutable part: each has
 * a select flag with a setter, so a chosen SKU can be marked in place while the rest stays
 * read-only.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * One goods item with its SKUs.
 */
public class GoodsDetailResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String type;
        private String logo;
        private String description;
        private String content;
        /**
         * Null when no institution object was set, so guard it before reading the name.
         */
        private InstitutionBean institution;
        private MajorSkuBean majorSku;
        private List<ProductSkuListBean> productSkuList;
        private List<AttachmentSetBean> attachmentSet;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public String getDescription() {
            return description;
        }

        public String getContent() {
            return content;
        }

        public InstitutionBean getInstitution() {
            return institution;
        }

        public MajorSkuBean getMajorSku() {
            return majorSku;
        }

        public List<ProductSkuListBean> getProductSkuList() {
            return productSkuList;
        }

        public List<AttachmentSetBean> getAttachmentSet() {
            return attachmentSet;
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
             * Money amounts are doubles while point amounts are ints, so a price like 19.9 keeps
             * its fraction but points are whole numbers.
             */
            private double price;
            /**
             * Stored next to price with no rule linking them, and nothing here compares the two.
             */
            private double originalPrice;
            private int point;
            private int originalPoint;
            private double postage;
            /**
             * An int count with no bound enforced here, so zero or negative values pass through
             * unchanged.
             */
            private int stock;
            /**
             * Each rule carries only a type string.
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

            public double getPostage() {
                return postage;
            }

            public int getStock() {
                return stock;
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

        public static class ProductSkuListBean {
            private String id;
            private String name;
            private String logo;
            private String description;
            /**
             * Each product SKU has its own postage, separate from the major SKU's postage field.
             */
            private double postage;
            /**
             * Defaults to false. setSelect changes it for one SKU without touching the others, so
             * keeping a single selection is left to the caller.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getDescription() {
                return description;
            }

            public double getPostage() {
                return postage;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }

        /**
         * One url per attachment, kept as a list separate from the logo.
         */
        public static class AttachmentSetBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}

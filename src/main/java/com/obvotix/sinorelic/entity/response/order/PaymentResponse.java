/*
 * Holds two payment payloads side by side under data: alipayParameters as one opaque string, and a
 * ParametersBean of separate string fields. Nothing here chooses between them or checks which one
 * is filled, so callers must check for null before using either.
 */
package com.obvotix.sinorelic.entity.response.order;

/**
 * Parameters for paying an order with Alipay or WeChat Pay.
 */
public class PaymentResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String alipayParameters;
        private ParametersBean parameters;

        public String getAlipayParameters() {
            return alipayParameters;
        }

        public ParametersBean getParameters() {
            return parameters;
        }

        public static class ParametersBean {
            private String appId;
            private String partnerId;
            private String prepayId;
            private String packageValue;
            private String nonceStr;
            /**
             * Like every field here, timeStamp is a String, so it is passed on as text with no
             * numeric conversion.
             */
            private String timeStamp;
            /**
             * Held as received; nothing in this class computes or verifies it.
             */
            private String sign;

            public String getAppId() {
                return appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}

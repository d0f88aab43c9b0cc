/*
 * Carries a count and a list of address entries, each with contact details and a default flag.
 * Every field is read only through getters.
 */
package com.obvotix.sinorelic.entity.response.user;

import java.util.List;

/**
 * The user's delivery addresses, paged.
 */
public class MyOrderAddressListResponse {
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
        private String phone;
        private String address;
        private boolean isDefault;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        /**
         * The doubled "Is" comes from the field name isDefault. It returns false when the field
         * was never set.
         */
        public boolean isIsDefault() {
            return isDefault;
        }
    }
}

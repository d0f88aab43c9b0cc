/*
 * Holds one parsed manager record with id, logo and nickname; data stays null until filled, and
 * the class itself sets no field.
 */
package com.obvotix.sinorelic.entity.response.antique;

/**
 * The default manager (领主) of an area.
 */
public class CreateResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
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

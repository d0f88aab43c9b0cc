/*
 * Holds a key pair id and a public key string under data; nothing here parses or checks the key.
 */
package com.obvotix.sinorelic.entity.response.other;

/**
 * An RSA public key for encrypting the password.
 */
public class RsaResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String keyPairId;
        private String publickey;

        public String getKeyPairId() {
            return keyPairId;
        }

        public String getPublickey() {
            return publickey;
        }
    }
}

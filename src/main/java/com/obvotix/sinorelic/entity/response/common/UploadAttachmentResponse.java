/*
 * Wraps only the id the server assigns to the uploaded attachment.
 */
package com.obvotix.sinorelic.entity.response.common;

/**
 * An uploaded attachment.
 */
public class UploadAttachmentResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}

package com.obvotix.sinorelic.entity.response.user;

/**
 * The EntType enum values; kept as JSON.
 */
public class EntTypeResponse {
    private Object data;

    public Object getData() {
        return data;
    }
}

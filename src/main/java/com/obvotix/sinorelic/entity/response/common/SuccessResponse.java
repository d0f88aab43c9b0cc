/*
 * Exposes state, code and errorMsg strings plus an untyped data value, for responses whose payload
 * needs no fixed shape.
 */
package com.obvotix.sinorelic.entity.response.common;

/**
 * Envelope whose data is any JSON value.
 */
public class SuccessResponse {
    private String state;
    private String code;
    private String errorMsg;
    /**
     * Declared as Object, so callers must check its runtime type before casting.
     */
    private Object data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getData() {
        return data;
    }
}

/*
 * Holds the outcome of a registration as three strings, state, code and errorMsg, each null when
 * absent.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * Result of registering.
 */
public class RegisterResponse {
    private String state;
    private String code;
    private String errorMsg;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

package com.obvotix.sinorelic.entity.response.user;

/**
 * Result of logging in; data is the access token.
 */
public class LoginResponse {
    private String state;
    private String code;
    private String errorMsg;
    private String data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getData() {
        return data;
    }
}

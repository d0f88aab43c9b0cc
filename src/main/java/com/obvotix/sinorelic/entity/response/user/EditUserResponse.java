/*
 * Carries only the state, code and error message of the update, with no data payload.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * Result of a profile update.
 */
public class EditUserResponse {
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

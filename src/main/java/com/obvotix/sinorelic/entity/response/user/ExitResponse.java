/*
 * Holds only a state and an error message, without the code field that other results carry.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * Result of logging out.
 */
public class ExitResponse {
    private String state;
    private String errorMsg;

    public String getState() {
        return state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

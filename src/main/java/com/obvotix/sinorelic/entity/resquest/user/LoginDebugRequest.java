package com.obvotix.sinorelic.entity.resquest.user;

/**
 * Logs in without a password (debug).
 */
public class LoginDebugRequest {
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }
}

/*
 * Holds the username, the SMS captcha and the chosen new password as three strings, each set
 * through its own setter with no checks.
 */
package com.obvotix.sinorelic.entity.resquest.common;

/**
 * Sets a new password with an SMS code.
 */
public class ResetPasswordRequest {
    private String username;
    private String captcha;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

/*
 * Holds the code request as three text fields: the kind of captcha, the account's username and the
 * target number, each set separately.
 */
package com.obvotix.sinorelic.entity.resquest.common;

/**
 * Asks for an SMS code.
 */
public class CodeRequest {
    private String captchaType;
    private String username;
    private String targetNumber;

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setTargetNumber(String targetNumber) {
        this.targetNumber = targetNumber;
    }
}

/*
 * Holds the username, phone, password and SMS captcha as four strings, each stored unchanged by
 * its own setter; nothing can be read back from the object.
 */
package com.obvotix.sinorelic.entity.resquest.user;

/**
 * Registers a user.
 */
public class RegisterRequest {
    private String username;
    private String phone;
    private String password;
    private String captcha;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }
}

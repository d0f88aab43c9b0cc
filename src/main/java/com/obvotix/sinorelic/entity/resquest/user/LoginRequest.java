/*
 * Holds the fields of both login ways in one object: enPassword with keyPairId for the password
 * login, and captcha for the code login. It also holds loginType, platformType, the username and a
 * list of strings in entTypeOptionList, and every field has only a setter.
 */
package com.obvotix.sinorelic.entity.resquest.user;

import java.util.List;

/**
 * Logs in with an RSA-encrypted password or an SMS code.
 */
public class LoginRequest {
    private String loginType;
    private String platformType;
    private String username;
    private String enPassword;
    private String keyPairId;
    private String captcha;
    private List<String> entTypeOptionList;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setEnPassword(String enPassword) {
        this.enPassword = enPassword;
    }

    public void setKeyPairId(String keyPairId) {
        this.keyPairId = keyPairId;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setEntTypeOptionList(List<String> entTypeOptionList) {
        this.entTypeOptionList = entTypeOptionList;
    }
}

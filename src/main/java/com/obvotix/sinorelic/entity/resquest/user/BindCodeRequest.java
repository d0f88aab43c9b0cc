/*
 * Holds the single code string, stored as given by its setter.
 */
package com.obvotix.sinorelic.entity.resquest.user;

/**
 * A WeChat authorization code.
 */
public class BindCodeRequest {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}

/*
 * Holds one keyword string, stored unchanged by its only setter.
 */
package com.obvotix.sinorelic.entity.resquest.home;

/**
 * A keyword searched for.
 */
public class HotSearchRequest {
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}

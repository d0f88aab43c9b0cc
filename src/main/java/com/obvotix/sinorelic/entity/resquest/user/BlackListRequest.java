package com.obvotix.sinorelic.entity.resquest.user;

/**
 * A user to block.
 */
public class BlackListRequest {
    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

package com.obvotix.sinorelic.entity.resquest.home;

/**
 * The relic point chosen as the sign-in answer.
 */
public class SignRequest {
    private String answerId;

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}

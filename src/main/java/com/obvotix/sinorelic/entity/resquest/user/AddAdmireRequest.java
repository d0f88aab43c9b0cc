/*
 * Holds the admiration as five strings: what is admired, the gift type, the amount, a message and
 * the related id. The amount therefore travels as text, not as a number, and each setter stores
 * its value unchecked.
 */
package com.obvotix.sinorelic.entity.resquest.user;

/**
 * Admires a relic point or topic with points.
 */
public class AddAdmireRequest {
    private String admireType;
    private String giftType;
    private String amount;
    private String message;
    private String relationId;

    public void setAdmireType(String admireType) {
        this.admireType = admireType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}

/*
 * Holds the review as the order id, an int score that reads 0 until set, a description, and
 * attachments referenced by their numeric ids.
 */
package com.obvotix.sinorelic.entity.resquest.user;

import java.util.List;

/**
 * A review of an order.
 */
public class CommentOrderRequest {
    private String orderId;
    private int score;
    private String description;
    private List<Long> attachmentIds;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAttachmentIds(List<Long> attachmentIds) {
        this.attachmentIds = attachmentIds;
    }
}

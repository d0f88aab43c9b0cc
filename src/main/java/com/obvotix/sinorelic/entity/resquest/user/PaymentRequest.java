/*
 * Holds the payment type and plugin id as strings and the ids of the orders to pay as a list, so
 * one request can cover several orders.
 */
package com.obvotix.sinorelic.entity.resquest.user;

import java.util.List;

/**
 * Pays orders with a payment plugin.
 */
public class PaymentRequest {
    private String paymentType;
    private String pluginId;
    private List<String> orderIds;

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }
}

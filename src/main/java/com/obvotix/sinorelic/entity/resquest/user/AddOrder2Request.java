/*
 * Holds the SKU id and the delivery address id as strings and the quantity as an int, which reads
 * 0 until set.
 */
package com.obvotix.sinorelic.entity.resquest.user;

/**
 * Orders a goods SKU.
 */
public class AddOrder2Request {
    private String goodsSkuId;
    private String addressId;
    private int quantity;

    public void setGoodsSkuId(String goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

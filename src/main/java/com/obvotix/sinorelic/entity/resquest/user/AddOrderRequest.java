/*
 * Holds the receiver's name, phone and address as strings. It also holds isDefault, a primitive
 * boolean that stays false unless setIsDefault(true) is called.
 */
package com.obvotix.sinorelic.entity.resquest.user;

/**
 * A delivery address.
 */
public class AddOrderRequest {
    private String name;
    private String phone;
    private String address;
    private boolean isDefault;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}

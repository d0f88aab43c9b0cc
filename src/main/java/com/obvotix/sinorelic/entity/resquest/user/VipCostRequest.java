package com.obvotix.sinorelic.entity.resquest.user;

/**
 * Buys VIP months with points.
 */
public class VipCostRequest {
    private int monthNumber;

    public void setMonthNumber(int monthNumber) {
        this.monthNumber = monthNumber;
    }
}

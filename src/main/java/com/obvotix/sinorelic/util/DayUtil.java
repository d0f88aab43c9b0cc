/*
 * Turns the gap between two millisecond timestamps into a relative "ago" label. It uses whole days
 * if there is at least one, else whole hours, else whole minutes, and otherwise falls back to one
 * minute.
 */
package com.obvotix.sinorelic.util;

public class DayUtil {


    public static String setDay(long endTime, long nowTime) {

        long diff = endTime - nowTime;

        long day = diff / (24 * 60 * 60 * 1000);

        long hour = (diff / (60 * 60 * 1000) - day * 24);

        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);

        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        String strTime = null;
        // Example: a gap of 5,400,000 ms gives day 0 and hour 1, so "1小时前"; a negative gap reaches
        // the one-minute fallback.
        if (day >= 1) {
            strTime = day + "天前";
        } else {
            if (hour >= 1) {
                strTime = hour + "小时前";
            } else {
                if (min >= 1) {
                    strTime = min + "分钟前";
                } else {
                    strTime = "1分钟前";
                }
            }

        }
        return strTime;
    }

}

package com.obvotix.sinorelic.util;

/**
 * Tells a repeated tap from a fresh one.
 */
public class NoFastClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true when the previous accepted tap was less than a second ago; otherwise the tap
     * is accepted and its time kept
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
}

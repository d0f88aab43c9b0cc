/*
 * Formats text for display: setNA puts "N/A" in place of null or empty text, and TextRelicUtil
 * joins a relic name and a point name, shortening each one past eight characters.
 */
package com.obvotix.sinorelic.util;

import android.text.TextUtils;

public class TextNAUtil {
    private static String mString;

    /**
     * The result is stored in a static field shared by all callers before it is returned.
     */
    public static String setNA(String data){
        if (!TextUtils.isEmpty(data)){
            mString = data;
        }else {
            mString = "N/A";
        }
        return mString;
    }

    /**
     * e.g. point "ABCDEFGHIJ" with relic "Hall" gives "Hall-ABCDEFGH...". The prefix is skipped
     * when the relic is empty or equals the point name.
     */
    public static String TextRelicUtil(String relicPointName,String relicName){
        String showName;
        if (relicPointName!=null&&relicPointName.length()>8){
            showName = relicPointName.substring(0,8) + "...";
        }else {
            showName = relicPointName;
        }
        if (!TextUtils.isEmpty(relicName)&&!relicName.equals(relicPointName)){
            if (relicName.length()>8){
                showName = relicName.substring(0,8) + "...-" + showName;
            }else {
                showName = relicName + "-" + showName;
            }
        }
        return  showName;
    }


}

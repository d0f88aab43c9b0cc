/*
 * Measures the distance from the user's location to a point with DistanceUtil.getDistance. It
 * writes the result into the TextView in kilometres when above 1000 and in metres otherwise,
 * rounded half-up to two decimals.
 */
package com.obvotix.sinorelic.util;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.math.BigDecimal;

public class PointLoaclDistanceUtil {

    public static void pointLoaclDistance(LatLng myLocal, TextView tvPointDistance, double latitude, double longitude) {
        double relicPointDistance = DistanceUtil.getDistance(myLocal.latitude, myLocal.longitude, latitude, longitude);

        // Exactly 1000 stays in the metres branch and shows as 1000.0米.
        if (relicPointDistance > 1000) {

//            米转千米保留两位小数
            BigDecimal b = new BigDecimal(relicPointDistance / 1000);
            // Example: 1234.567 becomes 1.234567, then 1.23; doubleValue drops trailing zeros, so
            // 1500 shows as 1.5.
            double KMDistance= b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            tvPointDistance.setText("距离文保点" + KMDistance + "千米");
        } else {

            //            米保留两位小数

            BigDecimal b = new BigDecimal(relicPointDistance);
            double KMDistance= b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            tvPointDistance.setText("距离文保点" + KMDistance + "米");
        }
    }
}

/*
 * Loads an image URL into an ImageView with Glide, showing errorDrable on failure. It appends an
 * image resize parameter whose width is i divided by SettingPre.getPhotoSetting().
 */
package com.obvotix.sinorelic.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvotix.sinorelic.R;

public class PhotoSettingUtil {

    public static void photoSetting(Context activity, int i, ImageView imageView, String url, int errorDrable,boolean isSetting) {

        // Integer division: i = 100 with a setting of 2 requests width 50.
        int InitialSize = i / SettingPre.getPhotoSetting();

        if (activity == null) {
            return;
        }
        // FIT_CENTER is set only when the setting exceeds 1, isSetting is true and the error image
        // is not my_default.
        if (SettingPre.getPhotoSetting()>1&&isSetting&&R.drawable.my_default!=errorDrable){
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        url += "?x-oss-process=image/resize,w_" + InitialSize + ",limit_0";
        Glide.with(activity).load(url).error(errorDrable).into(imageView);
    }

}

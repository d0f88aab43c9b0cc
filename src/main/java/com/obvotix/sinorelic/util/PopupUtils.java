/*
 * Creates and shows the full-width, focusable PopupWindow that the popup helpers in this package
 * draw their menus in. Both methods configure the window the same way and place it just below
 * showView. They differ only in whether the height is shrunk on API 25 and up.
 */
package com.obvotix.sinorelic.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupUtils {
    /**
     * Before API 24 the window drops down from showView with a 1-pixel vertical offset. From API
     * 24 it is placed at showView's screen x and at its screen y plus its height. On API 25 and up
     * a full-screen height is replaced by the space left below the anchor: a 1920-pixel screen,
     * anchor top 200 and anchor height 100 give 1620.
     */
    public static PopupWindow showPopup(View showView, Activity mContext, View inflate) {
        PopupWindow finalPopupWindow = new PopupWindow(mContext);
        // -1 is MATCH_PARENT, so the window starts as wide and tall as it can be.
        finalPopupWindow.setWidth(-1);
        finalPopupWindow.setHeight(-1);
        finalPopupWindow.setContentView(inflate);//菜单视图
        finalPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the window take key input, and outside touches are not treated as a
        // dismiss, so the layouts supply their own dismiss areas such as view_top.
        finalPopupWindow.setFocusable(true);
        finalPopupWindow.setOutsideTouchable(false);
        finalPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            finalPopupWindow.showAsDropDown(showView, 0, 1);
        } else {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            int screenHeight = outMetrics.heightPixels;

            int[] location = new int[2];
            showView.getLocationOnScreen(location); //控件在屏幕中的xy坐标
            if (android.os.Build.VERSION.SDK_INT >= 25) {
                int tempHeight = finalPopupWindow.getHeight();
                // 高度为全屏时改为从控件下方到屏幕底部
                if (tempHeight == -1 || screenHeight <= tempHeight) {
                    finalPopupWindow.setHeight(screenHeight - location[1] - showView.getHeight());
                }
            }
            finalPopupWindow.showAtLocation(showView, Gravity.NO_GRAVITY, location[0], location[1] + showView.getHeight());
        }
        return finalPopupWindow;
    }
    /**
     * Same setup as showPopup, but the MATCH_PARENT height is kept on every API level, so from API
     * 24 the window starts below showView without being shortened to the space left.
     */
    public static PopupWindow showPopupParent(View showView, Activity mContext, View inflate) {
        PopupWindow finalPopupWindow = new PopupWindow(mContext);
        finalPopupWindow.setWidth(-1);
        finalPopupWindow.setHeight(-1);
        finalPopupWindow.setContentView(inflate);//菜单视图
        finalPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        finalPopupWindow.setFocusable(true);
        finalPopupWindow.setOutsideTouchable(false);
        finalPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            finalPopupWindow.showAsDropDown(showView, 0, 1);
        } else {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);

            int screenHeight = outMetrics.heightPixels;
            int[] location = new int[2];
            showView.getLocationOnScreen(location); //控件在屏幕中的xy坐标
            finalPopupWindow.showAtLocation(showView, Gravity.NO_GRAVITY, location[0], location[1] + showView.getHeight());
        }
        return finalPopupWindow;
    }
}

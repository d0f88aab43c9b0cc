package com.obvotix.sinorelic.ui.comm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * A ViewPager inside a scroll view: it is as tall as the page shown, so callers request a new
 * layout when the page changes. Before the pages are placed the tallest page is used.
 */
public class ScrollViewPager extends ViewPager {

    /**
     * ViewPager.LayoutParams keeps each page's adapter position in this package-private field.
     */
    private static Field sPositionField;

    static {
        try {
            sPositionField = ViewPager.LayoutParams.class.getDeclaredField("position");
            sPositionField.setAccessible(true);
        } catch (Exception e) {
            sPositionField = null;
        }
    }

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int tallest = 0;
        int currentHeight = -1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, childHeightSpec);
            int h = child.getMeasuredHeight();
            tallest = Math.max(tallest, h);
            if (positionOf(child) == getCurrentItem()) {
                currentHeight = h;
            }
        }
        int height = currentHeight >= 0 ? currentHeight : tallest;
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int positionOf(View child) {
        if (sPositionField == null || !(child.getLayoutParams() instanceof ViewPager.LayoutParams)) {
            return -1;
        }
        ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();
        if (lp.isDecor) {
            return -1;
        }
        try {
            return sPositionField.getInt(lp);
        } catch (IllegalAccessException e) {
            return -1;
        }
    }
}

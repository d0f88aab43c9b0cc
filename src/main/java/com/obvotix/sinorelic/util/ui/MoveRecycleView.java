/*
 * RecyclerView that calls a registered callBack each time a hover event reaches its intercept
 * hook. It then leaves the interception decision to RecyclerView. With no callback set, hover
 * handling is unchanged.
 */
package com.obvotix.sinorelic.util.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 拦截悬停事件时回调通知的recycleView
 */

public class MoveRecycleView extends RecyclerView{

    private callBack callBack;

    public MoveRecycleView(Context context) {
        super(context);
    }

    public MoveRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface callBack{
        void moveEvent();
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // Runs for every hover event that reaches this hook, so moveEvent may be called many times
        // during one hover.
        if(callBack!=null){
            callBack.moveEvent();
        }
        // Returning the superclass result means notifying never changes whether hover events are
        // intercepted.
        return super.onInterceptHoverEvent(event);
    }

    public MoveRecycleView.callBack getCallBack() {
        return callBack;
    }

    public void setCallBack(MoveRecycleView.callBack callBack) {
        this.callBack = callBack;
    }
}

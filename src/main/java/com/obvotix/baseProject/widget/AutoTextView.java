/*
 * A plain subclass of AppCompatTextView for use in layouts; each constructor only passes its
 * arguments to the matching superclass constructor.
 */
package com.obvotix.baseProject.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView used in the app's layouts (title bar actions).
 */
public class AutoTextView extends AppCompatTextView {

    public AutoTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this form with the attributes from the XML.
     */
    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

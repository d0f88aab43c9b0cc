/*
 * Subclass of the de.hdodenhof CircleImageView library view that adds no behaviour; each
 * constructor passes its arguments to the matching super constructor.
 */
package com.obvotix.sinorelic.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar view under the app's own name.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

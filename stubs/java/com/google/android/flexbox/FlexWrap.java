// Stand-in for Google's flexbox-layout (com.google.android.flexbox.FlexWrap), written from the app's
// calls; not the library's source.
package com.google.android.flexbox;

public final class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}

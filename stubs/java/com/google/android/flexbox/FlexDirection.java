// Stand-in for Google's flexbox-layout (com.google.android.flexbox.FlexDirection), written from the
// app's calls; not the library's source.
package com.google.android.flexbox;

public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}

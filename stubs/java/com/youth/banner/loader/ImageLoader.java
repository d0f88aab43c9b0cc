// Stand-in for the Banner library 1.4 API (com.youth.banner.loader.ImageLoader), written from the
// app's calls; not the library's source. The app supplies how each page's image is loaded.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

package com.obvotix.baseProject.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads an image (URL or local file path) into an ImageView with Glide.
 */
public class GlideImageLoaderUtil {

    /** Cropped to fill the view; cached. */
    public static void loadImageFromUrl(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    /** Without any cache, so a file replaced under the same path shows its new content. */
    public static void loadImageFromUrlNo(String url, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }
}

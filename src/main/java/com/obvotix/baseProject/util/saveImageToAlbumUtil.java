package com.obvotix.baseProject.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * Saves an image (URL or local file path) into the device's photo album.
 */
public class saveImageToAlbumUtil {

    /** Loads the image off the main thread, inserts it into MediaStore, then toasts the outcome. */
    public static void saveImg(final Context context, final String url) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved;
            try {
                Bitmap bitmap = Glide.with(appContext).load(url).asBitmap()
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                String uri = MediaStore.Images.Media.insertImage(appContext.getContentResolver(),
                        bitmap, "relic_" + System.currentTimeMillis(), null);
                saved = uri != null;
            } catch (Exception e) {
                saved = false;
            }
            final String msg = saved ? "图片已保存到相册" : "图片保存失败";
            handler.post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }).start();
    }
}

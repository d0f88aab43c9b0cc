// Stand-in for com.jph.takephoto.app.TakePhotoImpl (TakePhoto library; camera/gallery): a plain
// stand-in written from the app's calls. This machine has no camera or gallery: every pick/capture
// answers at once (posted to the main looper) with takeSuccess and one image, the file named by the
// System property "sinorelic.image", or, when that is unset, a small solid-colour PNG this class
// writes into the context's cache dir. When compression was enabled, the compressed path is the
// same file.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class TakePhotoImpl implements TakePhoto {
    private final Context context;
    private final TakeResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.context = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        deliver();
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        deliver();
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outPutUri, CropOptions options) {
        deliver();
    }

    @Override
    public void onPickFromGallery() {
        deliver();
    }

    @Override
    public void onPickMultiple(int limit) {
        deliver();
    }

    @Override
    public void onPickMultipleWithCrop(int limit, CropOptions options) {
        deliver();
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    /** Posted, so a compress setting made right after the pick call (as the app does) applies. */
    private void deliver() {
        handler.post(() -> {
            String path;
            try {
                path = imagePath();
            } catch (IOException e) {
                listener.takeFail(new TResult(new ArrayList<TImage>()), e.getMessage());
                return;
            }
            ArrayList<TImage> images = new ArrayList<>();
            images.add(new TImage(path, compressConfig != null ? path : null));
            listener.takeSuccess(new TResult(images));
        });
    }

    private String imagePath() throws IOException {
        String setting = System.getProperty("sinorelic.image");
        if (setting != null && !setting.trim().isEmpty()) return setting.trim();
        File file = new File(context.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".png");
        writeSolidPng(file, 64, 64, 0x8A, 0x6D, 0x3B);
        return file.getAbsolutePath();
    }

    /** A width x height RGB PNG of one colour (signature, IHDR, IDAT, IEND). */
    private static void writeSolidPng(File file, int width, int height, int r, int g, int b) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) r;
                row[2 + x * 3] = (byte) g;
                row[3 + x * 3] = (byte) b;
            }
            for (int y = 0; y < height; y++) z.write(row);
        }
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes("US-ASCII");
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}

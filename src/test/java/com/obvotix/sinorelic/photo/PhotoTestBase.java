package com.obvotix.sinorelic.photo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;

import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Helpers of the photo and footprint tests: list rows found by their text (scrolling to them),
 * picking a photo through the TakePhoto stand-in, and reading an endpoint as the app does.
 */
public abstract class PhotoTestBase extends AppTest {

    /** The row of the list that shows this text, scrolling the list to it when it is not shown. */
    protected View row(RecyclerView list, String text) {
        View row = rowWithText(list, text);
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            row = rowWithText(list, text);
        }
        if (row == null) {
            throw new AssertionError("no row shows '" + text + "' in " + textsUnder(list));
        }
        return row;
    }

    /**
     * Taps the "add" tile (last of the grid), then 从相册选择 in the sheet: the TakePhoto stand-in
     * hands over its image.
     */
    protected void pickPhoto(Activity activity, int gridId) {
        RecyclerView grid = activity.findViewById(gridId);
        frames();
        View addTile = grid.getChildAt(grid.getChildCount() - 1);
        tap(addTile.findViewById(R.id.iv_photo));
        tap(popup().findViewById(R.id.tv_photo));
        frames();
    }

    /** A GET of the app's back end with the logged-in token, as text. */
    protected String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.substring(1)).openConnection();
        if (UserPre.getToken() != null && !UserPre.getToken().isEmpty()) {
            c.setRequestProperty("token", UserPre.getToken());
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

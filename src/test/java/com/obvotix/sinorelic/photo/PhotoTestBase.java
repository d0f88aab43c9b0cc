package com.obvotix.sinorelic.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the photo and footprint tests: taps spaced like a user's (screens drop a second tap
 * within half a second), list rows found by their text, the popup sheet and dialogs shown last,
 * picking a photo through the TakePhoto stand-in, and reading an endpoint as the app does.
 */
public abstract class PhotoTestBase extends AppTest {

    /**
     * UIUtils keeps the time of the last accepted tap in a static field, while the paused clock
     * starts again for every test: a tap of an earlier test would swallow this test's first taps.
     */
    @Before
    public void forgetEarlierTaps() throws Exception {
        Field last = UIUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** Screens started by this test; finished ones are destroyed as Android would. */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Override
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        settle();
        return controller.get();
    }

    /**
     * Lets a second pass on the (paused) clock, then taps the view and lets the calls finish. A
     * screen that finished is destroyed (it stops listening to bus events, as on a phone).
     */
    protected void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(view);
        for (ActivityController<? extends Activity> c : controllers) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lets layout passes run (they wait for the next frame on the paused clock). */
    protected void frames() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        settle();
    }

    /** The data of the list's adapter. */
    protected static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** The shown row of the list that holds a text view with this text, or null. */
    protected static View rowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textsUnder(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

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

    /** The texts of the visible text views under the view, in order. */
    protected static List<String> textsUnder(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The content of the popup sheet shown last. */
    protected static View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no popup is showing");
        }
        return window.getContentView();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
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

/*
 * Drives the app from its launcher intent through the splash screen under Robolectric, against the
 * test server held in the server field inherited from AppTest. Each test calls launch, which
 * starts UISplash with a launcher intent and advances the main looper past the delayed version
 * request; the test then reads what the splash started or which dialog it showed. Tests that
 * change the server, by editing its AppUpdateSetting entries through setVersion or by stopping it,
 * must do so before launch, since the version request is made inside launch.
 */
package com.obvotix.sinorelic.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.HomeFragment;
import com.obvotix.sinorelic.fragment.NearFragment;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.login.UISplash;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher starts the splash; it shows the version, asks the server for the version
 * settings and goes on to login, or shows the update dialog when the server requires a newer build.
 */
public class StartTest extends AppTest {

    /**
     * Returns the splash once its version request has been made; settle follows the looper advance
     * so the caller sees the state after the request, not before it.
     */
    private UISplash launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER is the intent the home screen uses to start an app,
        // so the splash receives what it gets on a device.
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), UISplash.class.getName());
        UISplash splash = start(UISplash.class, launcher);
        // The version request runs half a second after the splash is shown.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle();
        return splash;
    }

    @Test
    public void splashShowsVersionThenLogin() throws Exception {
        UISplash splash = launch();

        assertEquals("1.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        // follow returns the activity the splash started; with the seeded settings no newer build
        // is required, so the splash goes to login and finishes itself.
        Activity next = follow(splash);
        assertTrue(next instanceof UILogin);
        assertTrue(splash.isFinishing());
    }

    /** Once logged in, the main screen's location service stores the device's position. */
    @Test
    public void freshStartAndLoginLocateTheDevice() throws Exception {
        // Logs in through the real form with the demo credentials, then takes the main screen that
        // login started.
        Activity login = follow(launch());
        type(login, R.id.edit_name, DEMO_USER);
        type(login, R.id.edit_pwd, DEMO_PASSWORD);
        tap(login, R.id.tv_login);
        UIMain main = open(login, UIMain.class);

        // 附近, the home tab's nearby feed: 午门 (39.9127, 116.3972) is 400 m from the location
        // stand-in's default position (39.9163, 116.3972).
        Fragment home = fragment(main, HomeFragment.class);
        RecyclerView list = fragment(home.getChildFragmentManager(), NearFragment.class).getView().findViewById(R.id.rv_list);
        // The nearby feed loads asynchronously, so the test waits for its first data before
        // reading any row.
        waitUntil(() -> !data(list).isEmpty());
        assertEquals("400米", text(nearRow(list, "午门"), R.id.tv_distance));
        // Over a kilometre the distance keeps two decimals (景山寿皇殿 is about 1.17 km away).
        String far = text(nearRow(list, "景山寿皇殿"), R.id.tv_distance);
        // The pattern allows one or two digits after the point, so both 1.17千米 and 1.2千米 match.
        assertTrue(far, far.matches("1\\.\\d\\d?千米"));
    }

    /**
     * Scans rows from position 0 for a title ending in "·" plus the point's name, with 100000 as
     * the layout height passed to row; the loop has no bound of its own and ends only by
     * returning.
     */
    private View nearRow(RecyclerView list, String point) {
        for (int i = 0; ; i++) {
            View r = row(list, i, 100000);
            if (text(r, R.id.tv_title).endsWith("·" + point)) {
                return r;
            }
        }
    }

    @Test
    public void requiredNewerVersionShowsForcedUpdate() {
        // Stores a 2048-byte upload named relic.apk and takes its file URL for the update setting.
        String apk = server.store().fileUrl(server.store().saveUpload(new byte[2048], "relic.apk"));
        // Minimum and current version both 2 put the running build below the minimum, which is the
        // case the splash answers with a forced update.
        setVersion("androidProgramMinVersion", "2");
        setVersion("androidProgramCurrentVersion", "2");
        setVersion("androidProgramFileUrl", apk);
        setVersion("androidProgramFileDescription", "修复已知问题");

        UISplash splash = launch();

        // The update dialog is a platform AlertDialog, which is why ShadowAlertDialog can return
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("您的版本过低，请更新", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        // Forced: no 忽略 button and no way around it.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        assertFalse(shadowOf(dialog).isCancelable());
        // Until the user confirms, the splash starts nothing.
        assertTrue(started(splash) == null);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent download = started(splash);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The browser intent's data is a fixed download page; the file URL set above is not what
        // it opens.
        assertEquals("https://www.pgyer.com/relic-prod-android", download.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverDownShowsRetryThatContinues() throws Exception {
        // The port is kept so a new server can be started where the app already sends its
        // requests.
        int port = server.port();
        server.stop();

        UISplash splash = launch();

        // The network error comes in the app's own dialog, so its text is read from the
        // base_dialog_message view.
        Dialog dialog = dialog();
        assertEquals("请检查网络是否连接",
                ((TextView) dialog.findViewById(R.id.base_dialog_message)).getText().toString());
        assertTrue(started(splash) == null);

        // The server is back before the retry is confirmed, so the retried version request
        // succeeds and the splash moves on to login.
        server = Server.start(port);
        confirmMessageDialog();
        settle();
        assertTrue(follow(splash) instanceof UILogin);
    }

    /**
     * Rewrites the value of every AppUpdateSetting entry whose field matches, in place in the
     * server's store; a field with no entry changes nothing.
     */
    private void setVersion(String field, String value) {
        for (JsonElement e : server.store().setting("AppUpdateSetting")) {
            if (field.equals(e.getAsJsonObject().get("field").getAsString())) {
                e.getAsJsonObject().addProperty("value", value);
            }
        }
    }
}

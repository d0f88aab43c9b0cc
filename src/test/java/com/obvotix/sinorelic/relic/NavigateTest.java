/*
 * Checks the navigation button on the detail. A message dialog first says how reliable the
 * position is, depending on whether anyone has left a site footprint there. After confirming, a
 * pop-up offers two map apps, and with neither installed both entries are disabled and nothing is
 * started.
 */
package com.obvotix.sinorelic.relic;

import android.view.View;
import android.widget.PopupWindow;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Navigating to a relic point shows the code's footprint message, then the
 * Baidu / Amap chooser, whose entries stay off while neither map app is installed.
 */
public class NavigateTest extends RelicTest {

    @Test
    public void noMapAppInstalled() {
        UIRelicPointDetail detail = detail("1003");
        View screen = detail.getWindow().getDecorView();
        waitUntil(() -> "天安门".equals(text(screen, R.id.tv_relic_point)));
        // Point 1003 has no footprints, so its distance line shows the 位置待实地确认 note instead of a
        // distance.
        assertEquals("位置待实地确认", text(screen, R.id.tv_distance));

        tap(detail, R.id.ll_lead);
        String message = text(dialog().getWindow().getDecorView(), R.id.base_dialog_message);
        assertTrue(message, message.startsWith("该文保点还没有人现场留过足迹，位置错误可能性高"));
        confirmMessageDialog();

        PopupWindow chooser = popupWindow();
        View baidu = chooser.getContentView().findViewById(R.id.tv_take);
        View amap = chooser.getContentView().findViewById(R.id.tv_photo);
        assertEquals("百度地图", text(chooser.getContentView(), R.id.tv_take));
        assertEquals("高德地图", text(chooser.getContentView(), R.id.tv_photo));
        assertFalse(baidu.isEnabled());
        assertFalse(amap.isEnabled());
        // Nothing was started from the detail, even though the chooser is showing.
        assertNull(started(detail));
    }

    @Test
    public void pointWithSiteFootprintsSaysHowMany() {
        UIRelicPointDetail detail = detail("1001");
        View screen = detail.getWindow().getDecorView();
        waitUntil(() -> "午门".equals(text(screen, R.id.tv_relic_point)));
        tap(detail, R.id.ll_lead);
        String message = text(dialog().getWindow().getDecorView(), R.id.base_dialog_message);
        // (?s) lets .* match across the line breaks in the rest of the message. Only the shape of
        // the count is checked, not its value.
        assertTrue(message, message.matches("(?s)该文保点有\\d+个人去现场留过足迹，位置相对可靠。.*"));
    }
}

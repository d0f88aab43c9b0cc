/*
 * Switches the home tab to another area and checks that home follows it. The first test starts the
 * main screen in 东城区 and opens the area chooser. It searches, taps the 西城区 row, then hands the
 * chooser's result back to the main screen. The second test blanks the target account's
 * businessName setting in the stub server's store, so the same tap is refused. Both tests read the
 * app-wide MyApplication.frontActiveEntId and SettingPre right after the tap.
 */
package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyApplication;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UIChooseAddress;
import com.obvotix.sinorelic.util.SettingPre;

import com.google.gson.JsonElement;

import org.junit.Test;
import java.util.List;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choose another area from the home tab (the lists nearby and hot by location, a
 * search by name); home then works in that area.
 */
public class HomeAreaTest extends HomeTestBase {

    @Test
    public void chooseAnotherAreaReloadsHome() throws Exception {
        chooseArea("2", "东城区");
        addFootprints(1011, 4, 3);
        UIMain main = start(UIMain.class);
        assertEquals("东城区", ((TextView) main.findViewById(R.id.txt_area)).getText().toString());

        tap(main, R.id.ll_area);
        // The returned request intent is kept so the chooser's result can be handed back with it
        // later.
        Intent pick = waitForStart(main, UIChooseAddress.class);
        Activity chooser = follow(main);
        // The location fix fills the nearby and hot grids and the lettered list.
        assertTrue(textsUnder(chooser.findViewById(R.id.rv_near_city)).contains("西城区"));
        assertTrue(textsUnder(chooser.findViewById(R.id.rv_hot_city)).contains("东城区"));
        assertTrue(textsUnder(chooser.findViewById(R.id.rv_address)).contains("北京市"));

        ((EditText) chooser.findViewById(R.id.edit_area_search)).setText("西城");
        // settle lets the search answer arrive and the list lay out before rv_search is read.
        settle();
        // Comparing the whole list as "[西城区]" checks that the search gave exactly one row.
        assertEquals("[西城区]", textsUnder(chooser.findViewById(R.id.rv_search)).toString());
        tapRow(chooser.findViewById(R.id.rv_search), "西城区");
        waitUntil(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The new id and area name are already stored once the chooser finishes, before the main
        // screen has reloaded.
        assertEquals("3", MyApplication.frontActiveEntId);
        assertEquals("西城区", SettingPre.getArea());

        // receiveResult calls the main screen's onActivityResult with the chooser's result code
        // and intent, as the system would.
        shadowOf(main).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle();
        assertEquals("西城区", ((TextView) main.findViewById(R.id.txt_area)).getText().toString());
        assertEquals("恭王府及花园·恭王府花园", textsOf(main.findViewById(R.id.vp_view), R.id.tv_relic).get(0));
        // The home news: those of no area and those of the chosen one.
        List<String> news = textsUnder(main.findViewById(R.id.rv_news));
        assertTrue(news.toString(), news.contains("西城区王府园林摄影征集"));
        assertTrue(news.contains("中轴线文保点巡查活动顺利开展"));
        assertFalse(news.contains("东城区发布古建筑保护志愿者招募"));
    }

    /** An area whose account has no business name yet can't be switched to; the app stays. */
    @Test
    public void areaWithoutSettingsIsRefused() throws Exception {
        chooseArea("2", "东城区");
        // For every field entry of that setting whose "field" is businessName, the value is
        // overwritten with an empty string.
        for (JsonElement field : server.store().setting("PreferenceSetting/3")) {
            if ("businessName".equals(Json.str(field.getAsJsonObject(), "field"))) {
                field.getAsJsonObject().addProperty("value", "");
            }
        }
        UIMain main = start(UIMain.class);
        tap(main, R.id.ll_area);
        Activity chooser = follow(main);
        ((EditText) chooser.findViewById(R.id.edit_area_search)).setText("西城");
        settle();
        tapRow(chooser.findViewById(R.id.rv_search), "西城区");

        assertEquals("此地区账套还未配置,无法切换,请联系管理员", toast());
        // The unchanged id and area show that the refusal happens before any area state is
        // written.
        assertEquals("2", MyApplication.frontActiveEntId);
        assertEquals("东城区", SettingPre.getArea());
    }
}

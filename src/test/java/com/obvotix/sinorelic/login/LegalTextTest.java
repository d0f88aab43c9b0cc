/*
 * Checks that UIPrivacy and UIService, opened from UILogin, load agreement HTML from the server's
 * agreementSetting into their WebView.
 */
package com.obvotix.sinorelic.login;

import android.app.Activity;
import android.webkit.WebView;

import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.login.UIPrivacy;
import com.obvotix.sinorelic.ui.login.UIService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The privacy policy and terms of service pages show the server's agreement texts.
 */
public class LegalTextTest extends AppTest {

    @Test
    public void privacyAndServicePagesShowServerTexts() throws Exception {
        // Overwrites the first agreementSetting entry before UILogin starts, so the privacy page
        // must show this edited value.
        server.store().setting("agreementSetting").get(0).getAsJsonObject()
                .addProperty("value", "<p>隐私政策（测试版）</p>");
        UILogin login = start(UILogin.class);

        tap(login, R.id.tv_privacy);
        Activity privacy = follow(login);
        assertTrue(privacy instanceof UIPrivacy);
        assertTrue(texts(privacy).contains("隐私政策"));
        assertEquals("<p>隐私政策（测试版）</p>", shownHtml(privacy));

        tap(login, R.id.tv_service);
        Activity service = follow(login);
        assertTrue(service instanceof UIService);
        // The service page is compared with the store's serviceAgreement value as it stands.
        assertEquals(server.store().settingValue("agreementSetting", "serviceAgreement"), shownHtml(service));
    }

    /**
     * Reads the data of the last loadDataWithBaseURL call on the page's webView; a page that loads
     * its text any other way would not be seen here.
     */
    private static String shownHtml(Activity page) {
        WebView webView = page.findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }
}

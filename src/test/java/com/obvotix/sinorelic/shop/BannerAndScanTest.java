/*
 * Checks that the shop tab opens the screen named by a banner page or by a scanned code. The
 * scanner answers with the text held in the system property "sinorelic.scan", so a test sets the
 * property before scanning, and noScan clears it after each test. scan taps the button, opens the
 * scanner, hands its result back to UIMain, then returns whatever UIMain started next. The banner
 * needs an explicit measure and layout before its pager has a first page to tap.
 */
package com.obvotix.sinorelic.shop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A tap on the shop banner, and a scanned code (the scanner stand-in answers
 * with the text of its setting), open the screen they name.
 */
public class BannerAndScanTest extends ShopTestBase {

    @After
    public void noScan() {
        // Runs after every test, even one that failed midway, so a leftover code cannot answer the
        // next test's scan.
        System.clearProperty("sinorelic.scan");
    }

    @Test
    public void theBannerOpensItsGoods() throws Exception {
        UIMain main = start(UIMain.class);
        View shop = shopTab(main);
        ViewGroup banner = shop.findViewById(R.id.banner);
        // Without a size the pager lays out no pages, and getChildAt(0) would have nothing to tap.
        // 1080 by 480 is just a concrete size.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 480);
        ViewPager pages = pager(banner);
        tap(pages.getChildAt(0));
        UIGoodsDetail detail = open(main, UIGoodsDetail.class);
        // The banner passes the goods id and its own title; the detail then shows the goods' name,
        // which differs from that title.
        assertEquals("601", detail.getIntent().getStringExtra("id"));
        assertEquals("角楼微缩模型上新", detail.getIntent().getStringExtra("title"));
        assertEquals("角楼微缩模型", text(detail, R.id.tv_name));
    }

    @Test
    public void aScannedCodeOpensWhatItNames() throws Exception {
        UIMain main = start(UIMain.class);
        View shop = shopTab(main);

        System.setProperty("sinorelic.scan", "/qrcode/relicPoint/1001");
        // A code of the form /qrcode/relicPoint/<id> opens the point detail with that id.
        assertEquals("1001", scan(main, shop).getStringExtra("relicPointId"));
        UIRelicPointDetail point = open(main, UIRelicPointDetail.class);
        assertEquals("1001", point.getIntent().getStringExtra("relicPointId"));

        // A /qrcode/goods/<id> code opens the goods detail instead.
        System.setProperty("sinorelic.scan", "/qrcode/goods/603");
        scan(main, shop);
        UIGoodsDetail goods = open(main, UIGoodsDetail.class);
        assertEquals("《京城文保点寻访手册》", text(goods, R.id.tv_name));

        // Nothing scanned (the scanner was closed): nothing opens.
        System.clearProperty("sinorelic.scan");
        tap(shop.findViewById(R.id.iv_scan));
        Intent toScanner = waitForStart(main, CaptureActivity.class);
        CaptureActivity scanner = open(main, CaptureActivity.class);
        // With the property cleared the scanner answers with no text, so UIMain must start
        // nothing.
        returnResult(main, toScanner, scanner);
        assertNull(started(main));
    }

    /** Taps the scan button and hands the scanner's answer back; returns what the shop then started. */
    private Intent scan(UIMain main, View shop) throws Exception {
        tap(shop.findViewById(R.id.iv_scan));
        Intent toScanner = waitForStart(main, CaptureActivity.class);
        CaptureActivity scanner = open(main, CaptureActivity.class);
        returnResult(main, toScanner, scanner);
        return started(main);
    }

    private View shopTab(UIMain main) {
        tap(main, R.id.rb_antique);
        // The tab is found by the fragment tag "antique", so the tapped button and the tag must
        // refer to the same tab.
        return main.getSupportFragmentManager().findFragmentByTag("antique").getView();
    }

    private static ViewPager pager(View banner) {
        // The pager may sit at any depth inside the banner view.
        ViewPager found = find(banner);
        if (found == null) {
            throw new AssertionError("no pager in the banner");
        }
        return found;
    }

    /**
     * Returns the first ViewPager in depth-first order, checking the view itself first, or null if
     * there is none.
     */
    private static ViewPager find(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

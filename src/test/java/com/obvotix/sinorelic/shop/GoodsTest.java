package com.obvotix.sinorelic.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.user.MyOrder3Fragment;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.order.UIGoodsDetail;
import com.obvotix.sinorelic.ui.order.UIGoodsSearch;
import com.obvotix.sinorelic.ui.order.UIGoodsSearchType;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 文创 tab's recommended goods and goods list, browsing by category and by
 * keyword, and a good's detail with its description and reviews.
 */
public class GoodsTest extends ShopTestBase {

    @Test
    public void browseByTypeAndSearch() throws Exception {
        UIMain main = start(UIMain.class);
        View shop = shopTab(main);
        List<String> recommended = textsUnder(shop.findViewById(R.id.vp_view));
        assertTrue(recommended.toString(), recommended.contains("角楼微缩模型"));
        assertTrue(recommended.contains("《京城文保点寻访手册》"));

        // The goods list, narrowed to a category: 文创摆件 › 冰箱贴.
        selectTab(shop, "商品列表");
        RecyclerView list = goodsList(main);
        assertEquals(6, data(list).size());
        tap(shop.findViewById(R.id.ll_type));
        Intent toTypes = waitForStart(main, UIGoodsSearchType.class);
        UIGoodsSearchType types = open(main, UIGoodsSearchType.class);
        tapRow(types.findViewById(R.id.rv_1), "文创摆件");
        tapRow(types.findViewById(R.id.rv_2), "冰箱贴");
        returnResult(main, toTypes, types);
        assertEquals(1, data(list).size());
        assertTrue(shown(list).contains("五凤楼冰箱贴"));
        assertEquals("当前分类：文创摆件/冰箱贴", text(shop, R.id.tv_type));

        // A keyword search from the search bar (any category).
        tap(shop.findViewById(R.id.ll_search));
        UIGoodsSearch search = open(main, UIGoodsSearch.class);
        type(search, R.id.edit_area_search, "书签");
        tap(search, R.id.tv_search);
        assertEquals("书签", text(shop, R.id.edit_area_search));
        List<String> found = shown(list);
        assertEquals(1, data(list).size());
        assertTrue(found.toString(), found.contains("白塔铜质书签"));
    }

    @Test
    public void goodsDetailShowsDescriptionAndReviews() throws Exception {
        UIMain main = start(UIMain.class);
        tapRow(shopTab(main).findViewById(R.id.vp_view), "角楼微缩模型");
        UIGoodsDetail detail = open(main, UIGoodsDetail.class);

        assertEquals("角楼微缩模型", text(detail, R.id.tv_name));
        assertEquals("库存50件", text(detail, R.id.tv_stock));
        // A count too long for an int is refused like any count above the stock.
        String count = text(detail, R.id.tv_number);
        type(detail, R.id.tv_number, "99999999999");
        assertEquals("不能选择大于库存数!", toast());
        assertEquals(count, text(detail, R.id.tv_number));
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("商品详情"));
        assertTrue(shown.contains("评论（2）"));
        assertTrue(shown.contains("以紫禁城角楼为原型的微缩拼装模型。"));
        selectTab(detail, "评论（2）");
        List<String> reviews = textsUnder(detail.findViewById(R.id.vp_view));
        assertTrue(reviews.toString(), reviews.contains("东城文保员"));
        assertTrue(reviews.contains("零件有点多，拼了一个晚上。"));

        // Buying needs a version; picking one shows its description.
        tap(detail, R.id.tv_buy);
        assertEquals("请选择版本！", toast());
        tapRow(detail.findViewById(R.id.rv_goods_version), "典藏版");
        assertEquals("铜质底座，附收藏证书。", text(detail, R.id.tv_desc));
        assertFalse(texts(detail).contains("暂无描述"));
    }

    /** Opens the 文创 tab of the main screen; returns the tab's view. */
    private View shopTab(UIMain main) {
        tap(main, R.id.rb_antique);
        return main.getSupportFragmentManager().findFragmentByTag("antique").getView();
    }

    /** The goods list of the shop tab's second page. */
    private static RecyclerView goodsList(UIMain main) {
        Fragment shop = main.getSupportFragmentManager().findFragmentByTag("antique");
        for (Fragment page : shop.getChildFragmentManager().getFragments()) {
            if (page instanceof MyOrder3Fragment) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("goods list not shown");
    }
}

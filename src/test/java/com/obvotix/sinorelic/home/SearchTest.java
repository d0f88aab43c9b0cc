/*
 * Drives the home search from UIMain into UISearch and checks the results, the hot keywords and
 * the screens a result row opens. Each test taps the home search button and uses followSearch to
 * enter the UISearch that UIMain started. Results are read back from view texts, while keyword
 * counters and point totals come from server.store().
 */
package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UISearch;
import com.obvotix.sinorelic.ui.home.UISearchRelicDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search relic points from the home search box by keyword and type, see the hot
 * searches, open a result; an empty keyword searches every point.
 */
public class SearchTest extends HomeTestBase {

    @Test
    public void keywordSearchShowsResultsAndHotSearches() throws Exception {
        UIMain main = start(UIMain.class);
        ((EditText) main.findViewById(R.id.edit_home_search)).setText("白塔");
        tap(main, R.id.tv_home_search);
        // The keyword typed into the home box reaches UISearch as the "keywords" extra of the
        // starting intent.
        Intent intent = waitForStart(main, UISearch.class);
        assertEquals("白塔", intent.getStringExtra("keywords"));
        UISearch search = (UISearch) followSearch(main);

        // Nearest first.
        assertEquals(Arrays.asList("北海白塔", "妙应寺白塔"), names(search));
        // Once this search has run, the stored hot-search record for the keyword carries a count
        // of 9.
        assertEquals(9, Json.lng(server.store().first("hotSearches", "keywords", "白塔"), "count", 0));
        List<String> hot = textsUnder(search.findViewById(R.id.flexboxLayout));
        assertEquals(Arrays.asList("故宫", "白塔", "鼓楼"), hot);

        // A hot search searches its keywords.
        tap(textView(search.findViewById(R.id.flexboxLayout), "鼓楼"));
        assertEquals(Arrays.asList("北京鼓楼"), names(search));
        assertTrue(texts(search).contains("鼓楼"));

        // The row is found by its point name, and the tap goes to its lin_content child, which
        // opens the detail with the point's id as a string extra.
        tap(rowWithText(search.findViewById(R.id.rv_list), "北京鼓楼").findViewById(R.id.lin_content));
        Intent detail = waitForStart(search, UIRelicPointDetail.class);
        assertEquals("1010", detail.getStringExtra("relicPointId"));
        // Pops this activity's next started intent, so the detail start is not left queued ahead
        // of the start that the map tap produces.
        shadowOf(search).getNextStartedActivity();

        // The map button shows the point on the map with its type and address.
        tap(rowWithText(search.findViewById(R.id.rv_list), "北京鼓楼").findViewById(R.id.tv_map));
        waitForStart(search, UISearchRelicDetail.class);
        Activity map = follow(search);
        assertTrue(texts(map).contains("北京鼓楼"));
        assertTrue(texts(map).contains("全国重点文物保护单位/古建筑"));
        assertTrue(texts(map).contains("北京市东城区钟楼湾临字9号"));
        tap(map, R.id.tv_detail);
        assertEquals("1010", waitForStart(map, UIRelicPointDetail.class).getStringExtra("relicPointId"));
    }

    @Test
    public void emptyKeywordSearchesEveryPointOfTheChosenType() {
        UIMain main = start(UIMain.class);
        // Without a keyword every point comes, ten a page; the next page comes at the list's end.
        tap(main, R.id.tv_home_search);
        UISearch search = (UISearch) followSearch(main);
        assertTrue(texts(search).contains("搜索"));
        RecyclerView list = search.findViewById(R.id.rv_list);
        // The first page holds ten points, and the adapter has one more item, which is why each
        // count here is one above the number of points.
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // settle lets the page load that the scroll to the last item triggers run before counting
        // again.
        settle();
        // After the next page, the adapter holds as many items as the store has relic points, plus
        // that one extra item.
        assertEquals(server.store().list("relicPoints").size() + 1, list.getAdapter().getItemCount());
        assertEquals(12, Json.lng(server.store().first("hotSearches", "keywords", "故宫"), "count", 0));

        // The home tab's type picker narrows the search: no 古遗址 among the points.
        tap(main, R.id.tv_home_type);
        tapRow(popup(), "古遗址");
        assertEquals("古遗址", ((TextView) main.findViewById(R.id.tv_home_type)).getText().toString());
        tap(main, R.id.tv_home_search);
        search = (UISearch) followSearch(main);
        assertEquals("古遗址", ((TextView) search.findViewById(R.id.tv_type)).getText().toString());
        // Only the extra item is left: a count of 1 means no point of this type was listed.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    /**
     * Waits until UIMain has started UISearch and enters it. follow's ClassNotFoundException
     * becomes an AssertionError so that callers without a throws clause can use it.
     */
    private Activity followSearch(UIMain main) {
        waitForStart(main, UISearch.class);
        try {
            return follow(main);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the tv_antique_type text of each result row; the tests compare these texts with point
     * names.
     */
    private static List<String> names(Activity search) {
        return textsOf(search.findViewById(R.id.rv_list), R.id.tv_antique_type);
    }

    private static TextView textView(android.view.View root, String text) {
        TextView found = find(root, text);
        if (found == null) {
            throw new AssertionError("no '" + text + "'");
        }
        return found;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose whole text equals the given one, or null when none does.
     */
    private static TextView find(android.view.View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

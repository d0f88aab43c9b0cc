package com.obvotix.sinorelic.find;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.baidu.location.StubPlace;
import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.mine.MyFindFragment;
import com.obvotix.sinorelic.ui.home.UIFindOne;
import com.obvotix.sinorelic.ui.home.UIFindTwo;
import com.obvotix.sinorelic.ui.mine.UIMyFindList;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A discovery reported in two steps (position on the map, then name, text and
 * photo) is kept by the server, shows in my discoveries, can be edited and deleted there.
 */
public class DiscoveryTest extends FindTestBase {

    @Test
    public void reportEditAndDeleteADiscovery() throws Exception {
        loginDemo();
        // Step one, as the home menu's 发现 opens it: the map stands on the device's position.
        UIFindOne one = start(UIFindOne.class);
        assertEquals("经度:" + StubPlace.lng() + "  纬度:" + StubPlace.lat(), text(one, R.id.tv_position));
        tap(one, R.id.txt_action_right);
        Intent toTwo = waitForStart(one, UIFindTwo.class);
        assertEquals(StubPlace.ADDRESS, toTwo.getStringExtra("address"));
        assertEquals(0, toTwo.getDoubleExtra("distance", -1), 1e-6);

        // Step two: an on-site find at the picked place.
        UIFindTwo two = open(one, UIFindTwo.class);
        assertEquals("现场发现", text(two, R.id.et_type));
        assertEquals(StubPlace.ADDRESS, text(two, R.id.et_address));
        type(two, R.id.edit_title, "景山前街老门楼");
        type(two, R.id.edit_desc, "清末民居的如意门，门簪尚存。");
        addPhoto(two, R.id.rv_up_photo);
        tap(two, R.id.tv_up_find);
        waitUntil(two::isFinishing);
        assertEquals("添加发现成功!", toast());

        assertEquals(1, records("discoveries").size());
        JsonObject find = records("discoveries").get(0);
        assertEquals("景山前街老门楼", find.get("title").getAsString());
        assertEquals("site", find.get("type").getAsString());
        assertEquals(1, find.get("userId").getAsInt());
        assertEquals(1, find.getAsJsonArray("photoUrls").size());
        assertEquals(StubPlace.lat(), find.get("latitude").getAsDouble(), 1e-9);

        // 我的发现 lists it with its photo count and status.
        UIMyFindList list = start(UIMyFindList.class);
        RecyclerView rows = fragment(list, MyFindFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("景山前街老门楼"), column(rows, R.id.tv_clue_title));
        assertEquals(Arrays.asList("未审核"), column(rows, R.id.tv_type));
        assertEquals(Arrays.asList("1"), column(rows, R.id.tv_photo_count));

        // 编辑 opens the find in step two, filled from the server.
        tap(row(rows, 0).findViewById(R.id.tv_edit));
        Intent toEdit = waitForStart(list, UIFindTwo.class);
        UIFindTwo edit = open(list, UIFindTwo.class);
        assertEquals("确认编辑", text(edit, R.id.tv_up_find));
        assertEquals("景山前街老门楼", text(edit, R.id.edit_title));
        type(edit, R.id.edit_title, "景山前街如意门");
        type(edit, R.id.et_address, "景山前街4号院");
        tap(edit, R.id.tv_up_find);
        waitUntil(edit::isFinishing);
        assertEquals("编辑发现成功!", toast());
        assertEquals("景山前街如意门", find.get("title").getAsString());
        assertEquals("景山前街4号院", find.get("address").getAsString());
        assertEquals(1, find.getAsJsonArray("photoUrls").size());
        returnResult(list, toEdit, edit);
        assertEquals(Arrays.asList("景山前街如意门"), column(rows, R.id.tv_clue_title));

        // 删除 asks first, then the find is gone on both sides.
        tap(row(rows, 0).findViewById(R.id.tv_delete));
        confirmMessageDialog();
        assertTrue(records("discoveries").isEmpty());
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}

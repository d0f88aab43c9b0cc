/*
 * Walks the demo user's notification screens against the store's seeded notifications: the
 * noticeMessage and interactRemind tabs, each with one row per type showing its latest message and
 * unread count; a type's list; a notification's detail; marking read and deleting at each level.
 * mine reads one field of user 1's notifications in store order, so statuses and types can be
 * compared after each step; the seed holds four for user 1 and one for user 2. openDetail goes
 * from a tab row through the type's list to the detail and returns the detail activity.
 */
package com.obvotix.sinorelic.mine;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.mine.NotificationFragment;
import com.obvotix.sinorelic.ui.mine.MyNotification;
import com.obvotix.sinorelic.ui.mine.MyNotificationDetail;
import com.obvotix.sinorelic.ui.mine.UINotificationList;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Notifications by category with unread counts, the list of one type, a
 * notification's detail and the screen its detail button opens, marking read and deleting.
 */
public class NotificationTest extends MineTestBase {

    /**
     * Finds the tab's list by the status argument of its NotificationFragment.
     */
    private RecyclerView tab(MyNotification screen, String status) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotificationFragment && status.equals(f.getArguments().getString("status"))) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no " + status + " tab");
    }

    private List<String> mine(String field) {
        List<String> out = new ArrayList<>();
        for (JsonObject n : records("notifications")) {
            if (n.get("userId").getAsInt() == 1) {
                out.add(n.get(field).getAsString());
            }
        }
        return out;
    }

    /** The texts of this view in the rows where it is shown. */
    private List<String> visibleTexts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            View v = row(list, i).findViewById(id);
            // Only visible views count, so a row whose unread badge is hidden drops out of the
            // result.
            if (v.getVisibility() == View.VISIBLE) {
                out.add(text(row(list, i), id));
            }
        }
        return out;
    }

    /** Opens the type's list from its row in the tab, then the notification at this position. */
    private MyNotificationDetail openDetail(MyNotification screen, RecyclerView tab, int typeRow, int position) throws Exception {
        tap(row(tab, typeRow));
        UINotificationList list = open(screen, UINotificationList.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);
        tap(row(rows, position));
        return open(list, MyNotificationDetail.class);
    }

    @Test
    public void typesListDetailReadAndDelete() throws Exception {
        loginDemo();
        MyNotification screen = start(MyNotification.class);
        RecyclerView notices = tab(screen, "noticeMessage");
        assertEquals(Arrays.asList("平台公告", "系统通知"), column(notices, R.id.tv_name));
        assertEquals(Arrays.asList("中轴线城门寻访日开始啦", "欢迎加入文保地图"), column(notices, R.id.tv_content));
        // Each of the two notice types has one unread notification.
        assertEquals(Arrays.asList("1", "1"), column(notices, R.id.tv_unread_num));

        // Row 1 is 系统通知, passed on as the status extra systemNotice.
        tap(row(notices, 1));
        Intent opened = waitForStart(screen, UINotificationList.class);
        assertEquals("systemNotice", opened.getStringExtra("status"));
        UINotificationList list = open(screen, UINotificationList.class);
        assertEquals("系统通知", text(list, R.id.txt_action_title));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("欢迎加入文保地图"), column(rows, R.id.tv_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_unread_num).getVisibility());

        // this type read: the list and the tab's count follow
        tap(list, R.id.notification_read);
        // User 1's records in store order are the system, platform, photo and comment-reply
        // notifications, the last one already read; marking the system type read changes only the
        // first.
        assertEquals(Arrays.asList("read", "unread", "unread", "read"), mine("status"));
        // Both the open list's badge and the tab's count follow at once, with no wait.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.tv_unread_num).getVisibility());
        assertEquals(Arrays.asList("1"), visibleTexts(notices, R.id.tv_unread_num));

        tap(row(rows, 0));
        MyNotificationDetail detail = open(list, MyNotificationDetail.class);
        assertEquals("欢迎加入文保地图", text(detail, R.id.tv_name));
        assertEquals("感谢注册！记录足迹、上传照片都可以获得积分，积分可以兑换会员。", text(detail, R.id.tv_content2));
        assertEquals("2023-07-02", text(detail, R.id.tv_content));
        // A system notice has nothing to open, so its detail button is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.notification_detail).getVisibility());

        // all read
        tap(screen, R.id.notification_read);
        assertEquals(Arrays.asList("read", "read", "read", "read"), mine("status"));

        // delete the one shown, then this type (nothing left of it), then everything
        tap(detail, R.id.notification_delete);
        confirmMessageDialog();
        assertTrue(detail.isFinishing());
        assertEquals(Arrays.asList("platformNotice", "photoSelectedAsRelicPointGallery", "relicPointCommentReply"), mine("type"));
        // The screen's delete, once confirmed, removes the rest of user 1's notifications.
        tap(screen, R.id.notification_delete);
        confirmMessageDialog();
        assertTrue(mine("type").isEmpty());
        assertEquals(1, records("notifications").size());   // user 2's stays
    }

    @Test
    public void detailButtonOpensThePhotoOrTheCommentedRelicPoint() throws Exception {
        loginDemo();
        MyNotification screen = start(MyNotification.class);
        // rb_record switches to the interaction tab.
        tap(screen, R.id.rb_record);
        RecyclerView interact = tab(screen, "interactRemind");
        assertEquals(Arrays.asList("有人回复了您关注的评论", "您的照片入选了画廊"), column(interact, R.id.tv_content));

        // Opening the photo notification marks it read, the third of user 1's records in store
        // order.
        MyNotificationDetail photo = openDetail(screen, interact, 1, 0);
        assertEquals(Arrays.asList("unread", "unread", "read", "read"), mine("status"));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.notification_detail).getVisibility());
        tap(photo, R.id.notification_detail);
        // For a photo chosen for the gallery, the detail button opens that photo, 2001.
        assertEquals("2001", waitForStart(photo, UIRelicPhotoDetail.class).getStringExtra("photoId"));

        MyNotificationDetail comment = openDetail(screen, interact, 0, 0);
        tap(comment, R.id.notification_detail);
        // For a comment reply, it opens the relic point that was commented on.
        assertEquals("1010", waitForStart(comment, UIRelicPointDetail.class).getStringExtra("relicPointId"));
    }
}

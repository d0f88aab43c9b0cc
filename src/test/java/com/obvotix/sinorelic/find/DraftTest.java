/*
 * Follows a discovery saved as a draft from the phone to the server. After login, the two-step
 * find form saves a draft after a confirm dialog; it is kept in SettingPre and not sent. It then
 * appears on the second tab of UIMyFindList, and the toolbar icon uploads it after a second
 * dialog. The checks then move from local storage to the server records and into the sent list.
 */
package com.obvotix.sinorelic.find;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.fragment.mine.MyFindDraftFragment;
import com.obvotix.sinorelic.fragment.mine.MyFindFragment;
import com.obvotix.sinorelic.ui.home.UIFindOne;
import com.obvotix.sinorelic.ui.home.UIFindTwo;
import com.obvotix.sinorelic.ui.mine.UIMyFindList;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A discovery kept as a draft stays on the phone, shows under 草稿 in my
 * discoveries, and the upload icon sends it later.
 */
public class DraftTest extends FindTestBase {

    @Test
    public void keepADraftAndSendItLater() throws Exception {
        loginDemo();
        UIFindOne one = start(UIFindOne.class);
        tap(one, R.id.txt_action_right);
        UIFindTwo two = open(one, UIFindTwo.class);
        type(two, R.id.edit_title, "东华门外石狮");
        addPhoto(two, R.id.rv_up_photo);
        tap(two, R.id.tv_draft);
        assertEquals("确定提交草稿？", text(dialog().getWindow().getDecorView(), R.id.base_dialog_message));
        confirmMessageDialog();
        assertTrue(two.isFinishing());
        assertEquals("保存草稿成功", toast());
        // Saving a draft must not reach the server: the discoveries store stays empty while the
        // draft's title is found in SettingPre.
        assertTrue(records("discoveries").isEmpty());
        assertTrue(SettingPre.getSaveDraft().contains("东华门外石狮"));

        // 我的发现 → 草稿: the draft is listed; the upload icon shows on this tab only.
        UIMyFindList list = start(UIMyFindList.class);
        TabLayout tabs = list.findViewById(R.id.tabs);
        // Tab index 1 holds the drafts; settle lets its fragment load before the list is read.
        tabs.getTabAt(1).select();
        settle();
        RecyclerView drafts = fragment(list, MyFindDraftFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("东华门外石狮"), column(drafts, R.id.tv_clue_title));
        assertEquals(Arrays.asList("1"), column(drafts, R.id.tv_photo_count));

        tap(list, R.id.img_right);
        // The prompt counts one draft, matching the single draft saved above.
        assertEquals("是否将草稿箱1条发现上传？", text(dialog().getWindow().getDecorView(), R.id.base_dialog_message));
        confirmMessageDialog();
        // The upload completes asynchronously, so the test waits for the server record before
        // checking the toast and both lists.
        waitUntil(() -> records("discoveries").size() == 1);
        settle();
        assertEquals("上传成功！", toast());
        assertEquals("东华门外石狮", records("discoveries").get(0).get("title").getAsString());
        assertEquals(1, records("discoveries").get(0).getAsJsonArray("photoUrls").size());
        assertEquals(0, drafts.getAdapter().getItemCount());
        // After a successful upload the stored drafts become an empty JSON array, not the null
        // seen before any draft is saved.
        assertEquals("[]", SettingPre.getSaveDraft());
        RecyclerView sent = fragment(list, MyFindFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(Arrays.asList("东华门外石狮"), column(sent, R.id.tv_clue_title));
    }
}

/*
 * Drives the profile screen through its nickname and sex sub-screens and its avatar pop-up, and
 * after each change checks both the label on UIPersonInfo and the stored record of user 1. Every
 * test first logs in the demo user and waits for the seeded nickname, so its assertions run
 * against a loaded profile. A sub-screen opened for a result is taken from the started intent and
 * driven, and its result is then handed back to the profile by hand. The default-icon chooser is
 * launched directly, because the pop-up keeps that row hidden.
 */
package com.obvotix.sinorelic.mine;

import android.content.Intent;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.mine.UIChooseDefaultIcon;
import com.obvotix.sinorelic.ui.mine.UIChooseSex;
import com.obvotix.sinorelic.ui.mine.UINickname;
import com.obvotix.sinorelic.ui.mine.UIPersonInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Editing the profile: nickname (an empty one gives the code's message), sex,
 * avatar from a picked image (uploaded) or from the default icons.
 */
public class PersonInfoTest extends MineTestBase {

    /**
     * Waiting for the seeded nickname on the label makes each test start from the profile as
     * loaded from the user record, not from the screen as first drawn.
     */
    private UIPersonInfo profile() {
        loginDemo();
        UIPersonInfo info = start(UIPersonInfo.class);
        waitUntil(() -> "文保小达人".equals(text(info, R.id.tv_nickname)));
        return info;
    }

    @Test
    public void nicknameAndSex() throws Exception {
        UIPersonInfo info = profile();
        assertEquals("男", text(info, R.id.tv_sex));

        tap(info, R.id.ll_nickname);
        // The request intent is kept because returnResult needs that same intent to route the
        // nickname screen's answer back to the profile.
        Intent request = waitForStart(info, UINickname.class);
        UINickname nickname = open(info, UINickname.class);
        // An empty nickname must be refused with the screen's own message. The second try, with a
        // real name, is the one that finishes the screen.
        type(nickname, R.id.edit_nicename, "");
        tap(nickname, R.id.txt_action_right);
        assertEquals("内容不能为空，请重新输入！", toast());
        type(nickname, R.id.edit_nicename, "古城漫步者");
        tap(nickname, R.id.txt_action_right);
        waitUntil(nickname::isFinishing);
        // The profile shows the new name only once the result is delivered. The stored nickname is
        // checked too, so the label and the server record both changed.
        returnResult(info, request, nickname);
        assertEquals("古城漫步者", text(info, R.id.tv_nickname));
        assertEquals("古城漫步者", user(1).get("nickname").getAsString());

        tap(info, R.id.ll_sex);
        request = waitForStart(info, UIChooseSex.class);
        // The chooser is started with the current value, 男, in its "sex" extra.
        assertEquals("男", request.getStringExtra("sex"));
        UIChooseSex sex = open(info, UIChooseSex.class);
        // The second option shows as 女 on the profile and is stored as "female" in genderType.
        tap(sex, R.id.ll_second_sign);
        waitUntil(sex::isFinishing);
        returnResult(info, request, sex);
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("female", user(1).get("genderType").getAsString());
        // the nickname saved before is kept
        assertEquals("古城漫步者", user(1).get("nickname").getAsString());
    }

    @Test
    public void avatarFromAPickedImage() {
        UIPersonInfo info = profile();
        // The logo is read before the tap so the test can show that the upload replaced it rather
        // than writing the same value again.
        String before = user(1).get("logo").getAsString();
        tap(info, R.id.ll_user_icon);
        tap(popup().findViewById(R.id.tv_photo));
        waitUntil(() -> "上传成功".equals(toast()));
        String logo = user(1).get("logo").getAsString();
        assertNotEquals(before, logo);
        assertTrue(logo.startsWith(server.baseUrl()));
        // Exactly one file record is expected, and its url must equal the new logo, which ties the
        // avatar to the uploaded file.
        assertEquals(1, records("files").size());
        assertEquals(logo, records("files").get(0).get("url").getAsString());
    }

    @Test
    public void avatarFromTheDefaultIcons() throws Exception {
        UIPersonInfo info = profile();
        // the pop-up keeps its default-icon row hidden; the screen opens the chooser for a result
        Intent request = new Intent(info, UIChooseDefaultIcon.class);
        // Starting the chooser from the profile for a result lets receiveResult below deliver the
        // chooser's answer to the profile.
        info.startActivityForResult(request, 101);
        UIChooseDefaultIcon icons = open(info, UIChooseDefaultIcon.class);
        android.support.v7.widget.RecyclerView grid = icons.findViewById(R.id.rv_default_list);
        assertEquals(4, rows(grid));
        // The grid holds four icons. Tapping the row at index 2, the third icon, finishes the
        // chooser at once, so no wait is needed before isFinishing.
        tap(row(grid, 2));
        assertTrue(icons.isFinishing());
        shadowOf(info).receiveResult(request, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        waitUntil(() -> "上传成功".equals(toast()));
        // Row index 2 gives default-avatar-3.png. The trailing slash is stripped from the base url
        // before "/files/" is added, so the expected url has a single slash either way.
        assertEquals(server.baseUrl().replaceAll("/$", "") + "/files/default-avatar-3.png", user(1).get("logo").getAsString());
    }
}

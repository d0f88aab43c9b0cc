/*
 * Checks that the discovery form and the relic point feedback form stop when a required field is
 * empty. Each test logs in, opens the form the usual way, taps submit with the field blank and
 * expects the screen's toast and an open screen. Nothing may land in the server store or, for the
 * discovery, in the saved drafts.
 */
package com.obvotix.sinorelic.find;

import android.content.Intent;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.around.UIFeedBackDetailNew;
import com.obvotix.sinorelic.ui.home.UIFindOne;
import com.obvotix.sinorelic.ui.home.UIFindTwo;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Empty required fields stop the forms with the screens' own messages, and
 * nothing is sent or kept.
 */
public class RequiredFieldsTest extends FindTestBase {

    @Test
    public void discoveryNeedsAName() throws Exception {
        loginDemo();
        UIFindOne one = start(UIFindOne.class);
        tap(one, R.id.txt_action_right);
        UIFindTwo two = open(one, UIFindTwo.class);

        tap(two, R.id.tv_up_find);
        assertEquals("请输入文物名称", toast());
        // The draft button applies the same name check, so no draft is written either.
        tap(two, R.id.tv_draft);
        assertEquals("请输入文物名称", toast());
        assertFalse(two.isFinishing());
        assertTrue(records("discoveries").isEmpty());
        // Null, not an empty array, shows the draft key was never written at all.
        assertNull(SettingPre.getSaveDraft());
    }

    @Test
    public void feedbackNeedsADescription() throws Exception {
        loginDemo();
        UIRelicPointDetail detail = start(UIRelicPointDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), UIRelicPointDetail.class).putExtra("relicPointId", "1001"));
        tap(detail, R.id.ll_feedback);
        UIFeedBackDetailNew feedback = open(detail, UIFeedBackDetailNew.class);

        // Three spaces must count as no description and be refused like an empty field.
        type(feedback, R.id.edit_comment, "   ");
        tap(feedback, R.id.tv_upload);
        assertEquals("请输入反馈内容", toast());
        assertFalse(feedback.isFinishing());
        assertTrue(records("feedbacks").isEmpty());
    }
}

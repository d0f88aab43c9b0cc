/*
 * Drives the comment flow against the in-process test server. The demo user writes a comment from
 * a relic point's detail, edits it from the my-comments list, then deletes it. Each step is
 * checked on screen and in the server store's "comments" records for userId "1", so the store
 * checks assume the demo login has that id.
 */
package com.obvotix.sinorelic.relic;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.around.UIUpComment;
import com.obvotix.sinorelic.ui.mine.UIMyComment;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Comment on a relic point; edit and delete one's own comment from my comments;
 * an empty comment gives the code's message.
 */
public class CommentTest extends RelicTest {

    /**
     * Reads the server's store directly, not the UI, so each call shows the server state at that
     * moment; an empty list means the user has no comments.
     */
    private List<JsonObject> myComments() {
        return server.store().where("comments", "userId", "1");
    }

    @Test
    public void writeEditAndDeleteAComment() throws Exception {
        loginDemo();
        UIRelicPointDetail detail = detail("1001");
        // The detail loads asynchronously. Waiting for the point's name makes sure the header is
        // filled before the comment entry is tapped.
        waitUntil(() -> "午门".equals(text(detail.getWindow().getDecorView(), R.id.tv_relic_point)));
        tap(detail, R.id.ll_comment);
        waitForStart(detail, UIUpComment.class);
        Activity write = follow(detail);
        assertEquals("午门", text(write.getWindow().getDecorView(), R.id.tv_relic_point));

        // Submitting while the box is empty must be refused with a toast and leave the screen
        // open.
        tap(write, R.id.tv_up_comment);
        assertEquals("请输入评论内容!", toast());
        type(write, R.id.edit_comment, "城台的砖很老了");
        tap(write, R.id.tv_up_comment);
        // The write screen finishes itself after a successful post, so its finishing signals that
        // the request completed.
        waitUntil(write::isFinishing);
        assertEquals("评论成功！", toast());
        assertEquals(1, myComments().size());
        assertEquals("1001", myComments().get(0).get("relicPointId").getAsString());

        UIMyComment mine = start(UIMyComment.class);
        RecyclerView list = mine.findViewById(R.id.rv_list);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Tapping the comment text, not its delete button, reopens the write screen in edit mode,
        // prefilled with the stored content.
        tap(row(list, 0).findViewById(R.id.tv_content));
        waitForStart(mine, UIUpComment.class);
        Activity edit = follow(mine);
        assertEquals("城台的砖很老了", ((EditText) edit.findViewById(R.id.edit_comment)).getText().toString());
        type(edit, R.id.edit_comment, "城台的砖保存得很好");
        tap(edit, R.id.tv_up_comment);
        waitUntil(edit::isFinishing);
        // Still one record: the edit updates the stored comment instead of adding a second one.
        assertEquals(1, myComments().size());
        assertEquals("城台的砖保存得很好", myComments().get(0).get("content").getAsString());

        // Delete goes through a confirmation dialog. The store must then be empty, and the list
        // must empty only after it reloads.
        tap(row(list, 0).findViewById(R.id.tv_delete));
        confirmMessageDialog();
        waitUntil(() -> myComments().isEmpty());
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }
}

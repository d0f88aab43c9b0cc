/*
 * Exercises the footprint screens against the test server's store, extending PhotoTestBase for
 * photo picking. Before each test the stored location is set to the same coordinates recordAt
 * passes as extras; recordAt opens UIUpFoot for a relic point, and fillIn picks a mood and a
 * photo. The tests submit footprints, save drafts and reopen them from UIFoot's draft page, change
 * a historical footprint's visit date and open a detail. They also check the messages for missing
 * fields and that the server refuses changes to a footprint owned by another user. Results are
 * compared in the server store and SettingPre.
 */
package com.obvotix.sinorelic.foot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.photo.PhotoTestBase;
import com.obvotix.sinorelic.ui.around.UIUpFoot;
import com.obvotix.sinorelic.ui.around.UIUpFootEdit;
import com.obvotix.sinorelic.ui.comm.UIBigPhoto;
import com.obvotix.sinorelic.ui.foot.UIFootDetail;
import com.obvotix.sinorelic.ui.mine.UIFoot;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Footprints: recording one (UIUpFoot), a draft reopened and submitted (UIUpFootEdit), my
 * footprints and drafts (UIFoot), changing a visit date, the detail, and the code's own messages
 * for a missing relic point or text.
 */
public class FootprintTest extends PhotoTestBase {

    /**
     * Runs before each test, so any screen that reads the last stored position sees the same point
     * that recordAt sends.
     */
    @Before
    public void standAtTheMeridianGate() {
        // the last location fix, as the location stand-in leaves it: at 午门
        SettingPre.setLat("39.9127");
        SettingPre.setLon("116.3972");
    }

    /** UIUpFoot as a relic point's detail opens it (ll_foot). */
    private UIUpFoot recordAt(String relicPointId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UIUpFoot.class)
                .putExtra("relicPointId", relicPointId).putExtra("relicPointName", name)
                .putExtra("latitude", "39.9127").putExtra("longitude", "116.3972");
        UIUpFoot up = start(UIUpFoot.class, intent);
        frames();
        return up;
    }

    /** Taps a preset mood, which becomes the text, and adds a photo. */
    private void fillIn(Activity up, String mood) {
        RecyclerView moods = up.findViewById(R.id.rv_common_mood);
        tap(row(moods, mood));
        pickPhoto(up, R.id.rv_photo);
    }

    /**
     * All footprints of user 1, the demo login, in store order; the tests take the last element as
     * the one just added.
     */
    private List<JsonObject> myFootprints() {
        return server.store().where("footprints", "userId", 1);
    }

    /**
     * Switches the pager without animation, lets frames run, then reads the list in the fragment
     * at the same index. This relies on the fragment manager listing the pages in pager order: 0
     * for my footprints, 1 for drafts.
     */
    private RecyclerView page(UIFoot foot, int index) {
        ViewPager pager = foot.findViewById(R.id.vp_view);
        pager.setCurrentItem(index, false);
        frames();
        ViewGroup content = (ViewGroup) foot.getSupportFragmentManager().getFragments().get(index).getView();
        return content.findViewById(R.id.rv_list);
    }

    @Test
    public void recordAFootprintThatShowsInMyFootprintsAndTheTimeMachine() throws Exception {
        loginDemo();
        // Counting first keeps the checks independent of footprints already seeded for user 1.
        int before = myFootprints().size();
        UIUpFoot up = recordAt("1001", "午门");
        fillIn(up, "第一次来，很好");
        tap(up, R.id.tv_upload);
        waitUntil(up::isFinishing);
        assertEquals("成功留下足迹！", toast());

        assertEquals(before + 1, myFootprints().size());
        JsonObject added = myFootprints().get(myFootprints().size() - 1);
        assertEquals("第一次来，很好", Json.str(added, "content"));
        assertEquals("site", Json.str(added, "type"));
        assertEquals(1, added.getAsJsonArray("photoUrls").size());
        assertEquals("[]", SettingPre.getSaveFootDraft()); // the draft kept during the upload is gone

        UIFoot foot = start(UIFoot.class);
        assertTrue(textsUnder(page(foot, 0)).contains("第一次来，很好"));
        // The new footprint was just created, so the time machine for relic point 1001 must
        // include the current year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(get("/api/portal/v1/relicPoint/1001/relicPointFootprint/timeMachine").contains("\"year\":" + year));
    }

    @Test
    public void aRefusedSubmissionKeepsItsDraft() throws Exception {
        loginDemo();
        UIUpFoot up = recordAt("1001", "午门");
        fillIn(up, "第一次来，很好");
        // Removing relic point 1001 from the store makes the server refuse the upload, which
        // drives the failure path.
        server.store().remove("relicPoints", 1001); // taken down while the user writes
        tap(up, R.id.tv_upload);
        waitUntil(() -> "留下足迹失败!".equals(toast()));
        // The draft kept during the upload survives the failure; the stored draft text doubles as
        // the assertion message.
        assertTrue(SettingPre.getSaveFootDraft(), SettingPre.getSaveFootDraft().contains("第一次来，很好"));
    }

    @Test
    public void saveADraftReopenItAndSubmitIt() throws Exception {
        loginDemo();
        int before = myFootprints().size();
        UIUpFoot up = recordAt("1001", "午门");
        fillIn(up, "再次路过");
        tap(up, R.id.tv_draft);
        tap(dialog().findViewById(R.id.base_dialog_sure)); // 确定提交草稿？
        assertEquals("保存草稿成功", toast());
        assertTrue(up.isFinishing());
        // Saving a draft sends nothing, so the server count is unchanged.
        assertEquals(before, myFootprints().size());

        UIFoot foot = start(UIFoot.class);
        RecyclerView drafts = page(foot, 1);
        // The draft row is found by its content, not by position, and is labelled as an on-site
        // footprint.
        View draft = row(drafts, "再次路过");
        assertTrue(textsUnder(draft).contains("现场足迹"));
        tap(draft.findViewById(R.id.lin_content));
        // follow returns the activity started from UIFoot, here the draft editor.
        Activity edit = follow(foot);
        assertTrue(edit instanceof UIUpFootEdit);
        frames();
        assertTrue(texts(edit).contains("草稿"));
        assertTrue(texts(edit).contains("午门"));

        tap(edit, R.id.tv_upload);
        waitUntil(edit::isFinishing);
        assertEquals("成功留下足迹！", toast());
        assertEquals(before + 1, myFootprints().size());
        assertEquals("再次路过", Json.str(myFootprints().get(myFootprints().size() - 1), "content"));
        // Submitting from the editor also clears the stored draft, leaving an empty array.
        assertEquals("[]", SettingPre.getSaveFootDraft());
    }

    @Test
    public void changeTheVisitDateOfAHistoricalFootprint() throws Exception {
        loginDemo();
        UIFoot foot = start(UIFoot.class);
        RecyclerView list = page(foot, 0);
        View historical = row(list, "几年前路过白塔寺，补记一笔。");
        assertTrue(textsUnder(historical).contains("西城区   2019-10-01"));
        tap(historical.findViewById(R.id.tv_edit)); // 修改时间

        // The edit button opens the date picker inside an AlertDialog; findDatePicker searches the
        // dialog's view tree for it.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = findDatePicker(picker.getWindow().getDecorView());
        // Calendar.MAY is month index 4, since DatePicker months count from zero.
        date.updateDate(2018, Calendar.MAY, 20);
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("修改成功", toast());
        // Footprint 905 is the seeded historical one; only the date prefix of its stored
        // actionDate is checked, not the time.
        assertTrue(Json.str(server.store().get("footprints", 905), "actionDate").startsWith("2018-05-20"));
        // frames lets the list rebind before the row's shown date is read again.
        frames();
        assertTrue(textsUnder(row(list, "几年前路过白塔寺，补记一笔。")).contains("西城区   2018-05-20"));
    }

    @Test
    public void openAFootprintsDetailFromMyList() throws Exception {
        loginDemo();
        UIFoot foot = start(UIFoot.class);
        tap(row(page(foot, 0), "几年前路过白塔寺，补记一笔。").findViewById(R.id.lin_content));
        Activity detail = follow(foot);
        assertTrue(detail instanceof UIFootDetail);
        frames();
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("妙应寺白塔"));
        assertTrue(shown.contains("历史足迹"));
        assertTrue(shown.contains("西城区   2019-10-01"));
        assertTrue(shown.contains("几年前路过白塔寺，补记一笔。"));

        RecyclerView photos = detail.findViewById(R.id.rv_photo);
        // Tapping the first photo opens UIBigPhoto.
        tap(photos.getChildAt(0).findViewById(R.id.iv_photo));
        assertTrue(follow(detail) instanceof UIBigPhoto);
    }

    @Test
    public void aMissingRelicPointOrTextGivesTheCodesOwnMessage() throws Exception {
        loginDemo();
        // from the home tab's menu: no relic point yet
        UIUpFoot fromHome = start(UIUpFoot.class);
        tap(fromHome, R.id.tv_upload);
        assertEquals("请选择文保点", toast());

        UIUpFoot atGate = recordAt("1001", "午门");
        tap(atGate, R.id.tv_upload);
        assertEquals("请选择心情", toast());
        tap(atGate, R.id.tv_draft);
        assertEquals("请选择心情", toast());
        assertTrue(!atGate.isFinishing());
        // Neither tap wrote a draft, so the draft key stays unset.
        assertEquals(null, SettingPre.getSaveFootDraft());
    }

    @Test
    public void onlyTheOwnerChangesOrDeletesAFootprint() throws Exception {
        loginDemo();
        // 902 was left by user 3
        assertTrue(send("DELETE", "/api/portal/v1/relicPointFootprint/902", null).contains("\"state\":\"fail\""));
        assertTrue(send("PATCH", "/api/portal/v1/relicPointFootprint/902/actionDate", "{\"actionDate\":\"1500000000000\"}")
                .contains("\"state\":\"fail\""));
        // Both requests carry the demo user's token and were answered with a fail state; the
        // stored actionDate is still the seeded value.
        assertEquals("2023-06-03 08:40:00", Json.str(server.store().get("footprints", 902), "actionDate"));
    }

    /**
     * Depth-first search of the view tree that returns the first DatePicker found, or null when
     * there is none.
     */
    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findDatePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A request with the logged-in token, sent with okhttp like the app's own calls. */
    private String send(String method, String path, String body) throws Exception {
        OkHttpClient client = new OkHttpClient();
        // DELETE is sent with a null body, which okhttp allows for that method; PATCH needs the
        // JSON body.
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse("application/json"), body);
        Request request = new Request.Builder()
                .url(server.baseUrl() + path.substring(1))
                .header("token", UserPre.getToken())
                .method(method, requestBody)
                .build();
        // try-with-resources closes the response. The body is read whatever the HTTP status, so
        // callers detect a refusal from its JSON state, not from the status code.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}

/*
 * Exercises the daily sign-in for the demo user, both through the screens and straight through
 * HomeApi. The UI tests work out the right option by joining user 1's stored question to its relic
 * point's complexName, tap an option on the sign screen and read the reward texts on UISignResult.
 * The API test posts the same answer twice, with Quiet turning any failed request into a test
 * failure.
 */
package com.obvotix.sinorelic.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.home.SignSuccessResponse;
import com.obvotix.sinorelic.entity.resquest.home.SignRequest;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UISignResult;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.SettingPre;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import stubs.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily sign-in: answer the day's question, see the points and experience
 * earned; a second sign-in on the same day gets the code's "already signed" message.
 */
public class SignTest extends HomeTestBase {

    @Test
    public void rightAnswerEarnsPointsAndExpOnceADay() throws Exception {
        loginDemo();
        SettingPre.setNickName("文保小达人");
        UIMain main = start(UIMain.class);
        tap(main, R.id.ll_sign);
        Activity sign = follow(main);
        String answer = answerOfQuestion();
        // The question's relicPointId is the point that the result screen's detail link must open.
        String pointId = server.store().first("signInQuestions", "userId", 1).get("relicPointId").getAsString();
        tapRow(sign.findViewById(R.id.rv_sign), answer);
        Intent toResult = waitForStart(sign, UISignResult.class);
        Activity result = follow(sign);

        assertEquals("文保小达人 真棒，完全正确", text(result, R.id.tv_result));
        // The right answer adds 5 points and 5 experience, so points go from 500 to 505, as
        // tv_point shows next.
        assertEquals("积分 + 5 经验 + 5 总经验 325", text(result, R.id.tv_exp));
        assertEquals("目前积分：505", text(result, R.id.tv_point));
        assertEquals("已连续签到1天", text(result, R.id.tv_day));
        assertEquals(answer, text(result, R.id.tv_relic_name));
        // 查看文保点详情 opens the answered point.
        tap(result, R.id.tv_viewdetail);
        waitForStart(result, UIRelicPointDetail.class);
        assertEquals(pointId, shadowOf(result).getNextStartedActivity().getStringExtra("relicPointId"));

        tap(result, R.id.tv_back);
        assertTrue(result.isFinishing());
        // Hands UISignResult's result intent back to the sign screen as RESULT_OK, after which the
        // sign screen is expected to finish.
        shadowOf(sign).receiveResult(toResult, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertTrue(sign.isFinishing());
        assertTrue(SettingPre.getSignedIn());

        // The same day again: the menu says signed, and signing is refused.
        tap(main, R.id.iv_provide_clues);
        assertEquals("已签到", ((TextView) popup().findViewById(R.id.tv_sign)).getText().toString());
        tap(popup().findViewById(R.id.tv_sign));
        assertEquals("今日已经签到过了~", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // There is still a single signIns record for user 1, so the refused tap added no sign-in.
        assertEquals(1, server.store().where("signIns", "userId", 1).size());
    }

    @Test
    public void wrongAnswerSignsWithoutReward() throws Exception {
        loginDemo();
        SettingPre.setNickName("文保小达人");
        UIMain main = start(UIMain.class);
        tap(main, R.id.ll_sign);
        Activity sign = follow(main);
        String answer = answerOfQuestion();
        String wrong = null;
        // Keeps the last option whose text differs from the right answer.
        for (String option : textsUnder(sign.findViewById(R.id.rv_sign))) {
            if (!option.equals(answer)) {
                wrong = option;
            }
        }
        tapRow(sign.findViewById(R.id.rv_sign), wrong);
        waitForStart(sign, UISignResult.class);
        Activity result = follow(sign);

        assertEquals("文保小达人 回答错误，继续努力", text(result, R.id.tv_result));
        assertTrue(text(result, R.id.tv_exp).startsWith("积分 + 0 经验 + 0"));
        assertEquals(answer, text(result, R.id.tv_relic_name));
        // User 1's points stay at 500, the same balance that a right answer raises to 505.
        assertEquals(500, Json.lng(server.store().get("users", 1), "point", 0));
    }

    /** The server signs a user in once a day, whatever the app asks. */
    @Test
    public void secondSignInOfTheDayIsRefused() {
        loginDemo();
        // Two rounds run on the same day: the first post must succeed, and the second must come
        // back with null data.
        for (int i = 0; i < 2; i++) {
            AtomicReference<SignSuccessResponse> answer = new AtomicReference<>();
            // The sign list is fetched and settled before the answer id is read from user 1's
            // question in the store.
            HomeApi.getSignList(null).subscribe(new Quiet<>(r -> { }));
            settle();
            SignRequest request = new SignRequest();
            request.setAnswerId(Json.str(server.store().first("signInQuestions", "userId", 1), "relicPointId"));
            // The AtomicReference carries the response out of the callback so that waitUntil can
            // poll for it.
            HomeApi.postSign(request).subscribe(new Quiet<>(answer::set));
            waitUntil(() -> answer.get() != null);
            if (i == 0) {
                assertTrue(answer.get().getData().isResult());
            } else {
                assertNull(answer.get().getData());
            }
        }
        // 500 plus a single reward of 5: the refused second round added nothing.
        assertEquals(505, Json.lng(server.store().get("users", 1), "point", 0));
    }

    /**
     * Returns the complexName of the relic point named by user 1's question, which is the option
     * text that counts as correct.
     */
    private String answerOfQuestion() {
        JsonObject question = server.store().first("signInQuestions", "userId", 1);
        return Json.str(server.store().get("relicPoints", question.get("relicPointId")), "complexName");
    }

    /**
     * MySubscriber that passes successes to a consumer and turns any error code into an
     * AssertionError, so a failed request fails the test instead of going unnoticed.
     */
    private static final class Quiet<T> extends MySubscriber<T> {
        private final java.util.function.Consumer<T> then;

        Quiet(java.util.function.Consumer<T> then) {
            this.then = then;
        }

        @Override
        protected void error(int errorCode) {
            throw new AssertionError("request failed: " + errorCode);
        }

        @Override
        protected void onSuccess(T t) {
            then.accept(t);
        }
    }
}

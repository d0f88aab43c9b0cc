// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK; a billing service): a plain stand-in written
// from the app's calls. It ANSWERS UNPAID: payV2 returns resultStatus "6001" (user cancelled /
// not paid), result "", memo "支付未完成". The answer comes from the static `answerer`; only tests
// may replace it (e.g. to simulate a paid order) - nothing in the app or the stand-ins does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Answers a payV2 call for the given order string. */
    public interface Answerer {
        Map<String, String> answer(String orderInfo);
    }

    public static final Answerer UNPAID = orderInfo -> {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "支付未完成");
        return result;
    };

    public static Answerer answerer = UNPAID;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Synchronous, like the real call (the app runs it off the main thread). */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        return answerer.answer(orderInfo);
    }
}

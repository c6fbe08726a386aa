// Stand-in for the Alipay SDK's billing service, which no registry serves: no payment channel is
// here, so every payment answers unpaid (resultStatus 4000, "order payment failed"). Only a
// test's own call to setNextAnswer gives another answer, for the next payment only.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextAnswer;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payV2 call (e.g. "9000" and its result text). */
    public static synchronized void setNextAnswer(String resultStatus, String result) {
        nextAnswer = new HashMap<String, String>();
        nextAnswer.put("resultStatus", resultStatus);
        nextAnswer.put("result", result);
        nextAnswer.put("memo", "");
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextAnswer;
            nextAnswer = null;
        }
        if (answer == null) {
            answer = new HashMap<String, String>();
            answer.put("resultStatus", "4000");
            answer.put("result", "");
            answer.put("memo", "no Alipay payment channel in this build");
        }
        return answer;
    }
}

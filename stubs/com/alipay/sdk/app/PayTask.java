// Stand-in for the Alipay SDK: not served by any registry; a pay service is not rebuilt. Every
// payment answers "6001" (cancelled by the user): nothing is ever paid. Only a test may set
// another answer, with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static volatile String sResultStatus = CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer (null restores "cancelled"). */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus == null ? CANCELLED : resultStatus;
    }

    /** The result as "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> r = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }

    /**
     * orderInfo and isShowPayLoading are ignored and no pay page is shown, unlike the real payV2,
     * which runs Alipay's payment flow and waits for it.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", CANCELLED.equals(status) ? "用户中途取消" : "");
        result.put("result", "");
        return result;
    }
}

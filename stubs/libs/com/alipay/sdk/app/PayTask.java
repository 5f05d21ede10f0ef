// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app): no payment service here, so every order stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer of the next payV2/authV2 call. */
    public static synchronized void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    static synchronized Map<String, String> answer() {
        Map<String, String> r = nextResult;
        nextResult = null;
        if (r != null) return new HashMap<>(r);
        r = new HashMap<>();
        r.put("resultStatus", "6001");
        r.put("result", "");
        r.put("memo", "用户取消");
        return r;
    }

    /**
     * Returns at once without showing any payment page, unlike the SDK's blocking call. The answer
     * is the cancel result built in answer(), or the one set by setNextResult.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return answer();
    }
}

/*
 * Unpacks the result map of a payment call into three read-only strings.
 */
package com.obravex.chanjiangonglue.util;

import java.util.Map;

/** The answer of Alipay's PayTask.payV2. */
public class PayResult {
    private final String resultStatus, result, memo;

    public PayResult(Map<String, String> rawResult) {
        // A key missing from the map leaves its field null; a null map throws here.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

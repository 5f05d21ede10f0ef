// Stands in for the Alipay SDK's AuthTask (com.alipay.sdk.app): no authorisation service here, so it answers cancelled, as PayTask does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    /**
     * Returns at once, with no screen shown, where the Alipay SDK's call blocks while the user is
     * sent to Alipay.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.answer();
    }
}

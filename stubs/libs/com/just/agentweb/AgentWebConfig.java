// Stands in for AgentWeb's AgentWebConfig: global WebView settings.
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWebConfig {
    public static void debug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}

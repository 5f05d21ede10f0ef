// Stands in for AgentWeb's DefaultWebClient: how links to other apps are handled.
package com.just.agentweb;

public class DefaultWebClient {
    /**
     * Only DISALLOW exists here, while AgentWeb also offers DERECT and ASK.
     */
    public enum OpenOtherPageWays {
        DISALLOW
    }
}

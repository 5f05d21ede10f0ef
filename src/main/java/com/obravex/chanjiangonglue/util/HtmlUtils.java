/*
 * Wraps an HTML fragment in a full page for a WebView.
 */
package com.obravex.chanjiangonglue.util;

public class HtmlUtils {
    /** A page for WebView.loadData: the body fitted to the screen width, with the given CSS if any. */
    public static String getHtmlData(String body, String css) {
        // Images are capped at the screen width. The caller's CSS comes after that rule, so it can
        // override it. The body is inserted as it stands, so it must already be HTML.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}" + (css == null ? "" : css) + "</style></head><body>"
                + body + "</body></html>";
    }
}

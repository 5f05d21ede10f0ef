// Stands in for AgentWeb: a WebView put into a given parent, with a progress bar, an error page and lifecycle forwarding.
package com.just.agentweb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    public enum SecurityType {
        STRICT_CHECK
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    private final WebView webView;
    private final FrameLayout frame;

    private AgentWeb(final AgentBuilder b) {
        frame = new FrameLayout(b.fragment.getActivity());
        // The WebView keeps the platform's default settings, so JavaScript stays off. AgentWeb's
        // default settings turn it on.
        webView = new WebView(b.fragment.getActivity());
        frame.addView(webView, -1, -1);
        final View error = b.errorLayout == 0 ? null : LayoutInflater.from(frame.getContext()).inflate(b.errorLayout, frame, false);
        if (error != null) {
            error.setVisibility(View.GONE);
            frame.addView(error);
            View retry = b.errorClickId == -1 ? error : error.findViewById(b.errorClickId);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    error.setVisibility(View.GONE);
                    webView.reload();
                }
            });
        }
        // A platform horizontal ProgressBar stands in for AgentWeb's own thin indicator line.
        final ProgressBar bar = b.indicatorHeight <= 0 ? null
                : new ProgressBar(frame.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        if (bar != null) {
            if (b.indicatorColor != -1) {
                bar.setProgressTintList(android.content.res.ColorStateList.valueOf(b.indicatorColor));
            }
            frame.addView(bar, new FrameLayout.LayoutParams(-1,
                    (int) (b.indicatorHeight * frame.getResources().getDisplayMetrics().density)));
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (bar != null) {
                    bar.setProgress(progress);
                    bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")
                        || url.startsWith("about:") || url.startsWith("data:") || url.startsWith("javascript:")) {
                    return false;
                }
                if (!b.interceptUnknownUrl && b.openOtherPageWays != DefaultWebClient.OpenOtherPageWays.DISALLOW) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (RuntimeException noApp) {
                        // no app handles this link
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (error != null) {
                    error.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int code, String description, String failingUrl) {
                if (error != null) {
                    error.setVisibility(View.VISIBLE);
                }
            }
        });
        b.parent.addView(frame, b.index, b.layoutParams);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment);
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                ((ViewGroup) frame.getParent()).removeView(frame);
                webView.destroy();
            }
        };
    }

    /** The builder chain: setAgentWebParent … createAgentWeb().ready().go(url). */
    public static class AgentBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private int index, indicatorColor = -1, indicatorHeight, errorLayout, errorClickId = -1;
        private ViewGroup.LayoutParams layoutParams;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        AgentBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.index = index;
            layoutParams = lp;
            return this;
        }

        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeight = heightDp;
            return this;
        }

        /** Guards JavaScript interfaces on old WebViews; this WebView is given none. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            errorClickId = clickId;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        /**
         * createAgentWeb() and ready() return the same builder here. In AgentWeb they return
         * separate objects, ready() prepares the view and go() loads the URL.
         */
        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentBuilder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            AgentWeb web = new AgentWeb(this);
            web.webView.loadUrl(url);
            return web;
        }
    }
}

/*
 * Hosts an AgentWeb browser inside the fragment's root LinearLayout and loads the URL that
 * WebActivity received, either directly or through an online document viewer. onViewCreated builds
 * the browser and tunes its WebView settings. The lifecycle callbacks forward resume, pause and
 * destroy to AgentWeb. The back key walks the WebView history and, when there is none, sends the
 * task to the background.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.AgentWebConfig;
import com.obravex.chanjiangonglue.R;

public class WebFragment extends Fragment {

    private String url;

    /**
     * Created in onViewCreated(). onResume(), onPause() and onDestroyView() use it, which depends
     * on the view having been created first.
     */
    public AgentWeb agentWeb;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_agent_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The URL comes from WebActivity's static instance, which onCreate() sets before adding
        // this fragment. Non-target URIs are encoded and appended to the Office viewer's src
        // parameter.
        if (WebActivity.getInstance().isTarget()) {
            url = WebActivity.getInstance().getUri();
        } else {
            url = "https://view.officeapps.live.com/op/view.aspx?src=" + Uri.encode(WebActivity.getInstance().getUri());
        }
        // The inflated root is cast to LinearLayout, so fragment_agent_webview must have one at
        // its root. The browser fills it with MATCH_PARENT sizes, links to other apps are
        // disallowed and unknown URL schemes are intercepted.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((LinearLayout) view, -1, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 3)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // AgentWeb debug output is switched on only in debuggable builds.
        if ((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        agentWeb.getWebCreator().getWebView().getSettings().setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired, and goes to
        // the network only when nothing is cached.
        agentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        agentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        agentWeb.getWebCreator().getWebView().getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        agentWeb.getWebCreator().getWebView().getSettings().setLoadsImagesAutomatically(true);
        agentWeb.getWebCreator().getWebView().getSettings().setNeedInitialFocus(true);
        agentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // Wide viewport together with overview mode makes pages open zoomed out to fit the screen
        // width.
        agentWeb.getWebCreator().getWebView().getSettings().setLoadWithOverviewMode(true);
        agentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        agentWeb.getWebCreator().getWebView().getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        agentWeb.getWebCreator().getWebView().getSettings().setSupportZoom(true); // 支持缩放
        agentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccess(true);//允许访问文件
        // File URLs may not read other files or cross-origin content, while file access itself
        // stays allowed.
        agentWeb.getWebCreator().getWebView().getSettings().setAllowFileAccessFromFileURLs(false);
        agentWeb.getWebCreator().getWebView().getSettings().setAllowUniversalAccessFromFileURLs(false);
        agentWeb.getWebCreator().getWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down of back is handled. With history it goes back and consumes the
                // event; without history the task moves to the background and false lets the event
                // continue.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if ((i == KeyEvent.KEYCODE_BACK) && agentWeb.getWebCreator().getWebView().canGoBack()) { // 表示按返回键
                        agentWeb.getWebCreator().getWebView().goBack(); // 后退
                        return true;
                    } else if((i == KeyEvent.KEYCODE_BACK)) {
                        getActivity().moveTaskToBack(true);
                    }
                }
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        // Forwards to AgentWeb so the WebView resumes and pauses together with the fragment.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed with the fragment's view, since the next onViewCreated() builds
        // a new AgentWeb.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}

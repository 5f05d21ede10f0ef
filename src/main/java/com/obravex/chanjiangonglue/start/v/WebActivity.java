/*
 * Shows a document or page in a WebFragment, reading the uri and isTarget extras from the
 * launching intent. It returns to MainActivity on the back arrow or the back key. onCreate()
 * stores this object in the static instance before adding the fragment, because WebFragment reads
 * the URL through getInstance().
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.main.MainActivity;

/**
 * Des: 显示doc文档
 */

public class WebActivity extends AppCompatActivity {

    @BindView(R.id.web_activity_back)
    ImageView back;

    private WebFragment webFragment;
    private Unbinder unbinder;
    private String uri;
    /**
     * Taken from the isTarget extra, false when absent. WebFragment uses it to choose between
     * loading uri directly and wrapping it in the online document viewer.
     */
    private boolean targetFlag;

    public boolean isTarget() {
        return targetFlag;
    }

    public static WebActivity instance;

    /**
     * When no activity has been created yet, this builds a bare WebActivity whose uri is null.
     */
    public static WebActivity getInstance() {
        synchronized (WebActivity.class) {
            if (instance == null) {
                instance = new WebActivity();
            }
            return instance;
        }
    }

    /**
     * Each WebActivity object creates its own WebFragment, which onCreate() adds to the container
     * unless a restored fragment is already there.
     */
    public WebActivity() {
        /***使用WebView***/
        webFragment = new WebFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        unbinder = ButterKnife.bind(this);
        instance = this;
        Intent intent = getIntent();
        uri = intent.getStringExtra("uri");
        targetFlag = intent.getBooleanExtra("isTarget", false);
        // On recreation the fragment manager restores the earlier fragment, so the one made in the
        // constructor is not added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.web_activity_fragment, webFragment).commit();
        }
    }

    public String getUri() {
        return uri;
    }


    @OnClick(R.id.web_activity_back)
    public void onBack() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to MainActivity. true is returned for every key, so the activity consumes all
        // key-down events it receives.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onBack();
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}

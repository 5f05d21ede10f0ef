/*
 * Hosts AboutUsFragment alone, passing the activity's extras to newInstance, and closes once the
 * fragment is popped.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;

/**
 * About us: shows AboutUsFragment and closes when that fragment is popped.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On recreation, host leaves the restored fragment in place instead of starting a second
        // one.
        host(AboutUsFragment.newInstance(getIntent().getExtras()), savedInstanceState);
    }
}

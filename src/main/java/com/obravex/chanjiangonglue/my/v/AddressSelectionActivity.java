/*
 * Hosts AddressSelectionFragment alone with the activity's extras, and finishes when that fragment
 * is popped off the back stack.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;

/**
 * Address editing: shows AddressSelectionFragment (which sets the result) and closes when that fragment is popped.
 */
public class AddressSelectionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_host;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On recreation, host relies on the restored fragment instead of starting another.
        host(AddressSelectionFragment.newInstance(getIntent().getExtras()), savedInstanceState);
    }
}

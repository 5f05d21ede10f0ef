/*
 * Shows the weight screen's layout with a bound title and a back button that closes the activity;
 * it loads no data and sets up nothing beyond the binding.
 */
package com.obravex.chanjiangonglue.home.v;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;

public class WeightActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_weight;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.iv_back})
    protected void back() {
        // This uses the same finish-then-animate order as the other screens' back handlers.
        finish();
        animateSlideLeftIn();
    }

}

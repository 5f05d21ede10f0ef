/*
 * Base for fragments hosted by a BaseActivity: onAttach keeps the host, and onCreateView inflates,
 * binds and initializes the view. The cast in onAttach throws ClassCastException when the host is
 * not a BaseActivity.
 */
package com.obravex.chanjiangonglue.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportFragment;

/** A tab or page: its view is inflated from getLayoutId() and bound, then initView() and initData() run. */
public abstract class BaseFragment extends SupportFragment {
    public BaseActivity activity;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Runs on every view creation, including when a page comes back from the back stack, so
        // initView and initData must tolerate repeated calls.
        initView();
        initData();
        return view;
    }

    public void startActivityAnimated(Class<? extends Activity> cls) {
        activity.startActivityAnimated(cls);
    }
}

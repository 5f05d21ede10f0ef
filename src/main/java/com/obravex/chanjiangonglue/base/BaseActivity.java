/*
 * Base for the app's screens, with a fixed onCreate order, at most one progress dialog at a time,
 * slide transitions, and host() for activities that only show one fragment. ButterKnife binds
 * right after setContentView, so bound views are ready by the time initView and initData run.
 */
package com.obravex.chanjiangonglue.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.model.LoginProgressDialog;
import com.obravex.chanjiangonglue.util.PermissionHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.text.DecimalFormat;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/** A screen: onCreate sets the layout of getLayoutId(), binds the views, then runs initView() and initData(). */
public abstract class BaseActivity extends SupportActivity {
    public BaseActivity activity;
    public Typeface typeface;
    /**
     * Always two decimals; for example, 12.5 formats as "12.50".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public RxPermissions rxPermissions;
    private LoginProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Loaded again for each screen created, and createFromAsset throws if the asset is
        // missing.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        rxPermissions = new RxPermissions(this);
        setContentView(getLayoutId());
        // Binding must come after setContentView, or there would be no views to bind.
        ButterKnife.bind(this);
        initView();
        initData(savedInstanceState);
    }

    public boolean checkPermissions(boolean request, int requestCode, Activity activity) {
        return PermissionHelper.check(request, requestCode, activity);
    }

    public void showProgress(String message) {
        // Closes any dialog still showing so its reference is not lost when the new one replaces
        // it.
        hideProgress();
        progressDialog = new LoginProgressDialog(this, message);
    }

    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
        // Cleared so that repeated hide calls do nothing.
        progressDialog = null;
    }

    /**
     * showLoading, hideLoading and dismissLoading simply forward to showProgress and hideProgress.
     */
    public void showLoading(String message) {
        showProgress(message);
    }

    public void hideLoading() {
        hideProgress();
    }

    public void dismissLoading() {
        hideProgress();
    }

    /** The transition of going back: the previous screen comes in from the left. */
    public void animateSlideLeftIn() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /** The transition of going forward: the new screen comes in from the right. */
    public void animateSlideRightIn() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void startActivityAnimated(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
        // Must come right after startActivity so the pending transition applies to this start.
        animateSlideRightIn();
    }

    /** Shows the page alone and closes when it is popped. */
    protected void host(ISupportFragment page, Bundle savedInstanceState) {
        final FragmentManager fm = getSupportFragmentManager();
        // Finishing when the back stack empties means popping the last fragment closes the
        // activity.
        fm.addOnBackStackChangedListener(() -> {
            if (fm.getBackStackEntryCount() == 0) finish();
        });
        // After recreation, the fragment manager restores the page itself, and starting it again
        // would stack a duplicate; the listener is still re-added because it is not restored.
        if (savedInstanceState == null) start(page);
    }
}

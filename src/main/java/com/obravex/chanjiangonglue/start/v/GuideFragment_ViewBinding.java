/*
 * Binds GuideFragment's pager and dot container from the inflated layout into the fragment's
 * fields; unbind clears both fields and fails if already called.
 */
package com.obravex.chanjiangonglue.start.v;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class GuideFragment_ViewBinding implements Unbinder {
    private GuideFragment target;

    public GuideFragment_ViewBinding(GuideFragment fragment, View source) {
        this.target = fragment;

        // Either lookup fails with an error naming the field if the id is missing from the layout.
        fragment.vp_guide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vp_guide'", ViewPager.class);
        fragment.ll_point_group = Utils.findRequiredViewAsType(source, R.id.ll_point_group, "field 'll_point_group'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GuideFragment fragment = this.target;
        // A second unbind throws, because target is already null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.vp_guide = null;
        fragment.ll_point_group = null;

    }
}

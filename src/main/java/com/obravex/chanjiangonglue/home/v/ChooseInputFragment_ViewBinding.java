/*
 * Binds a ChooseInputFragment's layout views to the fragment's fields and sends clicks on four
 * views to its handler methods; unbind reverses this. The constructor finds each view by id in the
 * given root view and fails if one is missing. It casts each view to its field type and attaches
 * debounced click listeners that call look_amend, ll_one_details, back and submit. The four
 * clicked views are kept in fields so unbind can detach their listeners, and unbind may run only
 * once, since a second call throws.
 */
package com.obravex.chanjiangonglue.home.v;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.MyListView;

public class ChooseInputFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled. Setting it to null in unbind is how a repeated unbind
     * is detected.
     */
    private ChooseInputFragment target;

    /**
     * Kept only so unbind can remove this view's click listener. The back and submit views get no
     * fragment field, so these references are the only handles to them.
     */
    private View lookAmendView;

    private View oneDetailsView;

    private View backView;

    private View submitView;

    public ChooseInputFragment_ViewBinding(final ChooseInputFragment chooseInputFragment, View view) {
        this.target = chooseInputFragment;
        chooseInputFragment.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // This view is both the tvLookAmend field and a click target, so it is found as a plain
        // View first and cast separately. The description string goes into the exception thrown
        // when the id is absent.
        View lookAmendView = Utils.findRequiredView(view, R.id.tv_fragment_choose_input_look_amend, "field 'tvLookAmend' and method 'look_amend'");
        chooseInputFragment.tvLookAmend = Utils.castView(lookAmendView, R.id.tv_fragment_choose_input_look_amend, "field 'tvLookAmend'", TextView.class);
        this.lookAmendView = lookAmendView;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // debounced click has been re-enabled, so a fast double tap runs look_amend once.
        lookAmendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chooseInputFragment.look_amend();
            }
        });
        chooseInputFragment.webView = Utils.findRequiredViewAsType(view, R.id.wv_fragment_choose_inout_content, "field 'webView'", WebView.class);
        chooseInputFragment.tvInput = Utils.findRequiredViewAsType(view, R.id.tv_one_details, "field 'tvInput'", TextView.class);
        View oneDetailsView = Utils.findRequiredView(view, R.id.ll_one_details, "field 'llOneDetails' and method 'll_one_details'");
        chooseInputFragment.llOneDetails = Utils.castView(oneDetailsView, R.id.ll_one_details, "field 'llOneDetails'", LinearLayout.class);
        this.oneDetailsView = oneDetailsView;
        oneDetailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chooseInputFragment.ll_one_details();
            }
        });
        chooseInputFragment.constraintLayout = Utils.findRequiredViewAsType(view, R.id.cl_fragment_choose_input_single_selection, "field 'constraintLayout'", ConstraintLayout.class);
        chooseInputFragment.tvName = Utils.findRequiredViewAsType(view, R.id.tv_fragment_choose_input_name, "field 'tvName'", TextView.class);
        chooseInputFragment.myListView = Utils.findRequiredViewAsType(view, R.id.lv_fragment_choose_input_details, "field 'myListView'", MyListView.class);
        chooseInputFragment.scrollView = Utils.findRequiredViewAsType(view, R.id.sv_fragment_choose_input_content, "field 'scrollView'", ScrollView.class);
        // iv_back and tv_submit are bound only for their clicks, so a missing view here fails with
        // a message naming the method, not a field.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'back'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chooseInputFragment.back();
            }
        });
        View submitView = Utils.findRequiredView(view, R.id.tv_submit, "method 'submit'");
        this.submitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                chooseInputFragment.submit();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and then nulled before the fields are cleared, so a
        // second call finds null and reaches the throw.
        ChooseInputFragment chooseInputFragment = this.target;
        if (chooseInputFragment != null) {
            this.target = null;
            chooseInputFragment.tvTitle = null;
            chooseInputFragment.tvLookAmend = null;
            chooseInputFragment.webView = null;
            chooseInputFragment.tvInput = null;
            chooseInputFragment.llOneDetails = null;
            chooseInputFragment.constraintLayout = null;
            chooseInputFragment.tvName = null;
            chooseInputFragment.myListView = null;
            chooseInputFragment.scrollView = null;
            // Each listener is removed before its reference is dropped, so the view stops calling
            // into the fragment after unbinding.
            this.lookAmendView.setOnClickListener(null);
            this.lookAmendView = null;
            this.oneDetailsView.setOnClickListener(null);
            this.oneDetailsView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.submitView.setOnClickListener(null);
            this.submitView = null;
            return;
        }
        // Reached only when target is already null, which means unbind has already run once.
        throw new IllegalStateException("Bindings already cleared.");
    }
}

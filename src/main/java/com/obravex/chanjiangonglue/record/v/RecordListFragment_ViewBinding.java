/*
 * Binds the views of a RecordListFragment layout into the fragment's fields and wires three click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by id under
 * source, casts it to the field's type and stores it on target. The three detail text views also
 * get debouncing listeners that call recor1, recor2 and recor3. The binding keeps target and those
 * three views so unbind can clear the fields and detach the listeners, and unbind works only once.
 */
package com.obravex.chanjiangonglue.record.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.view.CharView;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.PieChartView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.obravex.chanjiangonglue.weiget.MMHGScrollBar;
import com.obravex.chanjiangonglue.weiget.ScrollBar;

public class RecordListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared, which unbind
   * checks.
   */
  private RecordListFragment target;

  /**
   * This view and the two below are kept only so unbind can remove the listeners set on them.
   */
  private View recor1DetailsView;

  private View recor2DetailsView;

  private View recor3DetailsView;

  /**
   * Must run on the UI thread; each required lookup fails if its id is absent under source or the
   * view has another type, and the quoted description names the field, and the method where one is
   * wired, in that failure.
   */
  @UiThread
  public RecordListFragment_ViewBinding(final RecordListFragment target, View source) {
    this.target = target;

    target.barChart = Utils.findRequiredViewAsType(source, R.id.sb_record, "field 'barChart'", ScrollBar.class);
    target.pie_chart_view = Utils.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'pie_chart_view'", PieChartView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.ll_heartate = Utils.findRequiredViewAsType(source, R.id.ll_heartate, "field 'll_heartate'", LinearLayout.class);
    target.acl_fetal_heart = Utils.findRequiredViewAsType(source, R.id.acl_fetal_heart, "field 'acl_fetal_heart'", AutoConstraintLayout.class);
    target.tv_recor1_percentum = Utils.findRequiredViewAsType(source, R.id.tv_recor1_percentum, "field 'tv_recor1_percentum'", TextView.class);
    // Lookup and cast are split because the same view is needed both as the typed field and as the
    // untyped holder of the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_recor1_details, "field 'tv_recor1_details' and method 'recor1'");
    target.tv_recor1_details = Utils.castView(view, R.id.tv_recor1_details, "field 'tv_recor1_details'", TextView.class);
    recor1DetailsView = view;
    // The listener captures target, so the fragment stays reachable from this view until unbind
    // removes it; debouncing keeps a fast double tap from calling recor1 twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recor1();
      }
    });
    target.tv_recor2_percentum = Utils.findRequiredViewAsType(source, R.id.tv_recor2_percentum, "field 'tv_recor2_percentum'", TextView.class);
    // The local view variable is reused, so it must be stored in recor2DetailsView before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.tv_recor2_details, "field 'tv_recor2_details' and method 'recor2'");
    target.tv_recor2_details = Utils.castView(view, R.id.tv_recor2_details, "field 'tv_recor2_details'", TextView.class);
    recor2DetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recor2();
      }
    });
    target.tv_recor3_percentum = Utils.findRequiredViewAsType(source, R.id.tv_recor3_percentum, "field 'tv_recor3_percentum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recor3_details, "field 'tv_recor3_details' and method 'recor3'");
    target.tv_recor3_details = Utils.castView(view, R.id.tv_recor3_details, "field 'tv_recor3_details'", TextView.class);
    recor3DetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recor3();
      }
    });
    target.mmhgsb_abp = Utils.findRequiredViewAsType(source, R.id.mmhgsb_abp, "field 'mmhgsb_abp'", MMHGScrollBar.class);
    target.ll_record_list = Utils.findRequiredViewAsType(source, R.id.ll_record_list, "field 'll_record_list'", LinearLayout.class);
    target.mlv_times = Utils.findRequiredViewAsType(source, R.id.mlv_times, "field 'mlv_times'", MyListView.class);
    target.acl_mmhg_abp = Utils.findRequiredViewAsType(source, R.id.acl_mmhg_abp, "field 'acl_mmhg_abp'", AutoConstraintLayout.class);
    target.cv_weight = Utils.findRequiredViewAsType(source, R.id.cv_weight, "field 'cv_weight'", CharView.class);
    target.acl_charview = Utils.findRequiredViewAsType(source, R.id.acl_charview, "field 'acl_charview'", AutoConstraintLayout.class);
  }

  /**
   * Calling unbind a second time throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call hits the check above.
    this.target = null;

    // Nulling every field stops the fragment from holding views after they are released.
    target.barChart = null;
    target.pie_chart_view = null;
    target.scrollView = null;
    target.ll_heartate = null;
    target.acl_fetal_heart = null;
    target.tv_recor1_percentum = null;
    target.tv_recor1_details = null;
    target.tv_recor2_percentum = null;
    target.tv_recor2_details = null;
    target.tv_recor3_percentum = null;
    target.tv_recor3_details = null;
    target.mmhgsb_abp = null;
    target.ll_record_list = null;
    target.mlv_times = null;
    target.acl_mmhg_abp = null;
    target.cv_weight = null;
    target.acl_charview = null;

    // Removing the listeners drops each view's reference back to the fragment through the captured
    // target.
    recor1DetailsView.setOnClickListener(null);
    recor1DetailsView = null;
    recor2DetailsView.setOnClickListener(null);
    recor2DetailsView = null;
    recor3DetailsView.setOnClickListener(null);
    recor3DetailsView = null;
  }
}

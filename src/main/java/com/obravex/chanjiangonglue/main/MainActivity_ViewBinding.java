/*
 * Links MainActivity's layout to its fields and click handlers. The constructor finds each view in
 * source by id and stores it on the target. On the three tab containers and the tip it also sets a
 * click listener that calls onViewClicked or ts. Those four clickable views are also kept here so
 * that unbind can detach them. unbind nulls the target's view fields and removes the listeners,
 * and it may run only once.
 */
package com.obravex.chanjiangonglue.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View taskView;

  private View statisticsView;

  private View myView;

  private View tipView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'frameLayout'", FrameLayout.class);
    // findRequiredView throws if the id is absent, and its message names the field and method
    // given here.
    view = Utils.findRequiredView(source, R.id.ll_main_icon_home, "field 'task' and method 'onViewClicked'");
    target.task = view;
    taskView = view;
    // The debouncing listener ignores rapid repeated taps, so one tap causes one tab switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.taskImage = Utils.findRequiredViewAsType(source, R.id.iv_main_icon_home, "field 'taskImage'", ImageView.class);
    target.taskText = Utils.findRequiredViewAsType(source, R.id.tv_icon_home, "field 'taskText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_icon_record, "field 'statistics' and method 'onViewClicked'");
    target.statistics = view;
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.statisticsImage = Utils.findRequiredViewAsType(source, R.id.iv_icon_record, "field 'statisticsImage'", ImageView.class);
    target.statisticsText = Utils.findRequiredViewAsType(source, R.id.tv_icon_record, "field 'statisticsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_icon_my, "field 'my' and method 'onViewClicked'");
    target.my = view;
    myView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myImage = Utils.findRequiredViewAsType(source, R.id.iv_icon_my, "field 'myImage'", ImageView.class);
    target.myText = Utils.findRequiredViewAsType(source, R.id.tv_icon_my, "field 'myText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ts, "field 'tip' and method 'ts'");
    // castView ensures the tip view is a LinearLayout before it is assigned.
    target.tip = Utils.castView(view, R.id.ll_ts, "field 'tip'", LinearLayout.class);
    tipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ts();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks that bindings were already cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.task = null;
    target.taskImage = null;
    target.taskText = null;
    target.statistics = null;
    target.statisticsImage = null;
    target.statisticsText = null;
    target.my = null;
    target.myImage = null;
    target.myText = null;
    target.tip = null;

    // Removing the listeners drops their reference to the target, so the views no longer hold on
    // to the activity after unbind.
    taskView.setOnClickListener(null);
    taskView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    myView.setOnClickListener(null);
    myView = null;
    tipView.setOnClickListener(null);
    tipView = null;
  }
}

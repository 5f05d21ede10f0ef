/*
 * Binds MyLogisticsActivity's view fields to the views found under a source view, and routes
 * clicks on iv_back to the activity's back method. unbind later nulls all those fields again. The
 * constructor must run before the activity touches any bound field. unbind works once only,
 * because it clears the stored activity reference, and a second call throws. The click passes
 * through ButterKnife's DebouncingOnClickListener, which ignores further clicks that arrive before
 * the current one has been handled.
 */
package com.obravex.chanjiangonglue.my.v;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class MyLogisticsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that null is how an already-cleared
     * binding is detected.
     */
    private MyLogisticsActivity activity;

    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View backView;

    @UiThread
    public MyLogisticsActivity_ViewBinding(final MyLogisticsActivity target, View source) {
        this.activity = target;
        // Each lookup throws if the id is absent or the view has the wrong type; the quoted text
        // names the field in that error message.
        target.lv_details = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lv_details'", ListView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.iv_address = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'iv_address'", ImageView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.iv_receive_picture = Utils.findRequiredViewAsType(source, R.id.iv_receive_picture, "field 'iv_receive_picture'", ImageView.class);
        target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
        target.tv_car_name = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tv_car_name'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.tv_number_num = Utils.findRequiredViewAsType(source, R.id.tv_number_num, "field 'tv_number_num'", TextView.class);
        target.iv_no_bg = Utils.findRequiredViewAsType(source, R.id.iv_no_bg, "field 'iv_no_bg'", ImageView.class);
        target.item_record_date = Utils.findRequiredViewAsType(source, R.id.item_record_date, "field 'item_record_date'", TextView.class);
        target.ll_record = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'll_record'", LinearLayout.class);
        View view;
        // The description names the target method in the error raised when iv_back is not in the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        backView = view;
        // The anonymous listener captures target, so the activity stays reachable from this view
        // until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyLogisticsActivity target = this.activity;
        // Guards against a second unbind, after which the fields would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling the fields drops the activity's references to the views, so they are not held
        // after unbinding.
        target.lv_details = null;
        target.tv_title = null;
        target.tv_state = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.iv_address = null;
        target.tv_address = null;
        target.iv_receive_picture = null;
        target.tv_car = null;
        target.tv_car_name = null;
        target.tv_number = null;
        target.tv_number_num = null;
        target.iv_no_bg = null;
        target.item_record_date = null;
        target.ll_record = null;
        // Removing the listener releases the captured target; backView is cleared afterwards so
        // this binding holds no views.
        this.backView.setOnClickListener(null);

        this.backView = null;
    }
}

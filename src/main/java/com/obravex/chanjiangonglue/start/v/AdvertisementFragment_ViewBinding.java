/*
 * Binds AdvertisementFragment's views and clicks in Butter Knife's style. The constructor looks up
 * each required view in the inflated layout, casts it into the fragment's package-visible field
 * and attaches a debouncing click listener. The video, single image and lower image all route to
 * clickTarget, and the countdown label routes to clickSkip. It keeps the clickable views so unbind
 * can detach their listeners after clearing the fragment's fields.
 */
package com.obravex.chanjiangonglue.start.v;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obravex.chanjiangonglue.R;

public class AdvertisementFragment_ViewBinding implements Unbinder {
    /**
     * Set until unbind; being null marks the bindings as already cleared.
     */
    private AdvertisementFragment target;
    /**
     * Held only so unbind can remove the listener from this view.
     */
    private View playerClickView;
    
    private View imageClickView;
    
    private View imageDownClickView;
    
    private View timeClickView;

    public AdvertisementFragment_ViewBinding(AdvertisementFragment fragment, View source) {
        this.target = fragment;

        // Fails with an error naming the field and method if the layout lacks this id; the string
        // is only used in that message.
        View view = Utils.findRequiredView(source, R.id.video_activity_advertisement, "field 'player' and method 'clickTarget'");
        fragment.player = Utils.castView(view, R.id.video_activity_advertisement, "field 'player'", VideoView.class);
        playerClickView = view;
        // Debouncing listener drops rapid repeat clicks before calling into the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.clickTarget();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_activity_advertisement, "field 'image' and method 'clickTarget'");
        fragment.image = Utils.castView(view, R.id.image_activity_advertisement, "field 'image'", ImageView.class);
        imageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.clickTarget();
            }
        });
        // The upper image of a pair gets no click listener, so tapping it does nothing.
        fragment.imageUp = Utils.findRequiredViewAsType(source, R.id.image_activity_advertisement_up, "field 'imageUp'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.image_activity_advertisement_down, "field 'imageDown' and method 'clickTarget'");
        fragment.imageDown = Utils.castView(view, R.id.image_activity_advertisement_down, "field 'imageDown'", ImageView.class);
        imageDownClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.clickTarget();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_activity_advertisement_time, "field 'time' and method 'clickSkip'");
        fragment.time = Utils.castView(view, R.id.text_activity_advertisement_time, "field 'time'", TextView.class);
        timeClickView = view;
        // The countdown label doubles as the skip button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.clickSkip();
            }
        });
    }

    @Override
    public void unbind() {
        AdvertisementFragment fragment = this.target;
        // A second unbind throws instead of silently repeating.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fragment.player = null;
        fragment.image = null;
        fragment.imageUp = null;
        fragment.imageDown = null;
        fragment.time = null;

        // Detaching listeners stops the views from calling into the fragment after its fields are
        // cleared.
        playerClickView.setOnClickListener(null);
        playerClickView = null;
        
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        
        imageDownClickView.setOnClickListener(null);
        imageDownClickView = null;
        
        timeClickView.setOnClickListener(null);
        timeClickView = null;
        

    }
}

/*
 * Shows a full-screen purchase prompt with a message and a confirm button whose click handling
 * belongs to the caller. The message is set through setContent after construction. Tapping the
 * outer rl_pop area does not just dismiss the popup: it finishes the host activity and calls its
 * animateSlideLeftIn. The context passed in must therefore be a BaseActivity.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;

public class BuyPopupWindow extends PopupWindow{

    private Context context;
    private View popupView;
    private View.OnClickListener clickListener;
    private String content;
    TextView contentText;
    TextView confirmButton;
    ImageView backImage;

    public BuyPopupWindow(Activity context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_buy, null);
        contentText = (TextView) popupView.findViewById(R.id.tv_content);
        confirmButton = (TextView) popupView.findViewById(R.id.tv_confirm);
        // The caller's listener decides what confirm does; this class never dismisses the popup on
        // confirm.
        confirmButton.setOnClickListener(clickListener);
        ((RelativeLayout)popupView.findViewById(R.id.rl_pop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).finish();
                ((BaseActivity)context).animateSlideLeftIn();
            }
        });
        // context is cast to BaseActivity only at click time, so a plain Activity would build fine
        // and throw ClassCastException only when the outer area is tapped.
        popupView.findViewById(R.id.rl_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)context).finish();
                ((BaseActivity)context).animateSlideLeftIn();
            }
        });
        backImage = (ImageView)popupView.findViewById(R.id.iv_back);

        this.setContentView(popupView);
        setClippingEnabled(false);
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable over a full-screen transparent background lets the popup take input
        // focus above the whole activity.
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Updates the shown text at once, so it works both before and after the popup is shown.
     */
    public void setContent(String s) {
        this.content = s;
        contentText.setText(s);
    }

}

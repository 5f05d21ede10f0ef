/*
 * Builds a full-screen confirmation popup from pop_monitor. Its message, and each button's label,
 * text colour and background, are set through separate setters after construction. The confirm
 * view runs the caller's listener without dismissing. The cancel view, a tap on rl_pop and a
 * release above ll_pop each dismiss the popup, while ll_pop swallows taps on the panel.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

public class MonitorPopup extends PopupWindow {

    TextView content;
    TextView confirmButton;
    TextView cancelButton;
    ImageView background;
    private View popupView;
    private Context context;
    private View.OnClickListener confirmListener;

    public MonitorPopup(Activity context, View.OnClickListener confirmListener) {

        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        initView();

    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.pop_monitor, null);
        background = popupView.findViewById(R.id.iv_bg);
        confirmButton = (TextView) popupView.findViewById(R.id.tv_confirm);
        // The caller's listener decides whether the popup closes after confirm.
        confirmButton.setOnClickListener(confirmListener);
        RelativeLayout rl = (RelativeLayout) popupView.findViewById(R.id.rl_pop);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // An empty listener makes ll_pop clickable, so panel taps do not reach rl_pop's dismiss.
        popupView.findViewById(R.id.ll_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        content = popupView.findViewById(R.id.tv_content);
        cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setContentView(popupView);
        setClippingEnabled(false);
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the release y with ll_pop's top: with the top at 600, a release at 250
                // dismisses and a release at 700 does not.
                int height = popupView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every event delivered here, so the rest of the gesture keeps arriving
                // at this listener.
                return true;
            }
        });
    }

    /**
     * Each setter writes straight to a view found during construction, so any of them may be
     * called once the constructor has returned, even while the popup is showing.
     */
    public void setContent(String content) {
        this.content.setText(content);
    }

    public void setCancelText(String cancel) {
        cancelButton.setText(cancel);
    }

    /**
     * color is an ARGB value, not a resource id.
     */
    public void setCancelTextColor(int color) {
        this.cancelButton.setTextColor(color);
    }

    /**
     * res is a drawable resource id and replaces the cancel button's whole background.
     */
    public void setCancelBackground(int res) {
        this.cancelButton.setBackgroundResource(res);
    }

    public void setConfirmText(String confirm) {
        confirmButton.setText(confirm);
    }

    /**
     * color is an ARGB value, not a resource id.
     */
    public void setConfirmTextColor(int color) {
        this.confirmButton.setTextColor(color);
    }

    /**
     * res is a drawable resource id and replaces the confirm button's whole background.
     */
    public void setConfirmBackground(int res) {
        this.confirmButton.setBackgroundResource(res);
    }

}

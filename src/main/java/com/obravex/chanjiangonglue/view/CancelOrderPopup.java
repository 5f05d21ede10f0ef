/*
 * Builds a full-screen, transparent popup from pop_cancel_order that asks the user to confirm a
 * cancellation. The caller's listener runs on the confirm view, and this class does not dismiss
 * the popup on confirm, so the caller decides when to close it. The cancel view, a tap on rl_pop
 * and a finger release above the ll_pop panel each dismiss it. All wiring happens once, in the
 * constructor.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

public class CancelOrderPopup extends PopupWindow {

    private View popupView;
    private Context context;
    TextView content;
    private View.OnClickListener confirmListener;

    /**
     * The Activity is kept as the Context used to get the inflater, so every view exists once the
     * constructor returns.
     */
    public CancelOrderPopup(Activity context, View.OnClickListener confirmListener) {

        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        initView();

    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.pop_cancel_order, null);
        TextView button = (TextView) popupView.findViewById(R.id.tv_confirm);
        // The caller's listener replaces any dismiss here, so a confirm tap leaves the popup open
        // unless that listener closes it.
        button.setOnClickListener(confirmListener);
        RelativeLayout rl = (RelativeLayout) popupView.findViewById(R.id.rl_pop);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // An empty click listener makes ll_pop clickable, so taps inside the panel stop there and
        // do not fall through to rl_pop's dismiss.
        popupView.findViewById(R.id.ll_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        content = (TextView) popupView.findViewById(R.id.tv_content);
        View cancelButton = popupView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 导入布局
        setContentView(popupView);
        // 允许弹窗超出屏幕边界
        setClippingEnabled(false);
        // 设置动画
        setAnimationStyle(R.style.popwindow_anim_style);
        // 设置弹出窗口的宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口可获取焦点
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗口的背景
        setBackgroundDrawable(dw);
        // 点击弹窗外部区域时关闭
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 判断是否点击区域超出弹窗区域
                int height = popupView.findViewById(R.id.ll_pop).getTop();
                // Event y and ll_pop's top are compared directly: with the panel top at 600, a
                // release at y 250 dismisses and a release at y 700 keeps the popup open.
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every event delivered here, including ACTION_DOWN, so
                // the later events of the same gesture keep coming to this listener.
                return true;
            }
        });

    }
}

/*
 * Builds a full-screen confirmation popup from pop_fetal_movement. Its message, both button
 * labels, their text colours and backgrounds, and the background image are all filled by a single
 * setContent call. The confirm view runs the caller's listener without dismissing. The cancel view
 * and a tap on rl_pop dismiss the popup, while ll_pop swallows taps so the panel itself stays
 * open.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

public class FetalMovementPopup extends PopupWindow {
    TextView content;
    TextView confirmButton;
    TextView cancelButton;
    ImageView background;
    private View popupView;
    private Context context;
    private View.OnClickListener confirmListener;
    /**
     * Holds the text from the last setContent call; it is only used to fill the content view.
     */
    private String contentText;  // 弹窗文章内容

    public FetalMovementPopup(Activity context, View.OnClickListener confirmListener) {

        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        initView();

    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.pop_fetal_movement, null);
        content = (TextView) popupView.findViewById(R.id.tv_content);
        background = (ImageView) popupView.findViewById(R.id.iv_bg);
        confirmButton = (TextView) popupView.findViewById(R.id.tv_confirm);
        cancelButton = (TextView) popupView.findViewById(R.id.tv_cancel);
        // The caller's listener decides when the popup closes after confirm.
        confirmButton.setOnClickListener(confirmListener);
        RelativeLayout rl = (RelativeLayout) popupView.findViewById(R.id.rl_pop);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // An empty listener makes ll_pop clickable, so taps inside the panel are not passed on to
        // rl_pop's dismiss.
        popupView.findViewById(R.id.ll_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

    }

    /**
     * The views are looked up in the constructor, so setContent may be called at any time
     * afterwards, and repeated calls overwrite the previous values. bg, confirmBg and cancelBg are
     * drawable resource ids. confirmColor and cancelColor go to setTextColor(int) as ARGB colour
     * values, so a colour resource must be resolved to its value before it is passed in.
     */
    public void setContent(String content, int bg, String confirm, String cancel, int confirmColor, int cancelColor, int confirmBg, int cancelBg) {
        // 定义弹窗文章内容, 由外部传入数据内容
        this.contentText = content;
        // 弹窗文章内容
        this.content.setText(contentText);
        // 确定按钮
        this.confirmButton.setText(confirm);
        this.confirmButton.setTextColor(confirmColor);
        this.confirmButton.setBackgroundResource(confirmBg);
        // 取消按钮
        this.cancelButton.setText(cancel);
        this.cancelButton.setTextColor(cancelColor);
        this.cancelButton.setBackgroundResource(cancelBg);
        // 背景图片
        this.background.setImageResource(bg);
    }
}

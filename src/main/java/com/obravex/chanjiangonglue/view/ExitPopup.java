/*
 * Builds a full-screen, transparent popup from popup_exit that asks the user to confirm leaving.
 * The caller's listener runs on the confirm view, and this class does not dismiss on confirm. The
 * cancel view and a click on the root layout dismiss the popup. There is no raw touch listener
 * here, so closing from outside the panel relies on the root layout's click.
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
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

public class ExitPopup extends PopupWindow {
    /**
     * Package-visible, so code in this package can set the message and confirm label directly
     * after construction.
     */
    TextView content;
    TextView confirmButton;
    ImageView backIcon;
    private View popupView;
    private Context context;
    private View.OnClickListener confirmListener;

    public ExitPopup(Activity context, View.OnClickListener confirmListener) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.popup_exit, null);
        content = popupView.findViewById(R.id.tv_content);
        confirmButton = popupView.findViewById(R.id.tv_confirm);
        // The caller's listener decides whether the popup closes after confirm.
        confirmButton.setOnClickListener(confirmListener);
        // Any tap that reaches the root layout, rather than a clickable child, dismisses the
        // popup.
        popupView.findViewById(R.id.rl_popup_exit_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        backIcon = popupView.findViewById(R.id.iv_back);
        View cancelButton = popupView.findViewById(R.id.tv_popup_exit_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // A transparent background, so everything visible comes from the inflated layout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗口的背景
        setBackgroundDrawable(dw);
    }
}

/*
 * Inflates a layout and wires shared ids: rl_pop is the full-screen backdrop that dismisses,
 * ll_pop is the panel, tv_confirm runs the given listener or else dismisses, tv_cancel dismisses
 * and tv_content holds the text. Subclasses pass their own layout and look up extra views through
 * popupView. Every layout must contain rl_pop and ll_pop; tv_confirm and tv_cancel are optional,
 * and tv_content is needed only if setContent is called.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

/**
 * Full-screen message popup. Its confirm button closes it, as do tv_cancel and taps outside the
 * ll_pop panel. The other popups here build on it with their own layout and confirm action.
 */
public class MessagePopup extends PopupWindow {
    protected final View popupView;
    private final TextView content;

    public MessagePopup(Activity context, String message) {
        this(context, R.layout.pop_message, null);
        setContent(message);
    }

    MessagePopup(Activity context, int layout, View.OnClickListener confirmListener) {
        super(context);
        popupView = LayoutInflater.from(context).inflate(layout, null);
        content = popupView.findViewById(R.id.tv_content);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        popupView.findViewById(R.id.rl_pop).setOnClickListener(close);
        // A panel with a click listener keeps taps inside it from reaching rl_pop.
        popupView.findViewById(R.id.ll_pop).setOnClickListener(null);
        View confirm = popupView.findViewById(R.id.tv_confirm), cancel = popupView.findViewById(R.id.tv_cancel);
        // A custom confirm listener replaces the close action, so it does not dismiss the popup
        // itself; the caller must call dismiss.
        if (confirm != null) confirm.setOnClickListener(confirmListener == null ? close : confirmListener);
        if (cancel != null) cancel.setOnClickListener(close);
        setContentView(popupView);
        // Clipping off with match-parent size lets the window extend past the screen's normal
        // bounds.
        setClippingEnabled(false);
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable together with focusable lets back presses and outside touches
        // dismiss the window; the transparent colour leaves the layout's own backdrop visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setContent(String message) {
        content.setText(message);
    }
}

/*
 * Full-screen popup that shows an agreement text with a confirm button. The constructor inflates
 * the layout, hands clicks on the confirm button to the caller's listener, and closes the popup
 * when the surrounding hint layout is tapped; the caller shows it and decides what confirming
 * does.
 */
package com.obravex.chanjiangonglue.start.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

public class AgreementPopup extends PopupWindow {

    TextView confirmButton;
    TextView contentText;
    ConstraintLayout hintLayout;

    private View rootView;

    private Context context;

    private View.OnClickListener clickListener;

    /**
     * clickListener is stored before initViews runs, since initViews attaches it to the confirm
     * button.
     */
    public AgreementPopup(Context context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        initViews();
    }

    private void initViews() {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(
                R.layout.pop_agreement, null);

        confirmButton = rootView.findViewById(R.id.tv_hint_confirm);
        contentText = rootView.findViewById(R.id.tv_hint_content);
        hintLayout = rootView.findViewById(R.id.cl_hint);

        // The popup does not close itself on confirm; the given listener has to call dismiss if it
        // should close.
        confirmButton.setOnClickListener(clickListener);

        // Tapping outside the content closes the popup
        hintLayout.setOnClickListener(v -> dismiss());


        setContentView(rootView);
        // With clipping off the window may extend past the screen bounds, and the match-parent
        // size covers the whole screen.
        setClippingEnabled(false);
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events such as back while it is shown.
        setFocusable(true);
        // Fully transparent, so only the layout's own drawing is visible.
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(colorDrawable);

    }
}

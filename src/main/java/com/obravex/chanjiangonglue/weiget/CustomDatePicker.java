/*
 * Finds the NumberPicker wheels by walking the view tree below this picker and adjusts each one:
 * the divider drawable through reflection and the side margins through layout params. setDate
 * parses a hyphen-separated date and moves the picker to it. Both helpers act only on wheels that
 * exist, so in calendar mode they find nothing and change nothing.
 */
package com.obravex.chanjiangonglue.weiget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * DatePicker (spinner mode) whose year / month / day wheels take a divider colour and side margins.
 */
public class CustomDatePicker extends DatePicker {
    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerColor(int color) {
        for (NumberPicker picker : pickers(this)) {
            try {
                // The divider is a private NumberPicker field reached through reflection; a
                // failure is caught per wheel, so the other wheels are still tried.
                Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
                divider.setAccessible(true);
                divider.set(picker, new ColorDrawable(color));
                picker.invalidate();
            } catch (Exception ignored) {
                // this platform has no such field; its divider stays as it is
            }
        }
    }

    public void setPickerMargin(int margin) {
        for (NumberPicker picker : pickers(this)) {
            // Requires each wheel's layout params to be MarginLayoutParams.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) picker.getLayoutParams();
            lp.leftMargin = lp.rightMargin = margin;
            picker.setLayoutParams(lp);
        }
    }

    /** Takes "yyyy-M-d", month counted from 1. */
    public void setDate(String date) {
        // Month 3 in the text becomes 2 for updateDate, whose months start at 0; a missing or
        // non-numeric part throws.
        String[] p = date.split("-");
        updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
    }

    private static List<NumberPicker> pickers(View view) {
        List<NumberPicker> list = new ArrayList<>();
        // Searches depth-first, and does not search inside a NumberPicker's own children.
        if (view instanceof NumberPicker) list.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) list.addAll(pickers(((ViewGroup) view).getChildAt(i)));
        }
        return list;
    }
}

/*
 * Tab view for a bottom navigation bar: a centered icon over a title, plus a hidden badge for an
 * unread count. initView builds the view tree in code, with dp sizes converted to pixels.
 * setSelected tints the icon and title with the primary color or the unselected color. The badge
 * text is the only store of the count: setUnreadCount writes it and getUnreadCount parses it back,
 * so counts above 99 read back as 99.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obravex.chanjiangonglue.R;

public class BottomBarTab extends FrameLayout {
    private Context context;
    private ImageView iconView;
    private TextView titleView;
    private TextView badgeView;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int tabPosition = -1;

    public BottomBarTab(Context context, int iconResId, CharSequence title) {
        this(context, null, iconResId, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int iconResId, CharSequence title) {
        this(context, attrs, 0, iconResId, title);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int iconResId, CharSequence title) {
        super(context, attrs, defStyleAttr);

        initView(context, iconResId, title);
    }

    private void initView(Context context, int iconResId, CharSequence title) {
        this.context = context;
        //设置选中时背景
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        // Uses the theme's borderless selectable background as press feedback; the TypedArray must
        // be recycled after the single read.
        setBackground(typedArray.getDrawable(0));
        typedArray.recycle();

        //设置tab布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(params);
        //设置图标
        iconView = new ImageView(context);
        // The icon is a 27 dp square; at density 2.0 that is 54 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, height);
        iconView.setImageResource(iconResId);
        iconView.setLayoutParams(layoutParams);
        linearLayout.addView(iconView);
        //设置标题
        titleView = new TextView(context);
        titleView.setText(title);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        titleView.setTextSize(13);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.main_color_unselected));
        titleView.setLayoutParams(params1);
        linearLayout.addView(titleView);
        addView(linearLayout);
        //设置角标
        int navbarHeight = dpToPx(context, 20);
        int padding = dpToPx(context, 5);
        badgeView = new TextView(context);
        badgeView.setMinWidth(navbarHeight);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setPadding(padding, 0, padding, 0);
        badgeView.setGravity(Gravity.CENTER);
        LayoutParams params2 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, navbarHeight);
        params2.gravity = Gravity.CENTER;
        // With centered gravity, these margins shift the badge right of and above the tab's
        // center.
        params2.leftMargin = dpToPx(context, 17);
        params2.bottomMargin = dpToPx(context, 14);
        badgeView.setLayoutParams(params2);
        // Stays hidden until setUnreadCount receives a positive count.
        badgeView.setVisibility(View.GONE);
        addView(badgeView);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // A color filter is used because the icon comes from a resource id, so the tint can
            // change without swapping the image.
            iconView.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            iconView.setColorFilter(ContextCompat.getColor(context, R.color.main_color_unselected));
            titleView.setTextColor(ContextCompat.getColor(context, R.color.main_color_unselected));
        }
    }

    public void setTabPosition(int position) {
        tabPosition = position;
        // Only position 0 selects itself here, so the first tab starts selected; other positions
        // keep their current state.
        if(position==0){
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setUnreadCount(int count) {
        // Zero or negative counts hide the badge and store "0", so getUnreadCount later returns 0.
        if (count <= 0) {
            badgeView.setText(String.valueOf(0));
            badgeView.setVisibility(GONE);
        } else {
            badgeView.setVisibility(VISIBLE);
            // Counts above 99 are capped in the text; for example, 150 is shown as "99+".
            if (count > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(count));
            }
        }
    }

    public int getUnreadCount() {
        // Text is empty only before the first setUnreadCount call.
        if (TextUtils.isEmpty(badgeView.getText()))
            return 0;

        // "99+" is read back as 99, so a stored count of 150 returns 99.
        if (badgeView.getText().toString().equals("99+"))
            return 99;

        int unreadCount = 0;
        try {
            // Text that does not parse as an integer is ignored and 0 is returned.
            unreadCount = Integer.valueOf(badgeView.getText().toString());
        } catch (Exception ignored) {
        }

        return unreadCount;
    }

    private int dpToPx(Context context, float dp) {
        // applyDimension multiplies by the display density and the cast truncates; 5 dp at density
        // 1.5 gives 7.5, stored as 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}

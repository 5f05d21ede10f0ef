/*
 * Lays tabs out in one horizontal row and sends each tab's click to setCurrentItem, which updates
 * the selection and notifies a single listener. Each tab stores its index when it is added, so tab
 * positions match their indices in the list.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTabs of equal width; a tap selects its tab and tells the listener.
 */
public class BottomBar extends LinearLayout {
    public interface TabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private TabSelectedListener listener;
    /**
     * Index of the selected tab. It starts at 0, so the first tab counts as current before any
     * tap, and tapping it first reports onTabReselected.
     */
    private int current;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(tab.getTabPosition());
            }
        });
        tabs.add(tab);
        // Width 0 with weight 1 splits the bar's width evenly among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setCurrentItem(int position) {
        if (position == current) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        int pre = current;
        current = position;
        // Deselects the old tab before selecting the new one; for example, moving from 2 to 0
        // clears tab 2 and then marks tab 0.
        tabs.get(pre).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            // The listener sees onTabSelected(new, old) before onTabUnselected(old).
            listener.onTabSelected(position, pre);
            listener.onTabUnselected(pre);
        }
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.listener = listener;
    }
}

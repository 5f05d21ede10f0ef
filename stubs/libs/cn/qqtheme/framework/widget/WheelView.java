// Stands in for AndroidPicker's widget.WheelView: a single-choice list of place names with styled dividers.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;

/**
 * Rows here are plain list items, and selection is a tap. AndroidPicker's WheelView is instead
 * scrolled until an item rests in the centre.
 */
public class WheelView extends ListView {
    public static class DividerConfig {
        private int color = 0xFF83CDE6, alpha = 220;
        private float ratio;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        /** Share of the line cut away, half at each end: 0 is full width. */
        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }
    }

    private final Runnable onSelect;
    private int selected;

    public WheelView(Context context, final DividerConfig config, final int textColor, final Runnable onSelect) {
        super(context);
        this.onSelect = onSelect;
        setDivider(new ColorDrawable((config.alpha << 24) | (config.color & 0xFFFFFF)) {
            @Override
            public void draw(Canvas canvas) {
                Rect b = getBounds();
                int inset = (int) (b.width() * config.ratio / 2);
                canvas.save();
                canvas.clipRect(b.left + inset, b.top, b.right - inset, b.bottom);
                super.draw(canvas);
                canvas.restore();
            }
        });
        setDividerHeight(1);
        setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(position == selected ? textColor : 0xFF999999);
                return v;
            }
        });
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
                onSelect.run();
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setItems(List<? extends Area> areas) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) getAdapter();
        adapter.clear();
        for (Area a : areas) {
            adapter.add(a.getName());
        }
        // Filling the list selects row 0 and runs the callback at once, with no tap. This is how
        // AddressPicker re-fills the columns after this one.
        select(0);
        onSelect.run();
    }

    private void select(int position) {
        selected = position;
        ((ArrayAdapter<?>) getAdapter()).notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selected;
    }
}

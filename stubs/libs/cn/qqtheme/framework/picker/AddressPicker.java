// Stands in for AndroidPicker's picker.AddressPicker: a bottom dialog with linked province / city / county lists.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.widget.WheelView;

public class AddressPicker {
    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final ArrayList<Province> provinces;
    private boolean hideProvince, hideCounty;
    private int textColor = 0xFF0288CE, topBackgroundColor = Color.WHITE, topHeight = 40, topLineColor = 0xFF33B5E5,
            topLineHeight = 1, titleTextColor = Color.BLACK, titleTextSize = 15, cancelTextColor = Color.BLACK,
            cancelTextSize = 15, submitTextColor = Color.BLACK, submitTextSize = 15, backgroundColor = Color.WHITE;
    private CharSequence titleText = "";
    private WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
    private OnAddressPickListener listener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this.activity = activity;
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hide) { hideProvince = hide; }

    public void setHideCounty(boolean hide) { hideCounty = hide; }

    public void setTextColor(int color) { textColor = color; }

    public void setTopBackgroundColor(int color) { topBackgroundColor = color; }

    public void setTopHeight(int dp) { topHeight = dp; }

    public void setTopLineColor(int color) { topLineColor = color; }

    public void setTopLineHeight(int px) { topLineHeight = px; }

    public void setTitleText(CharSequence text) { titleText = text; }

    public void setTitleTextColor(int color) { titleTextColor = color; }

    public void setTitleTextSize(int sp) { titleTextSize = sp; }

    public void setCancelTextColor(int color) { cancelTextColor = color; }

    public void setCancelTextSize(int sp) { cancelTextSize = sp; }

    public void setSubmitTextColor(int color) { submitTextColor = color; }

    public void setSubmitTextSize(int sp) { submitTextSize = sp; }

    public void setDividerConfig(WheelView.DividerConfig config) { dividerConfig = config; }

    public void setBackgroundColor(int color) { backgroundColor = color; }

    public void setOnAddressPickListener(OnAddressPickListener l) { listener = l; }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity), top = new LinearLayout(activity), wheels = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = text("取消", cancelTextColor, cancelTextSize), submit = text("确定", submitTextColor, submitTextSize);
        top.addView(cancel, new LinearLayout.LayoutParams(-2, -1));
        top.addView(text(titleText, titleTextColor, titleTextSize), new LinearLayout.LayoutParams(0, -1, 1));
        top.addView(submit, new LinearLayout.LayoutParams(-2, -1));
        root.addView(top, -1, (int) (topHeight * dp));
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, -1, topLineHeight);
        // Each column here is a list whose row is chosen by tapping, unlike AndroidPicker's
        // scrolling wheels, where the row turned to the centre is the choice.
        final WheelView[] w = new WheelView[3];
        for (int i = 0; i < 3; i++) {
            final int level = i;
            w[i] = new WheelView(activity, dividerConfig, textColor, new Runnable() {
                @Override
                public void run() {
                    if (level == 0) {
                        w[1].setItems(province(w).cities);
                    } else if (level == 1) {
                        w[2].setItems(city(w) == null ? new ArrayList<County>() : city(w).counties);
                    }
                }
            });
            wheels.addView(w[i], new LinearLayout.LayoutParams(0, -1, 1));
        }
        w[0].setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        w[2].setVisibility(hideCounty ? View.GONE : View.VISIBLE);
        root.addView(wheels, -1, (int) (200 * dp));
        w[0].setItems(provinces);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                City city = city(w);
                if (listener != null) {
                    listener.onAddressPicked(province(w), city, hideCounty || city == null || city.counties.isEmpty()
                            ? null : city.counties.get(w[2].getSelectedIndex()));
                }
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private Province province(WheelView[] w) {
        return provinces.get(w[0].getSelectedIndex());
    }

    private City city(WheelView[] w) {
        List<City> cities = province(w).cities;
        return cities.isEmpty() ? null : cities.get(w[1].getSelectedIndex());
    }

    private TextView text(CharSequence s, int color, int sp) {
        TextView t = new TextView(activity);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(sp);
        t.setGravity(Gravity.CENTER);
        t.setPadding(30, 0, 30, 0);
        return t;
    }
}

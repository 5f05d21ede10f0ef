/*
 * Shows a full-screen popup for choosing a Bluetooth device. It moves between three states:
 * searching, with three dots animated by a timer; a list of found device names; and a retry hint.
 * The caller drives it with resetToConnect, restartCountdown, showDevices and showRetry, and reads
 * getSelectedIndex in its own confirm listener. The list object passed to the constructor is kept,
 * so clearing or refilling it here also changes the caller's list.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.home.adapter.BluetoothAdapter2;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private View.OnClickListener clickListener;
    private TextView titleView;
    private BluetoothAdapter2 deviceAdapter;
    private ListView listView;
    private LinearLayout dotsLayout;
    private int dotIndex = 0;
    private LinearLayout hintLayout;
    private ConstraintLayout rootLayout;
    private List<String> devices;
    private TextView confirmButton;
    // Cycles the three dots as a "searching" animation
    private CountDownTimer countdownTimer = new CountDownTimer(120000L, 300L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick comes every 300 ms for up to 120 s, about 400 ticks in all. It turns all
            // dots off, then lights only the one at dotIndex % 3. For example, dotIndex 4 lights
            // the second dot and becomes 5, so the lit dot walks left to right and wraps.
            dotsLayout.getChildAt(0).setEnabled(false);
            dotsLayout.getChildAt(1).setEnabled(false);
            dotsLayout.getChildAt(2).setEnabled(false);
            switch (dotIndex % 3) {
                case 0:
                    dotIndex++;
                    dotsLayout.getChildAt(0).setEnabled(true);
                    break;
                case 1:
                    dotIndex++;
                    dotsLayout.getChildAt(1).setEnabled(true);
                    break;
                case 2:
                    dotIndex++;
                    dotsLayout.getChildAt(2).setEnabled(true);
                    break;
            }
        }

        // Nothing happens at the end, so after 120 s the last lit dot stays on until
        // restartCountdown starts the timer again.
        @Override
        public void onFinish() {
        }
    };


    /**
     * strings is kept by reference and is cleared and refilled in place by the state methods
     * below.
     */
    public BluetoothPopupWindow(Activity context, View.OnClickListener clickListener, ArrayList<String> strings) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        this.devices = strings;
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_bluetooth, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        listView = (ListView) contentView.findViewById(R.id.lv_context);
        dotsLayout = (LinearLayout) contentView.findViewById(R.id.ll_context);
        hintLayout = (LinearLayout) contentView.findViewById(R.id.ll_hint);
        rootLayout = (ConstraintLayout) contentView.findViewById(R.id.cl_bg);
        confirmButton = (TextView) contentView.findViewById(R.id.tv_confirm);
        // initDots must run before the timer ticks, since onTick reads children 0 to 2 of
        // dotsLayout; it creates them and only then starts the timer.
        initDots();

        deviceAdapter = new BluetoothAdapter2(context, devices);
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped index is stored in the adapter; the caller acts on it when
                // confirmButton is clicked.
                deviceAdapter.setSelectedPosition(position);
            }
        });
        confirmButton.setOnClickListener(clickListener);
        // Consume clicks on the content so they don't reach the dismissing background
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        this.setContentView(contentView);
        setClippingEnabled(false);
        setAnimationStyle(R.style.popwindow_anim_style);
        // The full-screen size and the transparent ColorDrawable background let the outer ll_pop
        // area cover the whole screen and catch taps outside the panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        // Tapping the outer area closes the popup.
        contentView.findViewById(R.id.ll_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initDots() {
        // Clearing first keeps exactly three children, which onTick relies on.
        dotsLayout.removeAllViews();
        for (int i = 0; i < 3; i++) {
            View view = new View(context);
            view.setBackgroundResource(R.drawable.background);
            view.setEnabled(false);
            // Each dot is 20×20 pixels with 20 pixels between neighbours; the first dot has no
            // left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                params.leftMargin = 20;
            }
            dotsLayout.addView(view, params);
        }

        // The animation starts while the popup is still being built, before it is shown.
        countdownTimer.start();
    }

    /**
     * The dots are made visible but the timer is not started here, so after showDevices or
     * showRetry cancelled it the dots stay still until restartCountdown runs.
     */
    public void resetToConnect() {
        confirmButton.setText("连接设备");
        dotsLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    public void restartCountdown() {
        // Cancel then start gives a fresh 120 s run; dotIndex is not reset, so the animation
        // carries on from the dot it was on.
        countdownTimer.cancel();
        confirmButton.setText("连接设备");
        countdownTimer.start();
    }

    /**
     * Stops the animation and hides both the dots and the hint so only the list shows; the given
     * names replace the current contents of the shared list.
     */
    public void showDevices(List<String> devices) {
        dotsLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
        countdownTimer.cancel();
        this.devices.clear();
        this.devices.addAll(devices);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the dots, shows the hint and the retry label, and empties the list so no device stays
     * selectable.
     */
    public void showRetry() {
        dotsLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.VISIBLE);
        countdownTimer.cancel();
        confirmButton.setText("重新连接");
        devices.clear();
        deviceAdapter.notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return deviceAdapter.getSelectedPosition();
    }
}

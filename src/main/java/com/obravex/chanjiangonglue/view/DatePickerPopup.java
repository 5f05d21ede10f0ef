/*
 * Shows a full-screen date wheel that starts on today's date and hands the picked date back as a
 * dot-separated, zero-padded string. The constructor reads the current calendar date, seeds the
 * CustomDatePicker with it, and stores the same date in selectedDate. Each wheel change overwrites
 * selectedDate. Tapping the btn_cancel view passes the latest value to the listener and closes the
 * popup. A release above the ll_pop panel closes the popup without calling the listener.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.weiget.CustomDatePicker;

import java.util.Calendar;

public class DatePickerPopup extends PopupWindow {

    private String selectedDate;  // 选中的日期, 默认值为今日日期, 格式: yyyy.MM.dd
    private Context context;
    private View popupView;
    /**
     * Must be non-null, because it is called without a check each time the button is tapped.
     */
    private OnDateSelectListener listener;  // 日期选择器回调函数

    public DatePickerPopup(Activity context, OnDateSelectListener listener) {

        super(context);
        this.context = context;
        this.listener = listener;
        initView();

    }

    private void initView() {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.datepicker_popwindow, null);
        CustomDatePicker datePicker = popupView.findViewById(R.id.datePicker);
        int min = 0;

        // 设置分割线颜色
        datePicker.setDividerColor(min);
        // 设置选中时, 日期左右间距
        datePicker.setPickerMargin(30);
        // 获取日历实例
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);  // 当前年份
        int month = calendar.get(Calendar.MONTH);  // 当前月份, 从0开始
        int day = calendar.get(Calendar.DAY_OF_MONTH);  // 当前日
        // Calendar months start at 0, hence the +1. setDate gets an unpadded dash form, so month
        // index 2 and day 5 give "<year>-3-5".
        datePicker.setDate(year + "-" + (month + 1) + "-" + day);  // 设置默认日期
        // The same date, padded for the callback: month index 2 and day 5 give "<year>.03.05",
        // while month 12 or day 15 stays as it is.
        selectedDate = year + "." + ((month + 1) >= 10 ? (month + 1) : "0" + (month + 1)) + "." + (day < 10 ? "0" + day : day);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener(){

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The same padding rule applies to each change, so selectedDate always holds the
                // wheel's current position in dot form.
                selectedDate = year + "." + ((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : "0" + (monthOfYear + 1)) + "." + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
            }
        });
        // 回传选中的日期并关闭弹窗
        TextView button = popupView.findViewById(R.id.btn_cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delivers whatever selectedDate holds; if the wheel was never moved, that is the
                // date read when the popup was built.
                listener.onDateSelected(selectedDate);
                dismiss();
            }
        });
        setContentView(popupView);
        setClippingEnabled(false);
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This is the same outside-tap rule as the other popups: only an ACTION_UP above
                // ll_pop's top dismisses, and every event is consumed.
                int height = popupView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    public interface OnDateSelectListener {
        void onDateSelected(String selectedDate);
    }
}

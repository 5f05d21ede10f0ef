/*
 * A full-screen popup that shows one week as seven day cells and lets the user pick a day. The
 * overall position is a 1-based running day count, split into a week number (weekIndex) and a day
 * within that week (selectedDay). The left and right arrows only run the caller's listeners, and
 * setWeek is the method here that changes the displayed week. setData supplies the running counts
 * of completed days, which are drawn as an image behind the matching cells, and resets week and
 * selection from a day count. The confirm view runs the caller's listener, which can read the
 * result through getSelectedDay.
 */
package com.obravex.chanjiangonglue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

import java.util.List;

public class DaySelectPopup extends PopupWindow {
    private View popupView;
    private Context context;
    private View.OnClickListener confirmListener;
    private View.OnClickListener leftListener;  // 左按钮点击事件
    private View.OnClickListener rightListener;  // 右按钮点击事件
    ImageView dayIcon1;
    ImageView dayIcon2;
    ImageView dayIcon3;
    ImageView dayIcon4;
    ImageView dayIcon5;
    ImageView dayIcon6;
    ImageView dayIcon7;
    TextView dayText1;
    TextView dayText2;
    TextView dayText3;
    TextView dayText4;
    TextView dayText5;
    TextView dayText6;
    TextView dayText7;
    View dayContainer1;
    View dayContainer2;
    View dayContainer3;
    View dayContainer4;
    View dayContainer5;
    View dayContainer6;
    View dayContainer7;
    ImageView ivLeftWeek;
    ImageView ivRightWeek;
    TextView tvWeek;
    TextView tvConfirm;
    ImageView ivBg;
    ImageView ivBack;
    private String weekText = "";
    /**
     * A marker is shown only for values 1 to 7; any other value leaves every marker hidden.
     */
    private int selectedDay = 0;  // 本周选择的天
    /**
     * The 1-based running day count. setData sets it, and getSelectedDay rewrites it.
     */
    private int dayValue = 0;  // 当前总天数
    /**
     * Running counts of completed days. This stays null until setData runs, and refreshSelection
     * reads it.
     */
    private List<Integer> days;
    private int weekIndex = 0;  // 当前显示的周数

    public DaySelectPopup(Activity context, View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener confirmListener, int dayValue) {
        super(context);
        this.context = context;
        this.confirmListener = confirmListener;
        this.leftListener = leftListener;
        this.rightListener = rightListener;
        this.dayValue = dayValue;

        // 通过传入的当前总日数dayValue计算周数与日数
        if (dayValue % 7 == 0) {
            weekIndex = (dayValue - 1) / 7;
        } else {
            weekIndex = dayValue / 7;
        }
        weekIndex = weekIndex + 1;
        selectedDay = dayValue - ((weekIndex - 1) * 7);

        // initView only hides the markers, so nothing is drawn as selected or completed until
        // setData runs.
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.pop_day_select, null);
        tvConfirm = (TextView) popupView.findViewById(R.id.tv_confirm);
        ConstraintLayout rl = (ConstraintLayout) popupView.findViewById(R.id.ll_pop);
        ivBg = popupView.findViewById(R.id.iv_bg);
        ivBack = popupView.findViewById(R.id.iv_back);
        tvWeek = (TextView) popupView.findViewById(R.id.tv_week);
        ivLeftWeek = (ImageView) popupView.findViewById(R.id.iv_left_week);
        ivRightWeek = (ImageView) popupView.findViewById(R.id.iv_right_week);
        dayContainer1 = popupView.findViewById(R.id.view_day1);
        dayContainer2 = popupView.findViewById(R.id.view_day2);
        dayContainer3 = popupView.findViewById(R.id.view_day3);
        dayContainer4 = popupView.findViewById(R.id.view_day4);
        dayContainer5 = popupView.findViewById(R.id.view_day5);
        dayContainer6 = popupView.findViewById(R.id.view_day6);
        dayContainer7 = popupView.findViewById(R.id.view_day7);
        dayText1 = (TextView) popupView.findViewById(R.id.tv_day1);
        dayText2 = (TextView) popupView.findViewById(R.id.tv_day2);
        dayText3 = (TextView) popupView.findViewById(R.id.tv_day3);
        dayText4 = (TextView) popupView.findViewById(R.id.tv_day4);
        dayText5 = (TextView) popupView.findViewById(R.id.tv_day5);
        dayText6 = (TextView) popupView.findViewById(R.id.tv_day6);
        dayText7 = (TextView) popupView.findViewById(R.id.tv_day7);
        dayIcon1 = (ImageView) popupView.findViewById(R.id.iv_day1);
        dayIcon2 = (ImageView) popupView.findViewById(R.id.iv_day2);
        dayIcon3 = (ImageView) popupView.findViewById(R.id.iv_day3);
        dayIcon4 = (ImageView) popupView.findViewById(R.id.iv_day4);
        dayIcon5 = (ImageView) popupView.findViewById(R.id.iv_day5);
        dayIcon6 = (ImageView) popupView.findViewById(R.id.iv_day6);
        dayIcon7 = (ImageView) popupView.findViewById(R.id.iv_day7);
        hideAllIcons();
        // An empty listener makes iv_bg clickable, so taps on the background image are consumed
        // instead of passing to a view behind it.
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each cell tap hides all markers, shows its own marker and records its position from 1 to
        // 7. weekIndex is unchanged, so getSelectedDay combines this position with the week
        // currently shown.
        dayContainer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIcons();
                dayIcon1.setVisibility(View.VISIBLE);
                selectedDay = 1;
            }
        });
        dayContainer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIcons();
                dayIcon2.setVisibility(View.VISIBLE);
                selectedDay = 2;
            }
        });
        dayContainer3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIcons();
                dayIcon3.setVisibility(View.VISIBLE);
                selectedDay = 3;
            }
        });
        dayContainer4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIcons();
                dayIcon4.setVisibility(View.VISIBLE);
                selectedDay = 4;
            }
        });
        dayContainer5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIcons();
                dayIcon5.setVisibility(View.VISIBLE);
                selectedDay = 5;
            }
        });
        dayContainer6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIcons();
                dayIcon6.setVisibility(View.VISIBLE);
                selectedDay = 6;
            }
        });
        dayContainer7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllIcons();
                dayIcon7.setVisibility(View.VISIBLE);
                selectedDay = 7;
            }
        });

        // The arrows run only the caller's listeners; weekIndex changes only when setWeek is
        // called.
        ivLeftWeek.setOnClickListener(leftListener);
        ivRightWeek.setOnClickListener(rightListener);
        tvConfirm.setOnClickListener(confirmListener);

        // In this popup ll_pop is a ConstraintLayout whose tap dismisses, whereas in the other
        // popups a tap on ll_pop is swallowed.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗口的背景
        setBackgroundDrawable(dw);
        // 点击弹窗外部区域时关闭
        popupView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // 判断是否点击区域超出弹窗区域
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

    // 默认日期
    public void setData(List<Integer> integerList, int weekDay) {
        // Keeps the caller's own list, so later refreshes by setWeek read whatever that list holds
        // at that time.
        days = integerList;
        dayValue = weekDay;
        // Removes the completed-day images from the previously shown week before the new week is
        // drawn.
        clearBackgrounds();
        // 通过传入的当前总日数计算周数与日数
        if (weekDay % 7 == 0) {
            weekIndex = (weekDay - 1) / 7;
        } else {
            weekIndex = weekDay / 7;
        }
        weekIndex = weekIndex + 1;
        selectedDay = weekDay - ((weekIndex - 1) * 7);
        // Because dayValue was just set to weekDay, refreshSelection derives the same selectedDay
        // again, then draws the week label, the completed days and the marker.
        refreshSelection();
        switch (selectedDay) {
            case 1:
                dayIcon1.setVisibility(View.VISIBLE);
                break;
            case 2:
                dayIcon2.setVisibility(View.VISIBLE);
                break;
            case 3:
                dayIcon3.setVisibility(View.VISIBLE);
                break;
            case 4:
                dayIcon4.setVisibility(View.VISIBLE);
                break;
            case 5:
                dayIcon5.setVisibility(View.VISIBLE);
                break;
            case 6:
                dayIcon6.setVisibility(View.VISIBLE);
                break;
            case 7:
                dayIcon7.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Redraws the displayed week from the shared state. It derives selectedDay, writes the week
     * label, marks each completed day that falls in this week, and shows the marker for
     * selectedDay. It only adds images and markers, so callers clear them first. It also needs
     * setData to have run, because it calls days.size().
     */
    private void refreshSelection() {
        // selectedDay为当前选择的日子(1~7), dayValue为当前总天数, weekIndex为当前周数, 通过日期计算出应该显示的周数与日数
        selectedDay = dayValue - ((weekIndex - 1) * 7);
        tvWeek.setText(weekIndex + "周");

        // 日期刷新
        for (int i = 0; i < days.size(); i++) {
            Log.e("integerList", days.get(i) + "===========" + (weekIndex * 7));
            // Turns each running count into a position in this week. With weekIndex 2, count 8
            // becomes 1 and count 14 becomes 7; counts from other weeks hit the default case.
            switch (days.get(i) - ((weekIndex - 1) * 7)) {
                case 1:
                    // The complete image replaces the transparent colour that clearBackgrounds
                    // set.
                    dayText1.setBackgroundResource(R.mipmap.home_popup_icon_complete);
                    break;
                case 2:
                    dayText2.setBackgroundResource(R.mipmap.home_popup_icon_complete);
                    break;
                case 3:
                    dayText3.setBackgroundResource(R.mipmap.home_popup_icon_complete);
                    break;
                case 4:
                    dayText4.setBackgroundResource(R.mipmap.home_popup_icon_complete);
                    break;
                case 5:
                    dayText5.setBackgroundResource(R.mipmap.home_popup_icon_complete);
                    break;
                case 6:
                    dayText6.setBackgroundResource(R.mipmap.home_popup_icon_complete);
                    break;
                case 7:
                    dayText7.setBackgroundResource(R.mipmap.home_popup_icon_complete);
                    break;
                default:
                    break;
            }
        }
        // 日历刷新
        switch (selectedDay) {
            case 1:
                dayIcon1.setVisibility(View.VISIBLE);
                break;
            case 2:
                dayIcon2.setVisibility(View.VISIBLE);
                break;
            case 3:
                dayIcon3.setVisibility(View.VISIBLE);
                break;
            case 4:
                dayIcon4.setVisibility(View.VISIBLE);
                break;
            case 5:
                dayIcon5.setVisibility(View.VISIBLE);
                break;
            case 6:
                dayIcon6.setVisibility(View.VISIBLE);
                break;
            case 7:
                dayIcon7.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideAllIcons() {
        // GONE also removes the icons from layout, not just from view.
        dayIcon1.setVisibility(View.GONE);
        dayIcon2.setVisibility(View.GONE);
        dayIcon3.setVisibility(View.GONE);
        dayIcon4.setVisibility(View.GONE);
        dayIcon5.setVisibility(View.GONE);
        dayIcon6.setVisibility(View.GONE);
        dayIcon7.setVisibility(View.GONE);
    }

    // 清除所有日期的背景
    private void clearBackgrounds() {
        // A colour of 0 is fully transparent and replaces any image background set by
        // refreshSelection.
        dayText1.setBackgroundColor(0);
        dayText2.setBackgroundColor(0);
        dayText3.setBackgroundColor(0);
        dayText4.setBackgroundColor(0);
        dayText5.setBackgroundColor(0);
        dayText6.setBackgroundColor(0);
        dayText7.setBackgroundColor(0);
    }

    /**
     * Switches the week shown; i is not range-checked, so 0 shows the label "0周". selectedDay is
     * recomputed from the unchanged dayValue, so the marker reappears only on the week that
     * contains dayValue.
     */
    public void setWeek(int i) {
        weekIndex = i;
        hideAllIcons();
        clearBackgrounds();
        refreshSelection();
    }

    public int getSelectedDay() {
        // Rebuilds the running count and stores it, so later setWeek calls work from this result:
        // week 3 with day 2 gives 16. After setWeek with no cell tap, the result always equals the
        // previous dayValue: with week 1 and dayValue 10, selectedDay is 10 and 0*7+10 is 10.
        dayValue = ((weekIndex - 1) * 7) + selectedDay;
        return dayValue;
    }
}

/*
 * Month calendar widget built on a ViewFlipper with two identical pages, each holding a weekday
 * header and a 6×7 grid of day cells. fillDays writes the month held in calendarDate into
 * whichever page currentPage points to. It records each cell's yyyy-MM-dd string in dayDates and
 * reads dayTagMap and dayBgColorMap for marks and backgrounds. showNextMonth and showPreviousMonth
 * swap currentPage to the hidden page, refill it and then flip to it, so the two pages alternate.
 * Every touch is fed to a GestureDetector so horizontal flings call those two methods, and taps on
 * cells report dayDates entries through OnCalendarClickListener.
 */
package com.obravex.chanjiangonglue.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obravex.chanjiangonglue.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 日历控件
 */
public class KCalendar extends ViewFlipper implements GestureDetector.OnGestureListener {
    public static final int colorHeaderBg = Color.parseColor("#ffeeeeee");
    public static final int colorAccent = Color.parseColor("#3895fd");
    public static final int colorDayText = Color.parseColor("#aa564b4b");
    public static final int colorInactiveText = Color.parseColor("#ffcccccc"); // 非当前月日期字体颜色
    public static final int colorMarked = Color.parseColor("#ff008000"); // 标记颜色
    public static final int colorPlaceholder = Color.parseColor("#ffcccccc"); // 占位符
    public static final int colorBackground = Color.parseColor("#ffeeeeee"); // 背景颜色

    /**
     * Minimum horizontal distance in pixels between a fling's down and up points for onFling to
     * change month.
     */
    private static final float DAY_SWIPE_DISTANCE = 20;
    /**
     * Slide animations loaded in initViews, each forced to 400 ms; the left pair is used for the
     * next month and the right pair for the previous month.
     */
    private Animation animPushLeftIn;
    private Animation animPushLeftOut;
    private Animation animPushRightIn;
    private Animation animPushRightOut;

    /**
     * 单位长度（px）
     */
    private float unitSize;

    /**
     * Both listeners may be null; each call site checks before invoking.
     */
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener dateChangedListener;

    private GestureDetector gestureDetector;
    /**
     * calendarYear holds the full year and calendarMonth is 0-based; calendarDate is the first day
     * of that month in java.util.Date form, rebuilt from the two whenever they change.
     */
    private int calendarYear;
    private int calendarMonth;
    private Date calendarDate;
    private LinearLayout pageA; // 两个View，利于翻页
    private LinearLayout pageB;
    /**
     * currentPage is the page fillDays and getDayCell write into; it is swapped before each refill
     * so the page on screen is not touched before the flip.
     */
    private LinearLayout currentPage;
    /**
     * Six rows of seven columns give 42 cells, enough for a 31-day month whose first day falls in
     * the last column (6 leading cells plus 31 gives 37).
     */
    private int rowCount = 6;
    private int columnCount = 7;
    /**
     * 各单元格对应的日期（yyyy-MM-dd）
     */
    private String[][] dayDates = new String[rowCount][columnCount];
    /**
     * Sunday-first order matches Date.getDay, where 0 is Sunday, which fillDays uses to choose the
     * column of day 1.
     */
    private int[] weekdayNames = new int[]{R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};
    /**
     * Reference date for the today highlight; setThisday replaces it, and the change shows after
     * the next fillDays.
     */
    private Date today = new Date();

    /**
     * 记事标记日期
     */
    private Map<String, Integer> dayTagMap;
    /**
     * 日期背景颜色标记
     */
    private Map<String, Integer> dayBgColorMap;

    public Map<String, Integer> getDayBgColorMap() {
        return dayBgColorMap;
    }

    /**
     * Keys are yyyy-MM-dd strings and values are used as drawable resource ids via
     * setBackgroundResource; a new map affects the display only on the next fillDays, for example
     * after a month change.
     */
    public void setDayBgColorMap(Map<String, Integer> dayBgColorMap) {
        this.dayBgColorMap = dayBgColorMap;
    }

    /**
     * Both maps are created before initViews because initViews ends in fillDays, which reads them.
     */
    public KCalendar(Context context) {
        super(context);
        dayTagMap = new HashMap<String, Integer>();
        dayBgColorMap = new HashMap<String, Integer>();
        initViews();
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dayTagMap = new HashMap<String, Integer>();
        dayBgColorMap = new HashMap<String, Integer>();
        initViews();
    }

    /**
     * buildLayout must run on both pages before fillDays, because getDayCell walks the child views
     * it creates.
     */
    private void initViews() {
        // 设置背景色
        this.setBackgroundColor(colorBackground);
        // The view itself is the OnGestureListener, so the detector's flings arrive in onFling
        // below.
        gestureDetector = new GestureDetector(this);
        animPushLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        animPushLeftOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        animPushRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        animPushRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
        animPushLeftIn.setDuration(400);
        animPushLeftOut.setDuration(400);
        animPushRightIn.setDuration(400);
        animPushRightOut.setDuration(400);

        // 占2页，A、B交替补位实现3页效果
        pageA = new LinearLayout(getContext());
        pageA.setOrientation(LinearLayout.VERTICAL);
        pageA.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        pageB = new LinearLayout(getContext());
        pageB.setOrientation(LinearLayout.VERTICAL);
        pageB.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // pageA is added first, so it is the child the flipper shows at start.
        currentPage = pageA;
        addView(pageA);
        addView(pageB);

        buildLayout(pageA);
        buildLayout(pageB);
        // Date.getYear counts from 1900 and getMonth is 0-based, so calendarYear becomes the full
        // year while calendarMonth stays 0-based.
        calendarYear = today.getYear() + 1900;
        calendarMonth = today.getMonth();
        calendarDate = new Date(calendarYear - 1900, calendarMonth, 1);
        fillDays();
    }

    /**
     * 构造日历布局
     */
    private void buildLayout(LinearLayout parent) {
        // Adds two children to parent in a fixed order: the weekday bar at index 0 and the day
        // grid at index 1. getDayCell and the click handler rely on that order.
        LinearLayout weekdayBar = new LinearLayout(getContext());
        weekdayBar.setBackgroundColor(colorHeaderBg);
        weekdayBar.setOrientation(LinearLayout.HORIZONTAL);
        // A height weight of 0.5 against the grid's 7 gives the header 1/15 of the space left
        // after margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.5f);
        // unitSize sets this bottom margin (1.2 units, e.g. 24 px for a 20 px unit) and later the
        // size of the tag mark.
        unitSize = getResources().getDimension(R.dimen.historyscore_tb);
        params.setMargins(0, 0, 0, (int) (unitSize * 1.2));
        weekdayBar.setLayoutParams(params);
        parent.addView(weekdayBar);
        for (int i = 0; i < columnCount; i++) {
            TextView dayLabel = new TextView(getContext());
            dayLabel.setGravity(Gravity.CENTER);
            dayLabel.setText(weekdayNames[i]);
            dayLabel.setTextColor(colorAccent);
            dayLabel.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            weekdayBar.addView(dayLabel);
        }

        LinearLayout daysGrid = new LinearLayout(getContext());
        daysGrid.setOrientation(LinearLayout.VERTICAL);
        daysGrid.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 7));
        parent.addView(daysGrid);
        for (int i = 0; i < rowCount; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            daysGrid.addView(row);

            for (int j = 0; j < columnCount; j++) {
                // In each cell, child 0 becomes the day label in fillDays and an optional child 1
                // is the tag mark added by addTagMark.
                RelativeLayout dayCell = new RelativeLayout(getContext());
                dayCell.setLayoutParams(new LinearLayout.LayoutParams(0,
                        LayoutParams.MATCH_PARENT, 1f));
                dayCell.setBackgroundResource(R.drawable.calendar_day_bg);
                row.addView(dayCell);

                dayCell.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Recovers the cell's position from the view tree: its index in the row is
                        // the column, and the row's index in the grid is the row.
                        ViewGroup vp = (ViewGroup) v.getParent();
                        int dayOfMonth = 0, weekOfMonth = 0;
                        for (int i = 0; i < vp.getChildCount(); i++) {
                            if (v.equals(vp.getChildAt(i))) {
                                dayOfMonth = i;
                                break;
                            }
                        }
                        vp = (ViewGroup) vp.getParent();
                        for (int i = 0; i < vp.getChildCount(); i++) {
                            if (v.getParent().equals(vp.getChildAt(i))) {
                                weekOfMonth = i;
                                break;
                            }
                        }
                        // dayDates is shared by both pages and rewritten by every fillDays, so it
                        // matches the page last filled, which is the one on screen after a flip;
                        // leading and trailing cells report dates in the adjacent months.
                        if (clickListener != null)
                            clickListener.onDayClick(weekOfMonth, dayOfMonth,
                                    dayDates[weekOfMonth][dayOfMonth]);
                    }
                });
            }
        }
    }

    /**
     * 填充日期数据
     */
    private void fillDays() {
        // Date.getDay gives 0 for Sunday, so firstColumn is the number of leading cells before day
        // 1, e.g. 3 when the 1st falls on a Wednesday.
        int firstColumn = calendarDate.getDay();
        // getDaysInMonth takes the 1900-based year that Date.getYear returns.
        int maxDayOfMonth = getDaysInMonth(calendarDate.getYear(),
                calendarDate.getMonth());
        int day = 1;
        int nextMonthDayCounter = 1;
        for (int i = 0; i < rowCount; i++) {

            for (int j = 0; j < columnCount; j++) {
                // 上月补位
                if (i == 0 && j == 0 && firstColumn != 0) {

                    int year = 0, month = 0;
                    // January's previous month is December of the year before.
                    if (calendarDate.getMonth() == 0) {
                        year = calendarDate.getYear() - 1;
                        month = 11;
                    } else {
                        year = calendarDate.getYear();
                        month = calendarDate.getMonth() - 1;
                    }
                    int prevMaxDay = getDaysInMonth(year, month);
                    // Leading cells count up to the previous month's last day: with firstColumn 3
                    // and a 31-day previous month, start is 29 and cells 0 to 2 show 29, 30 and
                    // 31.
                    int start = prevMaxDay - firstColumn + 1;
                    for (int x = 0; x < firstColumn; x++, start++) {
                        RelativeLayout dayCell = getDayCell(0, x);
                        dayCell.setGravity(Gravity.CENTER);
                        TextView dayLabel;
                        // Labels are created on a cell's first fill and reused on later fills, so
                        // the text and color set here replace what an earlier month left.
                        if (dayCell.getChildCount() > 0) {
                            dayLabel = (TextView) dayCell.getChildAt(0);
                        } else {
                            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            dayLabel = new TextView(getContext());
                            dayLabel.setLayoutParams(param);
                            dayLabel.setGravity(Gravity.CENTER);
                            dayCell.addView(dayLabel);
                        }
                        dayLabel.setText(Integer.toString(start));
                        dayLabel.setTextColor(colorInactiveText);
                        dayDates[0][x] = formatDate(new Date(year, month, start));
                        // The label is cleared to transparent only when this date has no
                        // background entry.
                        if (dayBgColorMap.get(dayDates[0][x]) == null) {
                            dayLabel.setBackgroundColor(Color.TRANSPARENT);
                        }
                        addTagMark(dayCell, 0, x);
                    }
                    // Moves j so that the loop's j++ resumes at firstColumn, the cell for day 1,
                    // skipping the cells just filled.
                    j = firstColumn - 1;
                } else {

                    RelativeLayout dayCell = getDayCell(i, j);
                    dayCell.setGravity(Gravity.CENTER);
                    TextView dayLabel;
                    if (dayCell.getChildCount() > 0) {
                        dayLabel = (TextView) dayCell.getChildAt(0);
                    } else {
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        dayLabel = new TextView(getContext());
                        dayLabel.setLayoutParams(param);
                        dayLabel.setGravity(Gravity.CENTER);
                        dayCell.addView(dayLabel);
                    }

                    // 当前月信息显示
                    if (day <= maxDayOfMonth) {
                        dayDates[i][j] = formatDate(new Date(
                                calendarDate.getYear(), calendarDate.getMonth(),
                                day));
                        dayLabel.setText(Integer.toString(day));

                        // Today's cell shows the R.string.today text instead of its number, in the
                        // accent color.
                        if (today.getDate() == day
                                && today.getMonth() == calendarDate.getMonth()
                                && today.getYear() == calendarDate.getYear()) {
                            dayLabel.setText(R.string.today);
                            dayLabel.setTextColor(colorAccent);
                            dayLabel.setBackgroundColor(Color.TRANSPARENT);
                        } else {
                            dayLabel.setTextColor(colorDayText);
                            dayLabel.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // A background entry overrides the colors above with white text on the
                        // drawable the map holds for that date.
                        if (dayBgColorMap.get(dayDates[i][j]) != null) {
                            dayLabel.setTextColor(Color.WHITE);
                            dayLabel.setBackgroundResource(dayBgColorMap.get(dayDates[i][j]));
                        }
                        addTagMark(dayCell, i, j);
                        day++;
                    } else {
                        // 下月数据补位
                        if (calendarDate.getMonth() == 11) {
                            dayDates[i][j] = formatDate(new Date(
                                    calendarDate.getYear() + 1, 0,
                                    nextMonthDayCounter));
                        } else {
                            dayDates[i][j] = formatDate(new Date(
                                    calendarDate.getYear(),
                                    calendarDate.getMonth() + 1,
                                    nextMonthDayCounter));
                        }
                        dayLabel.setText(Integer.toString(nextMonthDayCounter));
                        dayLabel.setTextColor(colorInactiveText);
                        if (dayBgColorMap.get(dayDates[i][j]) == null) {
                            dayLabel.setBackgroundColor(Color.TRANSPARENT);
                        }
                        addTagMark(dayCell, i, j);
                        nextMonthDayCounter++;
                    }
                }
            }
        }
    }

    /**
     * 显示下个月
     */
    public synchronized void showNextMonth() {

        // The swap happens before fillDays, so the refill happens off screen and showNext then
        // flips to that page; with two children showNext always lands on it.
        if (currentPage == pageA) {
            currentPage = pageB;
        } else {
            currentPage = pageA;
        }
        setInAnimation(animPushLeftIn);
        setOutAnimation(animPushLeftOut);

        // Month 11 wraps to 0 and the year grows by one; the listener receives the month 1-based,
        // so this case reports 1.
        if (calendarMonth == 11) {
            calendarYear += 1;
            calendarMonth = 0;
        } else {
            calendarMonth += 1;
        }
        calendarDate = new Date(calendarYear - 1900, calendarMonth, 1);
        fillDays();
        showNext();
        if (dateChangedListener != null)
            dateChangedListener.onDateChanged(calendarYear, calendarMonth + 1);
    }

    /**
     * 显示上个月
     */
    public synchronized void showPreviousMonth() {

        // With only two children, showPrevious also lands on the other page, so currentPage stays
        // matched to the displayed child.
        if (currentPage == pageA) {
            currentPage = pageB;
        } else {
            currentPage = pageA;
        }
        setInAnimation(animPushRightIn);
        setOutAnimation(animPushRightOut);

        // Month 0 wraps to 11 of the year before, reported to the listener as 12.
        if (calendarMonth == 0) {
            calendarYear -= 1;
            calendarMonth = 11;
        } else {
            calendarMonth -= 1;
        }
        calendarDate = new Date(calendarYear - 1900, calendarMonth, 1);
        fillDays();
        showPrevious();
        if (dateChangedListener != null)
            dateChangedListener.onDateChanged(calendarYear, calendarMonth + 1);
    }

    /**
     * 获得当前日历的年
     */
    public int getCalendarYear() {
        return calendarDate.getYear() + 1900;
    }

    /**
     * 获得当前日历的月
     */
    public int getCalendarMonth() {
        // Returns 1 to 12, unlike the 0-based calendarMonth field.
        return calendarDate.getMonth() + 1;
    }

    /**
     * 添加记事标记
     */
    private void addTagMark(RelativeLayout dayCell, int row, int column) {
        // Tag marks live at child index 1, after the label: a tagged date gets an ImageView if the
        // cell has none, an untagged date loses any existing mark, and an existing mark is left as
        // it is.
        int count = dayCell.getChildCount();
        if (dayTagMap.get(dayDates[row][column]) != null) {
            if (count < 2) {
                // The mark is 0.7 units square at the cell's bottom right corner, e.g. 14 × 14 px
                // for a 20 px unit.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (unitSize * 0.7), (int) (unitSize * 0.7));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.setMargins(0, 0, 1, 1);
                ImageView tagMark = new ImageView(getContext());
                tagMark.setImageResource(dayTagMap.get(dayDates[row][column]));
                tagMark.setLayoutParams(params);
                tagMark.setBackgroundResource(R.drawable.calendar_bg_tag);
                dayCell.addView(tagMark);
            }
        } else {
            if (count > 1) {
                dayCell.removeView(dayCell.getChildAt(1));
            }
        }
    }

    /**
     * 获得当月最大天数
     */
    private int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field so no day of month from the current date carries over once
        // year and month are set.
        calendar.clear();
        // year arrives in the 1900-based form of Date.getYear, and month is 0-based like
        // Calendar.MONTH.
        calendar.set(Calendar.YEAR, year + 1900);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 根据行列号获得日期单元
     */
    private RelativeLayout getDayCell(int week, int weekday) {
        // Index 1 is the day grid because buildLayout adds the weekday bar first; week is the row
        // and weekday the column.
        LinearLayout daysGrid = (LinearLayout) currentPage.getChildAt(1);
        LinearLayout datesRow = (LinearLayout) daysGrid.getChildAt(week);
        return (RelativeLayout) datesRow.getChildAt(weekday);
    }

    /**
     * Builds yyyy-MM-dd, the key format of both maps and the string passed to onDayClick; 1900 is
     * added back to the year and the 0-based month is shifted up by one.
     */
    private String formatDate(Date date) {
        return padNumber(date.getYear() + 1900, 4) + "-"
                + padNumber(date.getMonth() + 1, 2) + "-"
                + padNumber(date.getDate(), 2);
    }

    /**
     * Left-pads with zeros for lengths 2 and 4 only: 7 with length 2 gives "07", 345 with length 4
     * gives "0345", and numbers of 1000 or more come back unchanged.
     */
    private static String padNumber(int number, int length) {
        if (length == 2) {
            if (number < 10) {
                return "0" + number;
            }
        } else if (length == 4) {
            if (number < 10) {
                return "000" + number;
            } else if (number < 100 && number > 10) {
                return "00" + number;
            } else if (number < 1000 && number > 100) {
                return "0" + number;
            }
        }
        return "" + number;
    }

    // 先交给手势识别处理，以实现翻页效果
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch reaches the detector before the children; since the listener callbacks here
        // return false, events normally still reach super and the cells' click handlers while the
        // detector watches for a fling.
        if ((gestureDetector != null) && (gestureDetector.onTouchEvent(event))) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        // Only horizontal distance counts; velocity and vertical motion are ignored. A drag from x
        // 300 to x 250 gives 50, which is more than 20, and shows the next month.
        if (e1.getX() - e2.getX() > DAY_SWIPE_DISTANCE) {
            // 向左滑
            showNextMonth();

        } else if (e1.getX() - e2.getX() < -DAY_SWIPE_DISTANCE) {
            // 向右滑动
            showPreviousMonth();

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public OnCalendarClickListener getOnCalendarClickListener() {
        return clickListener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnCalendarDateChangedListener getOnCalendarDateChangedListener() {
        return dateChangedListener;
    }

    public void setOnCalendarDateChangedListener(
            OnCalendarDateChangedListener dateChangedListener) {
        this.dateChangedListener = dateChangedListener;
    }

    public Date getThisday() {
        return today;
    }

    public void setThisday(Date thisday) {
        this.today = thisday;
    }

    /**
     * 日历单元日期点击监听
     */
    public interface OnCalendarClickListener {
        /**
         * @param dateFormat 格式yyyy-MM-dd
         */
        void onDayClick(int row, int column, String dateFormat);
    }

    /**
     * 当前日历日期改变监听
     */
    public interface OnCalendarDateChangedListener {
        void onDateChanged(int year, int month);
    }
}

/*
 * Lets the user pick a date on a guide page and then either skip or save it before opening
 * MainActivity. The date picker starts at today. selectedDate always holds the shown date as a
 * yyyy-MM-dd string, and the picker's change listener keeps it updated. confirm writes that string
 * under "gestation" through SpUtils; Next leaves without saving.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.weiget.CustomDatePicker;

import java.util.Calendar;

public class Guide4Fragment extends BaseFragment {

    /**
     * Set to today's date in initView, so confirming without touching the picker saves today.
     */
    private String selectedDate;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.datePicker)
    CustomDatePicker datePicker;

    @Override
    protected int getLayoutId() {
        return R.layout.item_guide4;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        datePicker.setDividerColor(Color.TRANSPARENT);
        datePicker.setPickerMargin(10);

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR);
        int minute = c.get(Calendar.MINUTE);
        // Calendar months count from 0, hence the +1; values under 10 get a leading zero, so month
        // index 2 and day 5 become "03" and "05".
        selectedDate = mYear + "-" +
                ((mMonth + 1) >= 10 ? (mMonth + 1) : ("0" + (mMonth + 1))) + "-" +
                ((mDay) >= 10 ? (mDay) : ("0" + (mDay)));
        datePicker.init(mYear, mMonth, mDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                selectedDate = year + "-" +
                        ((monthOfYear + 1) >= 10 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) + "-" +
                        ((dayOfMonth) >= 10 ? (dayOfMonth) : ("0" + (dayOfMonth)));
            }
        });
    }

    @OnClick(R.id.iv_next)
    protected void Next() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.animateSlideLeftIn();
    }

    @OnClick(R.id.tv_confirm)
    protected void confirm() {
        // Stores the date, then takes the same exit path as Next.
        SpUtils.put("gestation", selectedDate);
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.animateSlideLeftIn();
    }

}

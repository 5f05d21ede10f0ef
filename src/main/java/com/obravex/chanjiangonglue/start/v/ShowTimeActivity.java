/*
 * Shows how far along the pregnancy is and how long remains until the 280-day term, using the
 * birth time on the UserInfoModel held by MyApplication. Tapping the confirm text sends the user
 * to MainActivity. onCreate binds the views with ButterKnife before showPregnancyInfo() writes to
 * them.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;

/**
 * Des: 显示时间
 */

public class ShowTimeActivity extends AppCompatActivity {

    @BindView(R.id.text_activity_show_time_pregnant_time)
    TextView pregnantTime;
    @BindView(R.id.text_activity_show_time_pregnant_time_childbirth)
    TextView timeChildBirth;
    @BindView(R.id.text_activity_show_time_determine)
    TextView deterMine;
    private UserInfoModel userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_time);
        ScreenUtils.setStatusBar(this);
        ButterKnife.bind(this);

        showPregnancyInfo();
    }

    @OnClick(R.id.text_activity_show_time_determine)
    public void onKnow() {
        // Finishing here removes this screen from the back stack.
        Intent intent = new Intent(ShowTimeActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void showPregnancyInfo() {
        userInfo = MyApplication.getInstance().getUserInfo();
        // Without both stored JSON entries the method returns early, and the views keep their
        // layout text.
        if (!SpUtils.contains("userJson") || !SpUtils.contains("pregnantwomenJson")) {
            return;
        }

        //如果从本地读取的数据为空
        if (userInfo.getBirthTime() == null || "".equals(userInfo.getBirthTime())) {
            return;
        }

        //怀孕的天数
        int days = DateUtils2.getPregnantDays(userInfo.getBirthTime());
        //怀孕的周数
        int weeks = DateUtils2.getPregnantWeeks(userInfo.getBirthTime());

        //距离生产的天数
        int surplus_time = 280 - days;
        // Remaining weeks, counting a partial week as a whole. 180 days left gives 180/7 = 25,
        // plus 1 = 26. 14 days left gives 14/7 - 1 = 1, plus 1 = 2. 0 days left gives 1.
        int surplus_week = 0;
        //距离生产的周数
        if (surplus_time % 7 == 0) {
            if ((surplus_time / 7) == 0) {
                surplus_week = 0;
            } else {
                surplus_week = (surplus_time / 7) - 1;
            }
        } else {
            surplus_week = surplus_time / 7;
        }
        surplus_week += 1;

        // Past 280 days the text is not set and MainActivity is started, while this activity is
        // not finished.
        if (days <= 280) {
            pregnantTime.setText(weeks + "周" + days + "天");
            timeChildBirth.setText(surplus_week + "周" + surplus_time + "天");
        } else {
            Intent intent = new Intent(ShowTimeActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }
}

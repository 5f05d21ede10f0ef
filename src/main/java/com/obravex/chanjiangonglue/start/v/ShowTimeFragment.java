/*
 * Shows the user's pregnancy progress and the time left until the due date. The views are bound
 * with ButterKnife on the data-binding root in onCreateView and unbound in onDestroyView. Each
 * onStart re-reads the user info from MyService and fills both texts. Once the computed pregnancy
 * day passes 280, MainActivity is opened and the host activity is finished.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.service.MyService;

import me.yokeyword.fragmentation.SupportFragment;

public class ShowTimeFragment extends SupportFragment {

    // 功能变量
    private Unbinder unbinder;              // ButterKnife
    private UserInfoModel pregnantWomen;    // 当前用户数据

    // 视图层
    @BindView(R.id.text_activity_show_time_pregnant_time)
    TextView pregnantTime;
    @BindView(R.id.text_activity_show_time_pregnant_time_childbirth)
    TextView timeChildBirth;
    @BindView(R.id.text_activity_show_time_determine)
    TextView deterMine;

    // Fragment 实例化入口
    public static ShowTimeFragment newInstance(Bundle bundle) {
        ShowTimeFragment showTimeFragment = new ShowTimeFragment();
        if (bundle != null) showTimeFragment.setArguments(bundle);
        return showTimeFragment;
    }

    // 创建视图
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.activity_show_time, container, false);
        // The unbinder is kept so onDestroyView can clear the bound fields and the click listener.
        unbinder = ButterKnife.bind(this, dataBinding.getRoot());
        return dataBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing here rather than once in onCreateView recomputes the texts each time the
        // fragment starts again.
        refreshTimeDisplay();
    }

    // 销毁视图
    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.text_activity_show_time_determine)
    public void onKnow() {
        // The confirm button only delegates to the service; this fragment does not navigate
        // itself.
        MyService.getInstance().confirmShowTime();
    }

    // 刷新怀孕时间和预产期
    private void refreshTimeDisplay() {
        pregnantWomen = MyService.getInstance().getUserInfo();
        // Without a stored "uid", or without a birth time, the texts are left as the layout
        // defines them.
        if (!SpUtils.contains("uid")) {
            return;
        }
        if (pregnantWomen.getBirthTime() == null || "".equals(pregnantWomen.getBirthTime())) {
            return;
        }
        int day = DateUtils2.getPregnantDays(pregnantWomen.getBirthTime());
        int weeks = DateUtils2.getPregnantWeeks(pregnantWomen.getBirthTime());
        // 280 days is 40 weeks; for example day = 100 leaves childbirthDay = 180.
        int childbirthDay = (40 * 7) - day;
        // This rounds childbirthDay / 7 up after the increment below: 180 gives 25 + 1 = 26, 140
        // gives 20 - 1 + 1 = 20, and 0 gives 0 + 1 = 1.
        int childbirthWeeks = childbirthDay % 7 == 0 ? childbirthDay / 7 == 0 ? 0 : childbirthDay / 7 - 1 : childbirthDay / 7;
        childbirthWeeks++;
        if (day <= 280) {
            // The day values shown are total days, not the remainder after whole weeks.
            pregnantTime.setText(weeks + "周" + day + "天");
            timeChildBirth.setText(childbirthWeeks + "周" + childbirthDay + "天");
        } else {
            // Past 40 weeks, i.e. day > 280, this screen is skipped and the main screen replaces
            // the host activity.
            startActivity(new Intent(getContext(), MainActivity.class));
            getActivity().finish();
        }
    }

}

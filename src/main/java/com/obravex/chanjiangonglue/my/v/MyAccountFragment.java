/*
 * Displays the user's rental account. On view creation it binds the layout, styles the title,
 * shows the activity's loading indicator and fetches the account summary with the stored token.
 * From the response's balance, deposit and gross rent it derives the used rental amount and the
 * daily rent. It also shows the remaining, excess and used day counts and the formatted creation
 * time. The loading indicator is hidden on both success and failure, and views are bound in
 * initView and released in onDestroyView.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONObject;

public class MyAccountFragment extends SupportFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_account_num)
    TextView tv_account_num;
    @BindView(R.id.tv_surplus_time)
    TextView tv_surplus_time;
    @BindView(R.id.tv_beyond_time)
    TextView tv_beyond_time;
    @BindView(R.id.tv_rent)
    TextView tv_rent;
    @BindView(R.id.tv_cash_pledge)
    TextView tv_cash_pledge;
    @BindView(R.id.text_activity_my_account_time)
    TextView tvTime;


    private Unbinder unbinder;
    private View rootView;


    public static MyAccountFragment newInstance(Bundle args) {
        MyAccountFragment fragment = new MyAccountFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_my_account, container, false).getRoot();
        initView();
        // A fresh account request is issued on every view creation.
        loadData(savedInstanceState);
        return rootView;
    }

    public void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        int top = ScreenUtils.getStatusBarHeight(getContext());
        // The title is padded by the status bar height so its text clears the bar, then given the
        // bundled font.
        tv_title.setPadding(0, top, 0, 0);
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeFace);

    }

    public void loadData(Bundle savedInstanceState) {
        loadAccount();
    }


    @OnClick(R.id.iv_left_back)
    protected void back() {
        pop();
    }


    @Override
    public boolean onBackPressedSupport() {
        // Calls pop directly rather than going through back; returning true marks the back press
        // as handled.
        pop();
        return true;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }


    private void loadAccount() {
        // The loading indicator is shown before the request, and both callbacks hide it first
        // thing, so it is cleared after either a reply or a failure.
        MainActivity.getInstance().showLoading("加载..");
        OkHttpUtils.get().url("http://203.0.113.10:8083/api/order/myAccount")
                .addParams("token", (String) SpUtils.get("token", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        MainActivity.getInstance().hideLoading();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        MainActivity.getInstance().hideLoading();
                        LogUtils.log(s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject result = jsonObject.getJSONObject("result");
                            // Fields are read only when result.success is true; otherwise the
                            // server's resultMsg is shown as a toast.
                            if (result.getBoolean("success")) {
                                tvTime.setText(DateUtils2.formatDate(jsonObject.getString("createTime")));
                                String balance = jsonObject.getString("balance");
                                // Amounts arrive as strings and are parsed with Float.valueOf. A
                                // non-numeric value throws NumberFormatException, which is caught
                                // below; the time text set just above keeps its new value.
                                float consume_amount_format = (float) Float.valueOf(balance);
                                float deposit_amount_format = (float) Float.valueOf(jsonObject.getString("deposit"));
                                float total_rent_format = (float) Float.valueOf(jsonObject.getString("grossRent"));


                                // Used rent is gross rent minus the part of the balance above the
                                // deposit. For grossRent 300, balance 250 and deposit 200, it is
                                // 300 - (250 - 200) = 250.
                                float used_rental_amount = total_rent_format - (consume_amount_format - deposit_amount_format);
                                String format = MainActivity.getInstance().decimalFormat.format(used_rental_amount);
                                tv_account_num.setText(format);//已使用租金金额
                                tv_surplus_time.setText(jsonObject.getInt("oddDays") + "天");//剩余可用天数

                                // Zero excess days shows a dash placeholder instead of a count.
                                if (jsonObject.getInt("excessDays") == 0) {
                                    tv_beyond_time.setText("----");
                                } else {
                                    tv_beyond_time.setText(jsonObject.getInt("excessDays") + "天");//超出天数

                                }
                                // Zero useDays shows a placeholder, which also keeps the division
                                // below from producing Infinity or NaN. Otherwise daily rent is
                                // used rent over used days, e.g. 250 / 10 = 25, formatted with the
                                // activity's decimalFormat.
                                if (jsonObject.getInt("useDays") == 0) {
                                    tv_rent.setText("----");
                                } else {
                                    double rental_per_day_format = used_rental_amount / jsonObject.getInt("useDays");

                                    String rant = MainActivity.getInstance().decimalFormat.format(rental_per_day_format);
                                    tv_rent.setText(rant + "/天");//日租金
                                }
                                // Set even when useDays is zero, unlike the daily rent above.
                                tv_cash_pledge.setText(jsonObject.getString("useDays") + "天");//已使用天数
                            } else {
                                ToastUtil.show(getContext(), result.getString("resultMsg"), Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            // Any failure, whether a missing key or a bad number, is only logged;
                            // views already set before it keep their new values.
                            LogUtils.log(e);

                        }

                    }
                });


    }

}

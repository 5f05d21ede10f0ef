/*
 * Shows the user's rental account. It fetches the account with a GET request carrying the stored
 * token, then fills in the start time, net rent, remaining and excess days, rent per day and days
 * in use. The rent is derived from three money fields, and the per-day rate divides it by the days
 * in use, guarded against zero.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    //时间
    @BindView(R.id.tv_time)
    TextView tvTime;
    //租金
    @BindView(R.id.tv_account_num)
    TextView tv_account_num;
    //剩余天数
    @BindView(R.id.tv_surplus_time)
    TextView tv_surplus_time;
    //超出天数
    @BindView(R.id.tv_beyond_time)
    TextView tv_beyond_time;
    //租金（每天）
    @BindView(R.id.tv_rent)
    TextView tv_rent;
    //押金（租用天数）
    @BindView(R.id.tv_cash_pledge)
    TextView tv_cash_pledge;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_my_account;
    }

    @Override
    protected void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //加载账单数据
        loadAccount();
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    /**
     * 加载账单数据
     */
    private void loadAccount() {
        showProgress("加载..");
        // Unlike the other screens, the token goes as a query parameter; a network error only
        // hides the progress dialog, with no message shown.
        OkHttpUtils.get().url("http://203.0.113.10:8090/app/order/myAccount").addParams("token", (String) SpUtils.get("token", "")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                hideProgress();
            }

            @Override
            public void onResponse(String s, int i) {
                hideProgress();
                LogUtils.log(s);
                // Catching Exception also covers NumberFormatException from Float.valueOf, so a
                // non-numeric amount is only logged; views set before the failing line keep their
                // new text.
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject result = object.getJSONObject("result");
                    if (result.getBoolean("success")) {
                        //时间
                        tvTime.setText(DateUtils2.formatDate(object.getString("createTime")));
                        //余额
                        float balance = Float.valueOf(object.getString("balance"));
                        //押金
                        float deposit = Float.valueOf(object.getString("deposit"));
                        //毛租金
                        float grossRent = Float.valueOf(object.getString("grossRent"));

                        //租金
                        float totalRent = grossRent - (balance - deposit);

                        // decimalFormat is inherited. The rent is the gross rent minus the balance
                        // left over the deposit: grossRent 300, balance 500 and deposit 400 give
                        // 300 - (500 - 400) = 200.
                        String totalRents = decimalFormat.format(totalRent);
                        tv_account_num.setText(totalRents);
                        //剩余天数
                        tv_surplus_time.setText(String.valueOf(object.getInt("oddDays") + "天"));
                        //超出天数
                        if (object.getInt("excessDays") == 0)
                            tv_beyond_time.setText("----");
                        else
                            tv_beyond_time.setText(String.valueOf(object.getInt("excessDays") + "天"));
                        //租金（每天）
                        if (object.getInt("useDays") == 0) {
                            // A useDays of 0 shows dashes instead of dividing; float division by
                            // zero would not throw, but it would display infinity or NaN.
                            tv_rent.setText("----");
                        } else {
                            // The float quotient is widened to double; for example, 200 over 10
                            // days gives 20.0 before formatting.
                            double rentAmount = totalRent / object.getInt("useDays");
                            String rentAmounts = decimalFormat.format(rentAmount);
                            tv_rent.setText(rentAmounts + "/天");
                        }
                        //押金（租用天数）
                        tv_cash_pledge.setText(object.getString("useDays") + "天");
                    } else {
                        // A failed call shows the server's message taken from the nested result
                        // object.
                        ToastUtil.show(activity, result.getString("resultMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    LogUtils.log(e);
                }
            }
        });
    }
}

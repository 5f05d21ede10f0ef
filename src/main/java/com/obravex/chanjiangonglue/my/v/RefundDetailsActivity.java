/*
 * Cash-deposit refund screen. It loads the return-fee breakdown with the stored token, fills the
 * bill, and submits a refund request when confirm is tapped. initView starts loadReturnFee once
 * the views are bound. The response is parsed into ReturnFeeModel, and the views are filled only
 * when its nested result reports success. A successful refund posts the login user on the default
 * EventBus and closes the screen. The server's resultMsg is shown as a toast whether the refund
 * succeeds or not.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.ReturnFeeModel;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金押金退押Activity
 */
public class RefundDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_express_time)
    TextView tv_express_time;
    @BindView(R.id.tv_beyond_time)
    TextView tv_beyond_time;
    @BindView(R.id.tv_reality_time)
    TextView tv_reality_time;
    @BindView(R.id.tv_credit_rent_sum)
    TextView tv_rent_sum;
    @BindView(R.id.tv_cash_pledge_sum)
    TextView tv_cash_pledge_sum;
    @BindView(R.id.tv_damage_cost_sum)
    TextView tv_damage_cost_sum;
    @BindView(R.id.tv_closing_cost_sum)
    TextView tv_closing_cost_sum;
    @BindView(R.id.tv_refund_total_sum)
    TextView tv_refund_total_sum;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_refundd_details;

    }

    @Override
    protected void initView() {
        tv_title.setTypeface(typeface);
        tv_title.setText("账单明细");
        // The load starts in initView, after the text views exist, so the callback can write to
        // them.
        loadReturnFee();

    }

    @OnClick({R.id.tv_confirm})
    protected void tv_confirm() {
        //确认申请退款
        submitRefund();
    }

    @OnClick({R.id.iv_back})
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    /**
     * 提交申请退款
     */
    private void submitRefund() {
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));
        // The token is sent as a form field in a POST body. The reply is expected to carry
        // top-level "success" and "resultMsg" keys.
        OkHttpUtils.post().url("http://203.0.113.10:8090/api/back/refund").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(activity, "网络错误", 0);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        // Posting the current login user on the default bus delivers it to every
                        // subscriber registered for that type.
                        EventBus.getDefault().post(MyApplication.getInstance().getLoginUser());
                        finish();
                        animateSlideLeftIn();
                    }
                    // This toast runs after finish on success too. A reply missing "resultMsg"
                    // throws, is caught below and shows nothing.
                    ToastUtil.show(activity, jsonObject.getString("resultMsg"), 0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void initData(Bundle bundle) {

    }

    /**
     * 获取现金退押金信息
     */
    private void loadReturnFee() {
        showProgress("加载..");
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));
        OkHttpUtils.post().url("http://203.0.113.10:8090/api/back/getReturnFee").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                ToastUtil.show(activity, "网络错误", 0);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getReturnFeeUrl", response);
                hideProgress();
                try {

                    JSONObject json = new JSONObject(response);
                    // Building the JSONObject first makes malformed text throw JSONException,
                    // which the catch below handles. Gson then maps the whole object, including
                    // its nested result, onto ReturnFeeModel.
                    ReturnFeeModel returnFeeModel = new Gson().fromJson(json.toString(), ReturnFeeModel.class);
                    if (returnFeeModel.getResult().isSuccess()) {
                        tv_express_time.setText(returnFeeModel.getExpressDays() + "天");//约定租期
                        // Both branches produce the same text for zero: 0 gives "0天" and 3 gives
                        // "3天".
                        if (returnFeeModel.getExcessDays() == 0) {
                            tv_beyond_time.setText("0天");//逾期时间
                        } else {
                            tv_beyond_time.setText(returnFeeModel.getExcessDays() + "天");//逾期时间
                        }
                        tv_reality_time.setText(returnFeeModel.getUseDays() + "天");//实际租用时间
                        // Rent is the per-day rent times the rented days: 20 × 3 = 60, which
                        // decimalFormat then formats after the "¥" sign.
                        tv_rent_sum.setText("¥" + decimalFormat.format(returnFeeModel.getRent() * returnFeeModel.getRentDays()));//租金
                        tv_cash_pledge_sum.setText("¥" + decimalFormat.format(returnFeeModel.getDeposit()));//押金
                        tv_damage_cost_sum.setText("¥" + decimalFormat.format(returnFeeModel.getDamageFee()));//损坏费用
                        tv_closing_cost_sum.setText("¥" + decimalFormat.format(returnFeeModel.getRendFee()));//结算费用
                        tv_refund_total_sum.setText("¥" + decimalFormat.format(returnFeeModel.getReturnFee()));//申请退押金费用
                        // The label "损坏说明：" is five characters long, so the span from 0 to 5
                        // colours exactly the label and not the notes.
                        String detailsT="损坏说明：" + returnFeeModel.getDamageNotes();
                        SpannableString ss;
                        ss = new SpannableString(detailsT.toString());
                        // 0xfff6ac4b is an ARGB colour whose alpha byte is ff, so the text is
                        // fully opaque.
                        ss.setSpan(new ForegroundColorSpan(0xfff6ac4b), 0, 5, 0x0100);
                        tv_details.setText(ss);

                    }

                } catch (JSONException e) {
                    // Only JSONException is caught here. Other exceptions thrown in the callback
                    // are not handled.
                    e.printStackTrace();
                }
            }
        });
    }


}

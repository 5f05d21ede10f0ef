/*
 * Shows the refund settlement for a return and submits the refund. initView binds the views,
 * styles the title, and calls fetchReturnFee, which posts the stored token through OkHttpUtils.
 * Its response callback parses the JSON into ReturnFeeModel and fills the day counts, the money
 * amounts and a damage note with a coloured label. Tapping confirm sends submitRefund through
 * ApiClient; on success it refreshes the user info and pops, and either way the server message is
 * shown in a dialog. MainActivity's loading indicator covers only the fee fetch.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.Result;
import com.obravex.chanjiangonglue.model.ReturnFeeModel;
import com.obravex.chanjiangonglue.model.SchedulerProvider;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailsFragment extends SupportFragment {
    /**
     * The view fields are set by RefundDetailsFragment_ViewBinding and nulled by unbind, and the
     * fee callback relies on that null.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_express_time)
    TextView tv_express_time;
    @BindView(R.id.tv_beyond_time)
    TextView tv_beyond_time;
    @BindView(R.id.tv_reality_time)
    TextView tv_reality_time;
    @BindView(R.id.tv_credit_rent_sum)
    TextView tv_rent_sum;//租金
    @BindView(R.id.tv_cash_pledge_sum)
    TextView tv_cash_pledge_sum;//押金
    @BindView(R.id.tv_damage_cost_sum)
    TextView tv_damage_cost_sum;//损坏费
    @BindView(R.id.tv_closing_cost_sum)
    TextView tv_closing_cost_sum;//解封费
    @BindView(R.id.tv_refund_total_sum)
    TextView tv_refund_total_sum;//退款总额
    @BindView(R.id.tv_details)
    TextView tv_details;//   损坏说明
    /**
     * The confirm view is bound both as a field and as the click target for tv_confirm().
     */
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;//   确认
    /**
     * Every money amount uses this formatter, which gives exactly two decimals; for example, 12.5
     * becomes "12.50" and 3 becomes "3.00".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * The root is kept so that initView can bind against it after onCreateView inflates it.
     */
    private View rootView;
    public static RefundDetailsFragment newInstance(Bundle args) {
        RefundDetailsFragment refundCreditFragment = new RefundDetailsFragment();
        if (args != null) {
            refundCreditFragment.setArguments(args);
        }
        return refundCreditFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.activity_refundd_details, container, false);
        rootView = binding.getRoot();
        initView();
        return rootView;
    }
    private Unbinder unbinder;
    protected void initView() {
        // Binding happens here rather than in onCreateView, so initView must run before any view
        // field is read and before onDestroyView, which unbinds without a null check.
        unbinder = ButterKnife.bind(this, rootView);
        //字体
        tv_title.setTypeface(MyService.getInstance().typeface);
        tv_title.setText("账单明细");
        // The fetch starts only after binding, because its callback writes to the bound views.
        fetchReturnFee();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.tv_confirm)
    protected void tv_confirm(){
        confirmRefund();
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        pop();
    }


    @Override
    public boolean onBackPressedSupport() {
        // The system back key pops directly rather than going through back(), with the same
        // effect.
        pop();
        return true;
    }


    private void confirmRefund() {
        // SchedulerProvider supplies the threading, and the Disposable is registered with
        // ApiClient.
        Disposable d = ApiClient.createService()
                .submitRefund((String) SpUtils.get("token", ""))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(
                        result -> onRefundResult(result),
                        throwable -> onRefundError(throwable)
                );

        ApiClient.addDisposable(d);
    }

    private void onRefundResult(Result result) throws Exception {
        // On success the user info is refreshed before the fragment pops.
        if (result.success) {
            MyService.getInstance().refreshUserInfo();
            pop();
        }
        // The dialog is shown for both outcomes, with the server's message.
        DialogUtils.getInstance().show(getContext(),result.resultMsg);

    }

    private void onRefundError(Throwable throwable) throws Exception {
        LogUtils.log(throwable);
        // Any request failure shows the same generic network-error dialog.
        DialogUtils.getInstance().show(getContext(),"网络错误");
    }


    private void fetchReturnFee() {
        //显示 加载中
        MainActivity.getInstance().showLoading("加载..");

        String returnFeeUrl = "http://203.0.113.10:8083/ytx/back/getReturnFee";
        // The only form parameter is the token from SpUtils, which falls back to the given
        // default.
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));

        // Both callbacks hide the loading indicator before doing anything else.
        OkHttpUtils.post()
                .url(returnFeeUrl)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //隐藏 加载中
                        MainActivity.getInstance().hideLoading();
                        // On failure the views keep their layout text.
                        DialogUtils.getInstance().show(getContext(), "网络错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("getReturnFeeUrl", response);
                        //隐藏 加载中
                        MainActivity.getInstance().hideLoading();
                        // unbind nulls the view fields when the view is destroyed, so a response
                        // that arrives after that returns here instead of writing to null views.
                        if (tv_express_time == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Parsing into a JSONObject first means malformed text raises the
                            // JSONException caught below; the object is then turned back into a
                            // string for Gson.
                            ReturnFeeModel returnFeeBean = new Gson().fromJson(jsonObject.toString(), ReturnFeeModel.class);
                            // When the result flag reports failure, the views are left untouched.
                            if (!returnFeeBean.getResult().isSuccess()) {
                                return;
                            }

                            tv_express_time.setText(returnFeeBean.getExpressDays() + "天");
                            if (returnFeeBean.getExcessDays() == 0) {
                                tv_beyond_time.setText("0" + "天");
                            } else {
                                tv_beyond_time.setText(returnFeeBean.getExcessDays() + "天");
                            }
                            tv_reality_time.setText(returnFeeBean.getUseDays() + "天");
                            // rentPrice rentDays
                            tv_rent_sum.setText("¥" + decimalFormat.format(returnFeeBean.getRent() * returnFeeBean.getRentDays()));
                            // Each amount is shown with a ¥ prefix and two decimals. The rent
                            // above is the rate times rentDays; for example, 15.5 × 4 = 62 shows
                            // as ¥62.00.
                            tv_cash_pledge_sum.setText("¥" + decimalFormat.format(returnFeeBean.getDeposit()));
                            tv_damage_cost_sum.setText("¥" + decimalFormat.format(returnFeeBean.getDamageFee()));
                            // The closing-cost and refund-total amounts come straight from the
                            // model and are not computed here.
                            tv_closing_cost_sum.setText("¥" + decimalFormat.format(returnFeeBean.getRendFee()));
                            tv_refund_total_sum.setText("¥" + decimalFormat.format(returnFeeBean.getReturnFee()));

                            // 设置多色字体
                            String damageNotes = "损坏说明：" + returnFeeBean.getDamageNotes();
                            SpannableString spannableString = new SpannableString(damageNotes.toString());
                            // The span covers characters 0 to 5, the five characters of the
                            // "损坏说明：" label, so changing the label means changing this end index.
                            spannableString.setSpan(new ForegroundColorSpan(0xFFF6AC4B), 0, 5, 256);

                            tv_details.setText(spannableString);
                        } catch (JSONException e1) {
                            // Only JSONException is caught; its trace is printed, and any views
                            // already set keep their new text.
                            e1.printStackTrace();
                        }
                    }
                });

    }

}

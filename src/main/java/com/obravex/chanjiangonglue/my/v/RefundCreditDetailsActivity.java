/*
 * Fetches the bill for a credit-limit order and shows its day counts, fees and damage notes; the
 * pay button then pays that order. initData starts loadCreditDetails, which runs on an IO thread
 * and delivers to the main thread. showDetails fills the views and stores orderId, which creditPay
 * depends on. Until a bill arrives, orderId stays null and tapping pay does nothing. After any pay
 * response the server's message is shown and the screen closes.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.RefundCreditDetailsModel;
import com.obravex.chanjiangonglue.model.Result;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 免押额度退押金
 */
public class RefundCreditDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_express_time)
    TextView expressTime;
    @BindView(R.id.tv_beyond_time)
    TextView beyondTime;
    @BindView(R.id.tv_reality_time)
    TextView realityTime;
    @BindView(R.id.tv_credit_rent_sum)
    TextView rentSum;
    @BindView(R.id.tv_credit_damage_cost_sum)
    TextView damageCostSum;
    @BindView(R.id.tv_closing_cost_sum)
    TextView closingCostSum;
    @BindView(R.id.tv_details)
    TextView details;
    /**
     * Null until showDetails runs. creditPay checks it before sending a request.
     */
    public String orderId;//信用额度账单信息中的订单ID

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_credit_details;
    }

    @Override
    protected void initView() {
        tv_title.setTypeface(typeface);
        tv_title.setText("账单明细");

    }

    @Override
    protected void initData(Bundle bundle) {

        loadCreditDetails();
    }

    /**
     * 加载免押额度账单信息
     */
    private void loadCreditDetails() {
        // subscribeOn keeps the request off the UI thread, and observeOn brings the result back so
        // showDetails can touch views.
        ApiClient.createService().getBillDetails((String) SpUtils.get("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefundCreditDetailsModel>() {
                    @Override
                    public void accept(RefundCreditDetailsModel refundCreditDetailsModel) throws Exception {
                        showDetails(refundCreditDetailsModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load is only logged. The views keep their layout defaults and
                        // orderId stays null.
                        LogUtils.log("refresh: " + throwable);
                    }
                });


    }

    /**
     * 展示免押额度账单信息
     */
    private void showDetails(RefundCreditDetailsModel refundCreditDetailsModel) {
        LogUtils.log("返回的账单  "+refundCreditDetailsModel);
        // Day counts get the suffix "天" appended, so 7 expressed days shows as "7天". The same
        // applies to the excess and used days.
        expressTime.setText(refundCreditDetailsModel.getExpressDays() + "天");
        beyondTime.setText(refundCreditDetailsModel.getExcessDays() + "天");
        realityTime.setText(refundCreditDetailsModel.getUseDays() + "天");
        rentSum.setText(refundCreditDetailsModel.getRendFee());
        damageCostSum.setText(refundCreditDetailsModel.getDamageFee());
        closingCostSum.setText(refundCreditDetailsModel.getTotalPrice());
        details.setText(refundCreditDetailsModel.getDamageNotes());
        orderId = refundCreditDetailsModel.getOrderId();//保存订单Id，用作支付

    }


    @OnClick({R.id.tv_credit_pay})
    protected void creditPay() {
        // orderId is null before the bill loads, so a tap at that point sends nothing.
        if (orderId != null) {
            ApiClient.createService().tradePay(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            LogUtils.log(result);
                            Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
                            // The screen closes on any delivered Result, whatever its message
                            // says. Only a thrown error keeps it open.
                            finish();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure nothing is shown to the user and the screen stays open,
                            // so pay can be tapped again.
                            LogUtils.log("creditPay: " + throwable);
                        }
                    });
        }
    }


    @OnClick({R.id.iv_back})
    protected void back() {
        finish();
        animateSlideLeftIn();
    }


}

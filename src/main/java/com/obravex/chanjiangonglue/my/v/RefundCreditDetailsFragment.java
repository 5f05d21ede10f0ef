/*
 * Shows a bill breakdown and lets the user pay it. onCreateView binds the views, styles the title,
 * and calls loadDetails, which requests the bill with the stored token. On the main thread,
 * showDetails writes the day counts and fee texts and records the order id. The pay button relies
 * on that id, so a tap before the details arrive, or after a failed load, does nothing. A payment
 * response shows its message as a toast and pops the fragment.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.model.RefundCreditDetailsModel;
import com.obravex.chanjiangonglue.model.Result;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.yokeyword.fragmentation.SupportFragment;

public class RefundCreditDetailsFragment extends SupportFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_express_time)
    TextView expressTime;
    @BindView(R.id.tv_beyond_time)
    TextView beyondTime;
    @BindView(R.id.tv_reality_time)
    TextView realityTime;
    /**
     * The fee and detail views are filled by the generated binding class and nulled on unbind.
     */
    @BindView(R.id.tv_credit_rent_sum)
    TextView rentSum;//租金
    @BindView(R.id.tv_credit_damage_cost_sum)
    TextView damageCostSum;//损坏费用
    @BindView(R.id.tv_closing_cost_sum)
    TextView closingCostSum;//解封费用
    @BindView(R.id.tv_details)
    TextView details;//   损坏说明

    /**
     * orderId stays null until showDetails runs, and creditPay checks it before sending a payment.
     */
    public String orderId;

    /**
     * Arguments are attached only when the bundle is non-null.
     */
    public static RefundCreditDetailsFragment newInstance(Bundle args) {
        RefundCreditDetailsFragment refundCreditFragment = new RefundCreditDetailsFragment();
        if (args != null) {
            refundCreditFragment.setArguments(args);
        }
        return refundCreditFragment;
    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.activity_credit_details, container, false);
        View view = binding.getRoot();
        // The views must be bound before initView and loadData, because both touch them.
        unbinder = ButterKnife.bind(this, view);
        initView();
        loadData(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The unbinder is released before the superclass teardown, and a second unbind throws.
        unbinder.unbind();
        super.onDestroyView();

    }

    protected void initView() {
        tv_title.setTypeface(MyService.getInstance().typeface);
        tv_title.setText("账单明细");
    }

    /**
     * Each view creation sends a fresh request.
     */
    protected void loadData(Bundle savedInstanceState) {
        loadDetails();
    }

    private void loadDetails() {
        // The token is read from SpUtils, falling back to the given default when none is stored.
        ApiClient.createService()
                .getBillDetails((String) SpUtils.get("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RefundCreditDetailsModel>() {
                    @Override
                    public void accept(RefundCreditDetailsModel orderBean) throws Exception {
                        onSuccess(orderBean);
                    }

                    public void onSuccess(RefundCreditDetailsModel refundCreditDetailsModel) throws Exception {
                        showDetails(refundCreditDetailsModel);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // On failure the error is only logged; the views keep their layout text and
                    // orderId stays null, so the pay button does nothing.
                    public void onError(Throwable throwable) throws Exception {
                        LogUtils.log("refresh: " + throwable);
                    }
                });
    }

    private void showDetails(RefundCreditDetailsModel refundCreditDetailsModel) {
        LogUtils.log("返回的账单  " + refundCreditDetailsModel);
        // Day counts get the 天 (day) suffix; for example, 3 becomes "3天".
        expressTime.setText(refundCreditDetailsModel.getExpressDays() + "天");
        beyondTime.setText(refundCreditDetailsModel.getExcessDays() + "天");
        realityTime.setText(refundCreditDetailsModel.getUseDays() + "天");
        // The fee values are passed to setText exactly as the model returns them.
        rentSum.setText(refundCreditDetailsModel.getRendFee());
        damageCostSum.setText(refundCreditDetailsModel.getDamageFee());
        // The closing-cost view shows the model's total price.
        closingCostSum.setText(refundCreditDetailsModel.getTotalPrice());
        details.setText(refundCreditDetailsModel.getDamageNotes());
        // Recording orderId is what enables creditPay.
        orderId = refundCreditDetailsModel.getOrderId();
    }

    /**
     * Sends tradePay for the recorded order. Any response, whether or not it reports success,
     * shows its message and pops the fragment. A failed request is only logged, and the fragment
     * stays open.
     */
    @OnClick(R.id.tv_credit_pay)
    protected void creditPay() {
        if (orderId != null) {
            ApiClient.createService()
                    .tradePay(orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Result>() {
                        @Override
                        public void accept(Result result) throws Exception {
                            onPaySuccess(result);
                        }

                        public void onPaySuccess(Result result) throws Exception {
                            LogUtils.log(result);

                            Toast.makeText(getContext(), result.getResultMsg(), Toast.LENGTH_SHORT).show();
                            // pop() runs after the toast, so the toast uses this fragment's
                            // context while it is still attached.
                            pop();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onPayError(throwable);
                        }

                        public void onPayError(Throwable throwable) throws Exception {
                            LogUtils.log("creditPay: " + throwable);
                        }
                    });
        }

    }

    @OnClick({R.id.iv_back})
    protected void back() {
        // Both the back icon and the system back key end here.
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        // Returning true consumes the back press.
        return true;
    }

}

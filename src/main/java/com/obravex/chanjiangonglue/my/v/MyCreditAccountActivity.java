/*
 * Shows the user's no-deposit account. On startup it requests the account from the API with the
 * stored token and fills four bound text views with the amount, creation date, daily rent and days
 * used. The request runs on an I/O thread, and its result or error is handled on the main thread,
 * where the progress indicator shown before the call is hidden again. The back view, wired by the
 * generated binding, closes the screen.
 */
package com.obravex.chanjiangonglue.my.v;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.AccountCreditModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyCreditAccountActivity extends BaseActivity {
    @BindView(R.id.tv_activity_my_credit_account_title)
    TextView title;
    @BindView(R.id.tv_activity_my_credit_account_num)
    TextView accountNum;
    @BindView(R.id.tv_activity_my_credit_account_time)
    TextView time;
    @BindView(R.id.tv_day_rent)
    TextView dayRent;
    @BindView(R.id.tv_day_used)
    TextView useDay;

    @Override
    protected int getLayoutId() {
        // The permission check runs each time the layout id is requested, before the id is
        // returned.
        checkPermissions(false,0,this);
        return R.layout.activity_my_credit_account;
    }

    @Override
    protected void initView() {
        ScreenUtils.setStatusBar(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadAccount();
    }

    @OnClick
    protected void back(){
        finish();
        animateSlideLeftIn();
    }

    private void loadAccount(){
        showProgress("加载..");
        // If no token has been stored, the request is sent with an empty string.
        String token = (String) SpUtils.get("token", "");
        // Observing on the main thread lets the handlers below touch the TextViews and hide the
        // progress indicator directly.
        ApiClient.createService().getMyAccountNoDeposit(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleAccount((AccountCreditModel) o);
                    }

                    public void handleAccount(AccountCreditModel model) throws Exception {
                        LogUtils.log(model);
                        // Hidden before the result check so the indicator closes on success, on a
                        // failed result and on an exception below.
                        hideProgress();
                        try {
                            if (model.getResult().isSuccess()) {
                                accountNum.setText(model.getUseAmount());
                                time.setText(DateUtils2.formatDate(model.getCreateTime()));
                                // Rent and days get their unit appended, so a rent of 30 and 5
                                // used days show as "30/天" and "5天".
                                dayRent.setText(model.getRent()+"/天");
                                useDay.setText(model.getUseDays()+"天");
                            } else {
                                Toast.makeText(activity, model.getResult().getResultMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            LogUtils.log(e);
                        }
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    // Errors are only logged; the user sees no message, just the progress
                    // indicator going away.
                    public void handleError(Throwable model) throws Exception {
                        LogUtils.log("myAccount: " + model);
                        hideProgress();
                    }
                });
    }
}

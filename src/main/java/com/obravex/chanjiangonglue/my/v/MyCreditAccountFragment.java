/*
 * Fetches and shows an account summary. Once the layout is inflated and bound, it shows the
 * activity's loading indicator and requests the account through ApiClient with the stored token.
 * The reply is delivered on the main thread and fills the used amount, creation time, daily rent
 * and usable days. If the result is not successful, it toasts the server's message instead. The
 * success and error consumers both hide the loading indicator, and views are released in
 * onDestroyView.
 */
package com.obravex.chanjiangonglue.my.v;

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
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.AccountCreditModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import me.yokeyword.fragmentation.SupportFragment;

public class MyCreditAccountFragment extends SupportFragment {
    @BindView(R.id.text_fragment_my_credit_account_title)
    TextView title;
    @BindView(R.id.text_fragment_my_credit_account_account_num)
    TextView accountNum;
    @BindView(R.id.text_fragment_my_credit_account_rent_per_day)
    TextView dayRent;
    @BindView(R.id.text_fragment_my_credit_account_can_borrow_time)
    TextView useDay;
    @BindView(R.id.text_activity_my_credit_account_time)
    TextView time;

    private Unbinder unbinder;
    private View rootView;


    public static MyCreditAccountFragment newInstance(Bundle args) {
        MyCreditAccountFragment fragment = new MyCreditAccountFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_my_credit_account, container, false).getRoot();
        initView(savedInstanceState);
        return rootView;
    }

    public void initView(Bundle savedInstanceState) {
        // Binding comes before the request so the text views exist before a reply can arrive.
        unbinder = ButterKnife.bind(this, rootView);

        loadAccount();
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 点击了返回按钮
     */
    @OnClick
    protected void back() {
        pop();
    }

    private void loadAccount(){
        MainActivity.getInstance().showLoading("加载..");
        // The call runs on the io scheduler and is observed on the Android main thread, so the
        // network work stays off the UI thread while the consumers update views directly. The
        // consumers are raw Consumer types, so each one casts the emitted object itself.
        ApiClient.createService().getMyAccountNoDeposit((String) SpUtils.get("token", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onAccount((AccountCreditModel) o);
            }

            public void onAccount(AccountCreditModel accountCreditModel) throws Exception{
                LogUtils.log(accountCreditModel);
                // The model is logged before the indicator is hidden, and hiding happens whatever
                // the result flag says.
                MainActivity.getInstance().hideLoading();
                try {
                    // Views are filled only on success; otherwise the server's result message is
                    // toasted.
                    if(accountCreditModel.getResult().isSuccess()){
                        accountNum.setText(accountCreditModel.getUseAmount());
                        time.setText(DateUtils2.formatDate(accountCreditModel.getCreateTime()));
                        dayRent.setText(accountCreditModel.getRent()+"/天");
                        useDay.setText(accountCreditModel.getUseDays()+"天");
                    }else{
                        Toast.makeText(getContext(), accountCreditModel.getResult().getResultMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Any exception while reading the model or setting text is logged and
                    // swallowed, so it never reaches the error consumer below.
                    LogUtils.log(e);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onError((Throwable) o);
            }

            // Receives request or mapping failures; it only logs and hides the indicator, leaving
            // the views as inflated.
            public void onError(Throwable throwable) throws Exception {
                LogUtils.log("myAccount: " + throwable);
                MainActivity.getInstance().hideLoading();
            }
        });
    }

}

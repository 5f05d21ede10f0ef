/*
 * Renders the personal page: on every resume or un-hide it checks SpUtils for the saved session
 * keys and either fills the profile header from the user models cached in MyApplication or shows a
 * logged-out placeholder. Menu clicks that need a full session first re-fetch the user by userId
 * in fetchUserAndNavigate. That call overwrites the stored token and both cached models, then
 * hands the clicked view id to navigateByViewId, which picks a screen or a toast from that id and
 * the user's type. A progress indicator shown by endService is hidden by whichever step ends the
 * chain, including the refund-state and logistics requests.
 */
package com.obravex.chanjiangonglue.my.v;

import android.content.Intent;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.model.AccountCreditModel;
import com.obravex.chanjiangonglue.model.AccountModel;
import com.obravex.chanjiangonglue.model.CreditResultModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.ExpressDetailsModel;
import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.start.v.LoginActivity;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.view.CircleImageView;
import com.obravex.chanjiangonglue.view.ExitPopup;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields marked with BindView are filled by MyFragment_ViewBinding from the inflated layout, and
 * handlers marked with OnClick are wired there by view id, so they are null before binding and
 * after unbind.
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.tv_fragment_my_name)
    TextView name;
    @BindView(R.id.tv_fragment_my_age)
    TextView age;
    @BindView(R.id.tv_fragment_my_time)
    TextView time;
    @BindView(R.id.tv_expiration_date)
    TextView expirationDate;
    @BindView(R.id.iv_fragment_my_photo)
    CircleImageView photo;
    @BindView(R.id.cl_fragment_my_login_bg)
    ConstraintLayout loginBg;
    @BindView(R.id.cl_no_login_bg)
    ConstraintLayout noLoginBg;
    @BindView(R.id.sv_fragment_my_root)
    ScrollView rootLayout;
    /**
     * Logout confirmation popup; it is created once in initView and shown from exit only when a
     * session exists.
     */
    ExitPopup exitDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {


        // The confirm handler hides the logged-in header and wipes all SpUtils entries. It
        // replaces both cached models with empty instances, so later getters never return the
        // previous user. It then posts an empty DayAndWeekAndClasslistModel on the default
        // EventBus for any subscriber and signs the analytics profile off.
        exitDialog = new ExitPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(activity,"已退出",Toast.LENGTH_SHORT);
                loginBg.setVisibility(View.GONE);
                noLoginBg.setVisibility(View.VISIBLE);
                // After this, refreshUserInfo and every click handler treat the user as logged
                // out, because token, userJson and pregnantwomenJson are all gone.
                SpUtils.clear();
                MyApplication.getInstance().setLoginUser(new LoginUserModel());
                MyApplication.getInstance().setUserInfo(new UserInfoModel());

                DayAndWeekAndClasslistModel model = new DayAndWeekAndClasslistModel();
                EventBus.getDefault().post(model);
                MobclickAgent.onProfileSignOff();
                exitDialog.dismiss();
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any indicator still left showing, e.g. after navigateByViewId or
        // requestRefundState opened a screen without hiding it.
        activity.hideProgress();
        refreshUserInfo();//刷新资料
    }

    /**
     * Logged-in here means both userJson and pregnantwomenJson keys exist, and a token alone is
     * not enough; the values shown come from the MyApplication cache, not from SpUtils.
     */
    private void refreshUserInfo() {
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")){
            UserInfoModel userInfo = MyApplication.getInstance().getUserInfo();
            LoginUserModel loginUser =  MyApplication.getInstance().getLoginUser();
            name.setText(userInfo.getRealName());
            age.setText(String.valueOf(userInfo.getAge()));
            time.setText(DateUtils2.formatDate(userInfo.getBirthTime(), "yyyy.MM.dd"));
            Glide.with(this).load(loginUser.getHeadPath()).into(photo);
            // Type picks the service line: 1 and 5 show the not-started text, 4 the refund text,
            // and 2 or 3 fill it asynchronously through loadCreditResult; any other value keeps
            // whatever text was there.
            switch (userInfo.getType()){
                case 1:
                    expirationDate.setText("服务未开启");
                    break;
                case 2:
                case 3:
                    loadCreditResult();
                    break;
                case 4:
                    expirationDate.setText("服务退款中");
                    break;
                case 5:
                    expirationDate.setText("服务未开启");
                    break;
                default:
                    break;
            }
            loginBg.setVisibility(View.VISIBLE);
            noLoginBg.setVisibility(View.GONE);
        }else {
            // Placeholder header for a logged-out user, with the default head image instead of a
            // Glide load.
            name.setText(String.valueOf("产检攻略"));
            age.setText(String.valueOf("00"));
            time.setText(String.valueOf("xxxx-xx-xx"));
            photo.setImageResource(R.mipmap.my_head_photo);
            loginBg.setVisibility(View.GONE);
            noLoginBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick
    protected void exit() {
        // Without both session keys the click does nothing, since there is no session to end.
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")){
            exitDialog.showAsDropDown(rootLayout, 17, 0, 0);
        }
    }

    @OnClick
    protected void endService() {
        // Shown before the session check, so every path must hide it: the else branch below, the
        // cases in navigateByViewId, or the callbacks of requestRefundState and requestTradeInfo.
        activity.showProgress("加载中...");
        // Unlike refreshUserInfo, this also requires a token, because the refund requests later
        // post it.
        if (SpUtils.contains("token")&&SpUtils.contains("userJson")&&SpUtils.contains("pregnantwomenJson")){
            String userId = MyApplication.getInstance().getUserInfo().getUserId();
            fetchUserAndNavigate(userId, R.id.ll_end_service);
        }else{
            startActivityAnimated(LoginActivity.class);
            activity.hideProgress();
        }
    }

    /**
     * 请求退款结果
     */
    private void requestRefundState() {
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token",""));
        // The nested "result.success" reports whether the request worked. The top-level "success"
        // then chooses between opening refund details and querying logistics. Paths that open a
        // screen do not hide progress here; onResume does that when this fragment comes back.
        OkHttpUtils.post().url("http://203.0.113.10:8090/app/back/getFinalState").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log(e);
                ToastUtil.show(activity, "网络错误", 0);
                activity.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log(response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    if (result.getBoolean("success")) {
                        if (jsonObject.getBoolean("success")){
                            // Sort 2 opens the credit refund details screen, and any other sort
                            // opens the regular one.
                            if (jsonObject.getInt("sort") == 2){
                                startActivityAnimated(RefundCreditDetailsActivity.class);
                            }else {
                                startActivityAnimated(RefundDetailsActivity.class);
                            }
                        }else{//查询物流信息
                            // Chained request; requestTradeInfo hides the progress itself on every
                            // outcome.
                            requestTradeInfo();
                        }
                    } else {
                        ToastUtil.show(activity, result.getString("resultMsg"), 0);
                        activity.hideProgress();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Hides progress on a malformed reply, because no screen will open to replace
                    // it.
                    activity.hideProgress();
                }
            }
        });
    }

    /**
     * 查询物流信息
     */
    private void requestTradeInfo() {
        Map<String,String> params = new HashMap<>();
        params.put("token", String.valueOf(SpUtils.get("token","")));
        OkHttpUtils.post().url("http://203.0.113.10:8090/app/back/getTradeInfo").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(activity, "网络错误", 0);
                activity.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.log("物流信息"+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    if (result.getBoolean("success")) {
                        //物流信息
                        Gson gson = new Gson();
                        // The expressInfo object is re-serialised and parsed by Gson into
                        // ExpressDetailsModel; a missing key throws JSONException and skips
                        // straight to hiding progress.
                        ExpressDetailsModel model = gson.fromJson(jsonObject.getJSONObject("expressInfo").toString(),ExpressDetailsModel.class);
                        if (model.getSuccess()){
                            // State "0" opens EndService2Activity, "2" and "4" open the logistics
                            // details, and "3" opens EndService2Activity with the extra set; any
                            // other state opens nothing.
                            switch (model.getState()){
                                case "0":
                                    startActivityAnimated(EndService2Activity.class);
                                    break;
                                case "2":
                                case "4":
                                    startActivityAnimated(LogisticsDetailsActivity.class);
                                    break;
                                case "3":
                                    // A plain Intent is needed to attach the boolean extra, so the
                                    // slide-in animation that startActivityAnimated would add is
                                    // applied by hand.
                                    Intent intent = new Intent(activity, EndService2Activity.class);
                                    intent.putExtra("falg",true);
                                    startActivity(intent);
                                    activity.animateSlideRightIn();
                                    break;
                            }
                        }
                    } else {
                        ToastUtil.show(activity, result.getString("resultMsg"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, server failure and parse failure alike, so the indicator
                // never stays up once a response arrives.
                activity.hideProgress();
            }
        });

    }

    @OnClick
    protected void information() {
        // Information, report and order only need a token, not the cached user models.
        if (SpUtils.contains("token")){
            startActivityAnimated(InformationActivity.class);
        }else {
            startActivityAnimated(LoginActivity.class);
        }
    }

    @OnClick
    protected void photo() {
        // Previews the single head image at index 0; with no full session the tap does nothing.
        if (SpUtils.contains("token")&&SpUtils.contains("userJson")&&SpUtils.contains("pregnantwomenJson")){
            LoginUserModel loginUser =  MyApplication.getInstance().getLoginUser();
            List<String> list = new ArrayList<>();
            list.add(loginUser.getHeadPath());
            ImagePreview
                    .getInstance()
                    .setContext(activity)
                    .setIndex(0)
                    .setImageList(list)
                    .start();
        }
    }

    @OnClick
    protected void iv_notlogin_photo() {
        startActivityAnimated(LoginActivity.class);
    }

    @OnClick
    protected void account() {
        // The fetch refreshes the user's type before navigateByViewId decides what the account tap
        // opens.
        if (SpUtils.contains("token")&&SpUtils.contains("userJson")&&SpUtils.contains("pregnantwomenJson")){
            String userId = MyApplication.getInstance().getUserInfo().getUserId();
            fetchUserAndNavigate(userId, R.id.view_account);
        }else{
            startActivityAnimated(LoginActivity.class);
        }
    }

    @OnClick
    protected void us() {
        startActivityAnimated(AboutUsActivity.class);
    }

    @OnClick
    protected void logistics() {//我的物流
        // Same refresh-then-navigate path, keyed by the logistics view id.
        if (SpUtils.contains("token")&&SpUtils.contains("userJson")&&SpUtils.contains("pregnantwomenJson")){
            String userId = MyApplication.getInstance().getUserInfo().getUserId();
            fetchUserAndNavigate(userId, R.id.ll_my_logistics);
        }else{
            startActivityAnimated(LoginActivity.class);
        }
    }

    @OnClick
    protected void report() {
        if (SpUtils.contains("token")){
            startActivityAnimated(MyReportActivity.class);
        }else {
            startActivityAnimated(LoginActivity.class);
        }
    }

    @OnClick
    protected void buy() {//购买服务
        // Same refresh-then-navigate path; navigateByViewId decides whether buying is allowed.
        if (SpUtils.contains("token")&&SpUtils.contains("userJson")&&SpUtils.contains("pregnantwomenJson")){
            String userId = MyApplication.getInstance().getUserInfo().getUserId();
            fetchUserAndNavigate(userId, R.id.ll_buy);
        }else{
            startActivityAnimated(LoginActivity.class);
        }
    }

    @OnClick
    protected void order() {
        if (SpUtils.contains("token")){
            startActivityAnimated(MyOrderActivity.class);
        }else {
            startActivityAnimated(LoginActivity.class);
        }
    }

    /**
     * 查询订单，按订单类型加载账户信息
     */
    private void loadCreditResult() {
        // Fetches the valid order on the io scheduler and delivers it on the main thread. Order
        // sort 1 loads the regular account and sort 2 the deposit-free one; any other sort, or an
        // error that is only logged, leaves the expiration text unchanged.
        String token = (String) SpUtils.get("token","");
        ApiClient.createService()
                .getValidOrder(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CreditResultModel>() {
                    @Override
                    public void accept(CreditResultModel creditResultModel) throws Exception {
                        if (creditResultModel.getOrder().getSort() == 1){
                            loadAccount();
                        }else if (creditResultModel.getOrder().getSort() == 2){
                            loadCreditAccount();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("myAccount "+throwable);
                    }
                });
    }
    /**
     * Shows the days used from the deposit-free account endpoint; the try block catches exceptions
     * such as a null result, which only get logged.
     */
    private void loadCreditAccount() {
        String token = (String) SpUtils.get("token","");
        ApiClient.createService()
                .getMyAccountNoDeposit(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AccountCreditModel>() {
                   @Override
                    public void accept(AccountCreditModel accountCreditModel) throws Exception {
                       LogUtils.log(accountCreditModel);
                       try {
                           if (accountCreditModel.getResult().isSuccess()){
                               expirationDate.setText(String.valueOf("服务已使用"+accountCreditModel.getUseDays()+"天"));
                           }
                       }catch (Exception e){
                           LogUtils.log(e);
                       }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("creditAccount "+throwable);
                    }
                });
    }
    /**
     * Same as loadCreditAccount but reads the regular account endpoint; the text is written only
     * when the result reports success.
     */
    private void loadAccount() {
        String token = (String) SpUtils.get("token","");
        ApiClient.createService()
                .getMyAccount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AccountModel>() {
                    @Override
                    public void accept(AccountModel accountModel) throws Exception {
                        try {
                            if (accountModel.getResult().isSuccess()){
                                expirationDate.setText(String.valueOf("服务已使用"+accountModel.getUseDays()+"天"));
                            }
                        }catch (Exception e){
                            LogUtils.log(e);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("myAccount : "+throwable);
                    }
                });
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show get no onResume, so the header is refreshed here each
        // time it becomes visible again.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * On success it overwrites the token, userJson, pregnantwomenJson and both cached models, so
     * navigateByViewId sees the current type. On a network error, a failed result or bad JSON it
     * still navigates, using the old cache. Example: a user whose type changed from 1 to 2 on the
     * server now gets EndService1Activity instead of the not-opened toast.
     */
    public void fetchUserAndNavigate(String userId, final int viewId) {
        Map<String,String> params = new HashMap<>();
        params.put("userId",userId);
        OkHttpUtils.post().url("http://203.0.113.10:8090/app/user/getPWInfoNoChangeToken").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.log(e);
                navigateByViewId(viewId);
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject result = jsonObject.getJSONObject("result");
                    if (result.getBoolean("success")) {
                        String token = jsonObject.getString("token");
                        JSONObject userJson = jsonObject.getJSONObject("user");
                        JSONObject pregnantwomenJson = jsonObject.getJSONObject("pregnantwomen");
                        SpUtils.put("token", token);
                        SpUtils.put("userJson", userJson);
                        SpUtils.put("pregnantwomenJson", pregnantwomenJson);
                        Gson gson = new Gson();
                        LoginUserModel loginUser = gson.fromJson(userJson.toString(), LoginUserModel.class);
                        UserInfoModel userInfo = gson.fromJson(pregnantwomenJson.toString(), UserInfoModel.class);
                        MyApplication.getInstance().setUserInfo(userInfo);
                        MyApplication.getInstance().setLoginUser(loginUser);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after every parse outcome, so a tap always leads to a navigation
                // attempt.
                navigateByViewId(viewId);
            }
        });
    }

    /**
     * viewId is the id of the tapped view, passed through unchanged from the click handler.
     */
    private void navigateByViewId(int viewId) {
        UserInfoModel userInfo = MyApplication.getInstance().getUserInfo();
        switch(viewId) {
            case R.id.ll_end_service:
                // A type outside 1 to 5 matches no case here, which leaves the indicator from
                // endService showing.
                switch (userInfo.getType()){
                    case 1:
                        ToastUtil.show(activity,"您还没有开通服务",Toast.LENGTH_SHORT);
                        activity.hideProgress();
                        break;
                    case 2:
                    case 3:
                        startActivityAnimated(EndService1Activity.class);
                        activity.hideProgress();
                        break;
                    case 4:
                        // Type 4 hands off to requestRefundState, which hides the progress on its
                        // own paths.
                        requestRefundState();
                        break;
                    case 5:
                        ToastUtil.show(activity,"您的服务正在待开通中，无法申请退款",Toast.LENGTH_SHORT);
                        activity.hideProgress();
                        break;
                }
                break;
            case R.id.view_account:
                switch (userInfo.getType()){
                    case 1:
                        ToastUtil.show(activity,"您还没有开通服务",Toast.LENGTH_SHORT);
                        break;
                    // Types 2 and 3 ask the deposit-free account endpoint: success opens the
                    // credit account screen, and any other result opens the regular one; network
                    // errors are only logged and open nothing.
                    case 2:
                    case 3:
                        //查询免押金订单
                        ApiClient.createService()
                                .getMyAccountNoDeposit((String) SpUtils.get("token",""))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<AccountCreditModel>() {
                                    @Override
                                    public void accept(AccountCreditModel creditModel) throws Exception {
                                        if (creditModel.getResult().isSuccess()){
                                            startActivityAnimated(MyCreditAccountActivity.class);
                                        }else {
                                            startActivityAnimated(MyAccountActivity.class);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.log("查询我的帐户之免押金订单: "+throwable);
                                    }
                                });
                        break;
                    case 4:
                        ToastUtil.show(activity,"退款中，无法查看",Toast.LENGTH_SHORT);
                        break;
                    case 5:
                        ToastUtil.show(activity,"您的服务正在待开通中",Toast.LENGTH_SHORT);
                        break;
                }
                // Runs for every type without waiting for the asynchronous lookup started for
                // types 2 and 3.
                activity.hideProgress();
                break;
            case R.id.ll_my_logistics:
                // Every type except 1 may open logistics, including refunding and pending users.
                if (userInfo.getType() != 1){
                    startActivityAnimated(MyLogisticsActivity.class);
                }else {
                    ToastUtil.show(activity,"您还没有开通服务",Toast.LENGTH_SHORT);
                }
                activity.hideProgress();
                break;
            case R.id.ll_buy:
                if (userInfo.getType() == 1) {
                    // Subtracts the pregnant days computed from birthTime from 280. Example: 250
                    // days gives 30, which is at least 0, so BuyActivity opens; 281 gives -1 and
                    // shows the toast instead, while exactly 280 is still allowed.
                    if ((280 - DateUtils2.getPregnantDays(userInfo.getBirthTime())) >= 0) {
                        startActivityAnimated(BuyActivity.class);
                    }else {
                        ToastUtil.show(activity,"已过预产期，不建议购买",Toast.LENGTH_SHORT);
                    }
                }else {
                    ToastUtil.show(activity,"您已经购买，无需重复购买",Toast.LENGTH_SHORT);
                }
                activity.hideProgress();
                break;
        }
    }

    /**
     * Creates the fragment and attaches the given arguments Bundle, which may be null.
     */
    public static MyFragment newInstance(android.os.Bundle args) {
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

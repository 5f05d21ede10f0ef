/*
 * Handles sign-in with a phone number and a verification code. getCode checks the number, starts a
 * 60-second countdown on the code button and requests a code. login_sign_in checks that both
 * fields are filled and submits them. On success, fetchUserInfo loads the user and profile. A
 * profile with no birth time goes through the handler to PersonalInformationActivity, carrying the
 * token and phone; otherwise both records are saved to preferences and to the application object,
 * an event is posted and the screen closes. The progress dialog opened by a click is hidden by
 * whichever callback ends that flow.
 */
package com.obravex.chanjiangonglue.start.v;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.PhoneValidator;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.model.SchedulerProvider;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.model.Result;
import com.obravex.chanjiangonglue.net.m.LoginUser;
import com.obravex.chanjiangonglue.net.api.ApiClient;

import com.obravex.chanjiangonglue.start.popup.AgreementPopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  登录
 */

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    protected TextView tv_title;

    @BindView(R.id.iv_left_back)
    protected ImageView iv_left_back;

    @BindView(R.id.tv_getCode)
    protected TextView tv_getCode;

    @BindView(R.id.et_phone)
    protected EditText et_phone;

    @BindView(R.id.et_code)
    protected EditText et_code;

    @BindView(R.id.tv_login_sign_in)
    protected TextView tv_login_sign_in;
    Typeface typeface2;

    @BindView(R.id.tv_activity_login_agreement)
    TextView tvLoginAgreement;
    @BindView(R.id.cl_activity_login)
    AutoConstraintLayout layout;
    //用户协议
    AgreementPopup agreementPopup;


    /**
     * Only message 100 does any work; 0 and all other values are ignored. fetchUserInfo posts 100
     * with a 440 ms delay when the profile has no birth time.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler handler = new android.os.Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;
                case 100:
                    // The token that fetchUserInfo just saved is read before SpUtils.clear(), so
                    // it is handed to the next screen as an intent extra instead of staying in
                    // preferences.
                    String token = (String) SpUtils.get("token", "");
                    SpUtils.clear();
                    Intent intent = new Intent(activity, PersonalInformationActivity.class);
                    intent.putExtra("token", token);
                    // The phone is read from the field when the message runs, so it is whatever
                    // the field holds at that moment.
                    intent.putExtra("phone", et_phone.getText().toString().trim());
                    startActivity(intent);
                    finish();
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Counts down 60,000 ms in 1,000 ms ticks, and each tick shows the whole seconds left. For
     * example, 59,400 ms left gives 59400 / 1000 = 59 by integer division, which shows "59s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int a = (int) (millisUntilFinished / 1000);

            tv_getCode.setText(a + "s");
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is the normal way a new code request becomes possible
            // after the countdown.
            tv_getCode.setText(getResources().getString(R.string.get_code_again));
            tv_getCode.setEnabled(true);

        }
    };

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_login;
    }

    // 初始化 views
    @Override
    protected void initView() {
        typeface2 = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface2);

        // The popup's own click listener only dismisses it.
        agreementPopup = new AgreementPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agreementPopup.dismiss();
            }
        });

    }

    // 返回
    @OnClick
    protected void back() {
        // With no activity on the application's stack, MainActivity is opened first, so leaving
        // this screen still lands on the main screen.
        if (MyApplication.getInstance().getActivityStack().isEmpty()) {
            startActivityAnimated(MainActivity.class);
        }
        finish();
        animateSlideLeftIn();
    }


    // 获取验证码
    @OnClick
    protected void getCode() {
        // The number is validated before anything else changes, so an invalid entry leaves the
        // button enabled and the timer idle.
        if (PhoneValidator.isValid(et_phone.getText().toString().trim())) {
            showProgress("正在获取...");
            // The button is disabled and the countdown started before the reply arrives, so
            // repeated taps cannot send another request. Both failure paths below undo this.
            tv_getCode.setEnabled(false);
            countDownTimer.start();
            sendVerifyCode(et_phone.getText().toString().trim());
        } else {
            ToastUtil.show(getApplicationContext(), "请输入正确的手机号码", 0);
        }

    }

    // 获取验证码网络请求
    private void sendVerifyCode(String phone) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", phone);

        Disposable subscription = ApiClient.createService().getVcode(phone)
                .compose(SchedulerProvider.getInstance().<Result>applySchedulers())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        hideProgress();
                        LogUtils.log(result);
                        // A failed result resets the button and stops the timer. The server's
                        // message is shown whether the request succeeded or not.
                        if (!result.isSuccess()) {
                            tv_getCode.setEnabled(true);
                            countDownTimer.cancel();
                            tv_getCode.setText(getResources().getString(R.string.get_code_again));
                        }
                        ToastUtil.show(getApplicationContext(), result.getResultMsg(), 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log(throwable);
                        hideProgress();
                        ToastUtil.show(getApplicationContext(), "网络错误", 0);
                        tv_getCode.setEnabled(true);
                        countDownTimer.cancel();
                        tv_getCode.setText(getResources().getString(R.string.get_code_again));
                    }
                });
        ApiClient.addDisposable(subscription);
    }


    // 登录
    @OnClick
    protected void login_sign_in() {
        // Both fields only have to be non-empty after trimming; the phone is not re-validated and
        // the code's format is not checked.
        if (!et_code.getText().toString().trim().isEmpty() &&
                !et_phone.getText().toString().trim().isEmpty()) {
            showProgress("登录中...");
            submitLogin();
        } else {
            ToastUtil.show(getApplicationContext(), "请输入手机号码和验证码", 0);
        }
    }

    /**
     * 提交登录
     */
    private void submitLogin() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", et_phone.getText().toString().trim());
        params.put("vcode", et_code.getText().toString().trim());

        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views and show toasts.
        ApiClient.createService()
                .loginPregnantWoman(et_phone.getText().toString().trim(), et_code.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object consumer) throws Exception {
                        handleLoginResult((LoginUser) consumer);

                    }

                    public void handleLoginResult(LoginUser loginUser) throws Exception {
                        // On success the progress dialog stays open, and fetchUserInfo hides it
                        // when its own request finishes. Umeng analytics records the sign-in under
                        // the user id.
                        if (loginUser.getResult().isSuccess()) {
                            String id = loginUser.getUser().getId();
                            fetchUserInfo(id);
                            MobclickAgent.onProfileSignIn(id);
                        } else {
                            ToastUtil.show(activity, loginUser.getResult().getResultMsg(), 0);
                            hideProgress();
                        }

                    }
                    //异常
                }, new Consumer() {
                    @Override
                    public void accept(Object consumer) throws Exception {
                        handleLoginError((Throwable) consumer);
                    }

                    public void handleLoginError(Throwable throwable) throws Exception {
                        LogUtils.log(throwable);
                        hideProgress();
                        ToastUtil.show(getApplicationContext(), "网络错误", 0);

                    }
                });
    }

    /**
     * @param userId 获取用户信息
     */
    public void fetchUserInfo(String userId) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8090/ytx/user/getPWInfo")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideProgress();
                        LogUtils.log(e);
                        ToastUtil.show(getApplicationContext(), "网络错误", 0);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // The dialog is hidden before parsing, so it also closes when the JSON
                        // below fails to parse.
                        hideProgress();
                        try {
                            JSONObject obj = new JSONObject(s);
                            // The reply is expected to hold a "result" object with "success" and
                            // "resultMsg" and, on success, top-level "token", "user" and
                            // "pregnantwomen". A missing key throws a JSONException, which is only
                            // printed, so the user gets no message.
                            JSONObject resultObj = obj.getJSONObject("result");
                            if (resultObj.getBoolean("success")) {
                                String token = obj.getString("token");
                                JSONObject userJson = obj.getJSONObject("user");
                                JSONObject weomenJson = obj.getJSONObject("pregnantwomen");

                                // The token is saved before the birth-time check because the
                                // handler's message 100 reads it back from preferences.
                                SpUtils.put("token", token);

                                Gson gson = new Gson();
                                LoginUserModel login_user = gson.fromJson(userJson.toString(), LoginUserModel.class);
                                UserInfoModel user_info = gson.fromJson(weomenJson.toString(), UserInfoModel.class);

                                //出生时间为空，跳转完善个人信息
                                if (user_info.getBirthTime() == null || user_info.getBirthTime().equals("null") || user_info.getBirthTime().equals("")) {

                                    getResources().getDisplayMetrics();
                                    handler.sendEmptyMessageDelayed(100, 440);

                                    return;
                                }

                                SpUtils.put("userJson", userJson);
                                SpUtils.put("pregnantwomenJson", weomenJson);

                                MyApplication.getInstance().setUserInfo(user_info);
                                MyApplication.getInstance().setLoginUser(login_user);

                                // Posts an empty DayAndWeekAndClasslistModel on the default
                                // EventBus for any subscriber registered for that type.
                                EventBus.getDefault().post(new DayAndWeekAndClasslistModel());

                                // This is the same fallback as back(): the main screen is started
                                // only when the activity stack is empty.
                                if (MyApplication.getInstance().getActivityStack().isEmpty()) {
                                    startActivityAnimated(MainActivity.class);
                                }
                                finish();
                                animateSlideRightIn();
                            } else {
                                ToastUtil.show(getApplicationContext(), resultObj.getString("resultMsg"), 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed. The field is nulled afterwards, which is why the null check is needed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed through back(), so it gets the same fallback and animation, and
        // returning true keeps the default back handling from also running.
        if (keyCode == event.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick
    public void onClickAgreement() {
        // The agreement popup is anchored to the root layout of the screen.
        agreementPopup.showAsDropDown(layout, Gravity.CENTER, 0, 0);
    }

}
